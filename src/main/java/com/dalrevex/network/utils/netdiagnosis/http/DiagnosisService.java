/*
 * Retrofit endpoints: one reads the host root as JSON, the other reads a caller-given URL into
 * NetDiagResult.
 */
package com.dalrevex.network.utils.netdiagnosis.http;

import com.google.gson.JsonObject;
import com.dalrevex.network.utils.netdiagnosis.bean.NetDiagResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DiagnosisService {
    /**
     * The leading slash makes Retrofit ignore any path in the base URL.
     */
    @GET("/")
    Call<JsonObject> netDiagnosis();

    @GET
    Call<NetDiagResult> getDiagConfig(@Url String url);
}
