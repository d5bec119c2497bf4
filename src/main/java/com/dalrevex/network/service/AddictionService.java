/*
 * Declares two Retrofit calls for anti-addiction checks: a GET asking whether login is allowed,
 * and a POST that submits a report body; both wrap a raw JSON object in Resp.
 */
package com.dalrevex.network.service;

import com.google.gson.JsonObject;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.AddictionReportBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AddictionService {

    /**
     * 是否可登录(可登录：成功  不可登陆：对应的错误提示)
     */
    @GET("/api/v1/canLogin")
    Call<Resp<JsonObject>> addictionIsCanLogin();

    /**
     * 防沉迷上报
     */
    @POST("/api/v1/report1")
    Call<Resp<JsonObject>> addictionReport(@Body AddictionReportBody body);
}
