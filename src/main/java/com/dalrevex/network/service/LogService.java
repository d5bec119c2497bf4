/*
 * Declares one Retrofit POST sending a common log body, whose Resp data is typed as None.
 */
package com.dalrevex.network.service;

import com.dalrevex.bean.None;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.CommonLogBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LogService {

    @POST("/sdklog/v1/")
    Call<Resp<None>> commonLog(@Body CommonLogBody body);

}
