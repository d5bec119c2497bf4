/*
 * Declares the Retrofit calls for the signed-in user. These cover profile and user-center info,
 * adult authentication, account bindings, phone and password changes, SMS, random usernames, game
 * roles, account deletion and red dot status. Four binding methods share the BINDING path and
 * differ only in the body type they send. BINDING is listed in URLS, so
 * AccessUserStorage.upsertFromNetwork merges the returned UnionUser into the stored user rather
 * than replacing it.
 */
package com.dalrevex.network.service;

import com.google.gson.JsonObject;
import com.dalrevex.bean.None;
import com.dalrevex.bean.RedDotInfo;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.bean.UserCenterInfo;
import com.dalrevex.bean.UserInfo;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.AuthenticationsBody;
import com.dalrevex.network.request.BindAccountBody;
import com.dalrevex.network.request.BindPhoneBody;
import com.dalrevex.network.request.BindPhoneOneKeyBody;
import com.dalrevex.network.request.BindStatus;
import com.dalrevex.network.request.BindWechatBody;
import com.dalrevex.network.request.CanDeleteAccount;
import com.dalrevex.network.request.ChangePhoneBody;
import com.dalrevex.network.request.CnChangePasswordBody;
import com.dalrevex.network.request.GameRoleBody;
import com.dalrevex.network.request.RegisterInfoBody;
import com.dalrevex.network.request.SendSMSBody;
import com.dalrevex.network.request.UserInfoBody;
import com.dalrevex.network.request.VerifyPhoneCodeBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserService {
    // 用户接口地址
    String BINDING = "/api/v1/binding";
    /**
     * Listed in AuthService.URLS, not here, so a successful authentication replaces the stored
     * user wholesale.
     */
    String AUTHENTICATE = "/api/v1/authenticate";
    /**
     * Paths here are matched by substring against request URLs; on a match, the non-empty fields
     * of the returned UnionUser are merged into the stored user.
     */
    String[] URLS = new String[]{BINDING};

    // 获取用户信息
    @POST("/api/v1/getUserInfo")
    Call<Resp<UserInfo>> getUserInfo(@Body UserInfoBody body);

    // 成年认证
    @POST(AUTHENTICATE)
    Call<Resp<UnionUser>> authentications(@Body AuthenticationsBody body);

    // 手机绑定
    @POST(BINDING)
    Call<Resp<UnionUser>> bindPhone(@Body BindPhoneBody body);

    // 手机绑定(一键登录)
    @POST(BINDING)
    Call<Resp<UnionUser>> bindPhoneOneKey(@Body BindPhoneOneKeyBody body);

    // 微信绑定
    @POST(BINDING)
    Call<Resp<UnionUser>> bindWechat(@Body BindWechatBody body);

    // 账号绑定
    @POST(BINDING)
    Call<Resp<UnionUser>> bindAccount(@Body BindAccountBody body);

    // 查询绑定状态
    @GET("/api/v1/checkBind")
    Call<Resp<BindStatus>> getBindingStatus(@Query("type") String type, @Query("open_user_info") String openUserInfo);

    // 验证手机号 verifyPhoneCode
    @POST("/api/v1/verifyPhoneCode")
    Call<Resp<JsonObject>> verifyPhoneCode(@Body VerifyPhoneCodeBody body);

    // 修改手机号 changePhone
    @POST("/api/v1/changePhone")
    Call<Resp<JsonObject>> changePhone(@Body ChangePhoneBody body);

    // 修改密码
    @POST("/api/v1/cnChangePassword")
    Call<Resp<None>> cnChangePassword(@Body CnChangePasswordBody body);

    // get random user name
    @GET("/api/v1/randomUsername")
    Call<Resp<RegisterInfoBody>> getRandomUserName();

    @POST("/api/v1/userRole")
    Call<Resp<None>> gameRole(@Body GameRoleBody body);

    @POST("/api/v1/sendSms")
    Call<Resp<None>> sendSms(@Body SendSMSBody body);

    // 注销账号入口
    @GET("/api/v1/canDeleteAccount")
    Call<Resp<CanDeleteAccount>> getCanDeleteAccount();

    // 执行注销操作
    @POST("/api/v1/deleteAccount")
    Call<Resp<CanDeleteAccount>> postDeleteAccount();

    // 宫格功能红点判断
    @GET("/user/v1/redDot")
    Call<Resp<RedDotInfo>> getRedDot(@Query("s_id") String sId, @Query("r_id") String rId);

    /**
     * Shares UserInfoBody with getUserInfo and clickVip, so changing that body's fields changes
     * all three requests.
     */
    @POST("/user/v1/userCenter/info")
    Call<Resp<UserCenterInfo>> getUserCenterInfo(@Body UserInfoBody body);

    @POST("/user/v1/clickVip")
    Call<Resp<JsonObject>> clickVip(@Body UserInfoBody body);

}
