/*
 * Declares the Retrofit login, token refresh, registration and logout calls, and every one except
 * logout returns a UnionUser. The path constants serve both as annotation values and as lookup
 * keys. AccessUserStorage.upsertFromNetwork matches a request URL by substring against URLS to
 * replace the stored user, and against LOGOUT to clear it.
 */
package com.dalrevex.network.service;

import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.LoginBody;
import com.dalrevex.network.request.ModeBody;
import com.dalrevex.network.request.PartnerBody;
import com.dalrevex.network.request.RegisterInfoBody;
import com.dalrevex.network.request.SMSBody;
import com.dalrevex.network.request.ThirdLoginBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AuthService {
    // 登录接口地址
    String TOKEN_REFRESH = "/api/v1/tokenRefresh";
    String LOGIN = "/api/v1/login";
    String PARTNER_LOGIN = "/api/v1/partnerLogin";
    String VISITOR_LOGIN = "/api/v1/visitorLogin";
    String SMS_LOGIN = "/api/v1/smsLogin";
    String THIRD_LOGIN = "/api/v1/third/login";
    String REGISTER_COMMON = "/api/v1/registerCommon";
    /**
     * Includes UserService.AUTHENTICATE, so an authentication response replaces the whole stored
     * user instead of merging fields as the binding paths do.
     */
    String[] URLS = new String[]{
            TOKEN_REFRESH, LOGIN, PARTNER_LOGIN, VISITOR_LOGIN, SMS_LOGIN, THIRD_LOGIN, REGISTER_COMMON, UserService.AUTHENTICATE
    };

    /**
     * Not in URLS; upsertFromNetwork tests for this path first and clears the stored user instead
     * of saving one.
     */
    String LOGOUT = "/api/v1/logOut";

    @POST(LOGIN)
    Call<Resp<UnionUser>> login(@Body LoginBody body);

    @POST(PARTNER_LOGIN)
    Call<Resp<UnionUser>> partner(@Body PartnerBody body);

    @POST(VISITOR_LOGIN)
    Call<Resp<UnionUser>> visitor(@Body ModeBody body);

    @POST(SMS_LOGIN)
    Call<Resp<UnionUser>> sms(@Body SMSBody body);

    @POST(TOKEN_REFRESH)
    Call<Resp<UnionUser>> accessToken();

    @POST(THIRD_LOGIN)
    Call<Resp<UnionUser>> thirdLogin(@Body ThirdLoginBody body);

    @POST(REGISTER_COMMON)
    Call<Resp<UnionUser>> registerCommon(@Body RegisterInfoBody body);

    // 退出登录
    @POST(LOGOUT)
    Call<Resp<None>> logout(@Body ModeBody body);

}
