/*
 * Declares Retrofit calls that fetch game configuration by POST, app update info, and an
 * integration config queried by entity type and code, each returned as a raw JSON object.
 */
package com.dalrevex.network.service;

import com.google.gson.JsonObject;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.ConfigBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@SuppressWarnings("All")
public interface ConfigService {

    @POST("/api/v1/game2")
    Call<Resp<JsonObject>> config(@Body ConfigBody body);

    @GET("/api/v1/updateApp")
    Call<Resp<JsonObject>> updateApp();

    @GET("/pt/game/integrationConfig")
    Call<Resp<JsonObject>> integrationConfig(@Query("entity_type") String gameType, @Query("code") String gameName);

}
