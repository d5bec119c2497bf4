/*
 * Declares the Retrofit calls for ad placements. One fetches the placement list for a given
 * provider as a JSON array. The other posts an ad behaviour report.
 */
package com.dalrevex.network.service;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.ReportAdBehaviourBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ADService {

    // 获取广告位
    @GET("/api/v1/ad/positions")
    Call<Resp<JsonArray>> getAdPosition(@Query("provider") String provider);

    @POST("/api/v1/ad/report")
    Call<Resp<JsonObject>> reportAdBehaviour(@Body ReportAdBehaviourBody body);
}
