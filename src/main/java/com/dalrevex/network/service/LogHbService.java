/*
 * Declares one Retrofit POST that uploads a log body as JSON, with the content type header set
 * explicitly on the request.
 */
package com.dalrevex.network.service;

import com.google.gson.JsonObject;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.UploadLogsBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogHbService {

    @Headers("Content-Type:application/json")
    @POST("/sdkhblog/v1/")
    Call<Resp<JsonObject>> uploadHbLogs(@Body UploadLogsBody body);

}
