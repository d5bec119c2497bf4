/*
 * Declares the Retrofit calls for orders: creating one, querying by POST body, by order ID and
 * platform, or by platform alone, posting a fixed-order body, and verifying. Every call returns
 * the Resp wrapper around a raw JSON object, so callers read the fields themselves.
 */
package com.dalrevex.network.service;

import com.google.gson.JsonObject;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.CreateBody;
import com.dalrevex.network.request.OrderFixedBody;
import com.dalrevex.network.request.QueryBody;
import com.dalrevex.network.request.VerifyBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderService {
    @POST("/api/v1/order")
    Call<Resp<JsonObject>> create(@Body CreateBody body);

    @GET("/api/v1/order/mock")
    Call<Resp<JsonObject>> queryByMedia(@Query("order_id") String orderId, @Query("platform") String platform);

    @GET("/api/v1/order/mockUser")
    Call<Resp<JsonObject>> queryByUser(@Query("platform") String platform);

    @POST("/api/v1/order/query")
    Call<Resp<JsonObject>> query(@Body QueryBody body);

    @POST("/api/v1/order/fixed")
    Call<Resp<JsonObject>> orderFixed(@Body OrderFixedBody orderFixedBody);

    @POST("/api/v1/verify")
    Call<Resp<JsonObject>> verify(@Body VerifyBody body);
}
