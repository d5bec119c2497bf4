/*
 * Declares one Retrofit GET asking whether unread comments exist, answered as a Boolean inside
 * Resp.
 */
package com.dalrevex.network.service;

import com.dalrevex.network.bean.Resp;

import retrofit2.Call;
import retrofit2.http.GET;

public interface CustomerService {
    @GET("/api/comment/unread")
    Call<Resp<Boolean>> getUnreadComment();
}
