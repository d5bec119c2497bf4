/*
 * Declares one Retrofit POST that sends a registration ID body to the user identity path, with
 * Resp data typed None.
 */
package com.dalrevex.network.service;

import com.dalrevex.bean.None;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.ReportRegistrationIDBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MsgService {

    @POST("/api/v2/userIdentity")
    Call<Resp<None>> reportRegistrationID(@Body ReportRegistrationIDBody body);

}
