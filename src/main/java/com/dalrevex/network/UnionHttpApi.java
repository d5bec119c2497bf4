/*
 * Static facade over the SDK's HTTP backend. Each public method takes a service interface from
 * RetrofitApi, builds a request body or query values from its arguments, and enqueues the call, so
 * it returns at once. The result or failure reaches the caller's Dispatcher through a
 * ResponseCallback that also holds the Context. The only shared state is the static mode string,
 * which most body-building calls read through getMode so that each request says whether it belongs
 * to a plain user session or a union one. init hands the domain to RetrofitApi, and every request
 * method takes its service from there.
 */
package com.dalrevex.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalrevex.bean.None;
import com.dalrevex.bean.RedDotInfo;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.bean.UserCenterInfo;
import com.dalrevex.bean.UserInfo;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.network.callback.ResponseCallback;
import com.dalrevex.network.request.AddictionReportBody;
import com.dalrevex.network.request.AuthenticationsBody;
import com.dalrevex.network.request.BindAccountBody;
import com.dalrevex.network.request.BindPhoneBody;
import com.dalrevex.network.request.BindPhoneOneKeyBody;
import com.dalrevex.network.request.BindStatus;
import com.dalrevex.network.request.BindWechatBody;
import com.dalrevex.network.request.CanDeleteAccount;
import com.dalrevex.network.request.ChangePhoneBody;
import com.dalrevex.network.request.CnChangePasswordBody;
import com.dalrevex.network.request.CommonLogBody;
import com.dalrevex.network.request.ConfigBody;
import com.dalrevex.network.request.CreateBody;
import com.dalrevex.network.request.GameRoleBody;
import com.dalrevex.network.request.LoginBody;
import com.dalrevex.network.request.ModeBody;
import com.dalrevex.network.request.OrderFixedBody;
import com.dalrevex.network.request.PartnerBody;
import com.dalrevex.network.request.QueryBody;
import com.dalrevex.network.request.RegisterInfoBody;
import com.dalrevex.network.request.ReportAdBehaviourBody;
import com.dalrevex.network.request.ReportRegistrationIDBody;
import com.dalrevex.network.request.SMSBody;
import com.dalrevex.network.request.SendSMSBody;
import com.dalrevex.network.request.ThirdLoginBody;
import com.dalrevex.network.request.UploadLogsBody;
import com.dalrevex.network.request.UserInfoBody;
import com.dalrevex.network.request.VerifyBody;
import com.dalrevex.network.request.VerifyPhoneCodeBody;
import com.dalrevex.network.service.ADService;
import com.dalrevex.network.service.AddictionService;
import com.dalrevex.network.service.AuthService;
import com.dalrevex.network.service.ConfigService;
import com.dalrevex.network.service.CustomerService;
import com.dalrevex.network.service.LogHbService;
import com.dalrevex.network.service.LogService;
import com.dalrevex.network.service.MsgService;
import com.dalrevex.network.service.OrderService;
import com.dalrevex.network.service.UserService;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class UnionHttpApi {

    /**
     * Holds null until getMode or setTargetUnion assigns it. It is read at the moment each request
     * body is built, not when the class loads.
     */
    private static String mode;

    /**
     * Falls back to USER when the field is null or empty, and stores that default so later calls
     * return the same value. After setTargetUnion it returns "union" instead.
     */
    @Mode
    public static String getMode() {
        if (TextUtils.isEmpty(mode)) {
            mode = Mode.USER;
        }
        return mode;
    }

    /**
     * This is a one-way switch, because nothing in this class sets mode back to USER. Once it is
     * called, every later body that reads getMode carries "union".
     */
    public static void setTargetUnion() {
        mode = Mode.UNION;
    }


    /**
     * 初始化API服务，以及基础URL
     *
     * @param context
     * @param domain
     */
    public static void init(Context context, String domain) {
        // Passes the context and base domain to RetrofitApi. Every request method below obtains
        // its service proxy through RetrofitApi.getService, so those calls depend on this
        // configuration.
        RetrofitApi.init(context, domain);
    }

    /**
     * 获取配置信息
     *
     * @param context
     * @param appId
     * @param callback
     */
    public static void config(Context context, String appId, Dispatcher<JsonObject> callback) {
        // The mode is read at call time, so a config request made before setTargetUnion goes out
        // as "user", and one made after it goes out as "union".
        RetrofitApi.getService(ConfigService.class).config(new ConfigBody(appId, getMode())).enqueue(new ResponseCallback<>(context, callback));
    }

    public static void integrationConfig(Context context, String code, String packageName, Dispatcher<JsonObject> callback) {
        // Unlike config, the code and package name go to the service as separate arguments rather
        // than in a body, and no mode is sent.
        RetrofitApi.getService(ConfigService.class).integrationConfig(code, packageName).enqueue(new ResponseCallback<>(context, callback));
    }

    public static void updateApp(Context context, Dispatcher<JsonObject> callback) {
        RetrofitApi.getService(ConfigService.class).updateApp().enqueue(new ResponseCallback<>(context, callback));
    }


    public static void accessToken(Context context, Dispatcher<UnionUser> callback) {
        // Sends no body and no mode. The response is parsed into a UnionUser, the same type the
        // login calls return.
        RetrofitApi.getService(AuthService.class).accessToken().enqueue(new ResponseCallback<>(context, callback));
    }

    /**
     * 账密登录
     *
     * @param context
     * @param account
     * @param password
     * @param callback
     */
    public static void login(Context context, String account, String password, Dispatcher<UnionUser> callback) {
        // Account and password go into the body unchanged, together with the current mode.
        RetrofitApi.getService(AuthService.class).login(new LoginBody(account, password, getMode())).enqueue(new ResponseCallback<>(context, callback));
    }

    public static void partner(Context context, String code, String uuid, Dispatcher<UnionUser> callback) {
        RetrofitApi.getService(AuthService.class).partner(new PartnerBody(code, uuid, getMode())).enqueue(new ResponseCallback<>(context, callback));
    }

    /**
     * 第三方登录
     */
    public static void thirdLogin(Context context, String type, String openUserInfo, Dispatcher<UnionUser> callback) {
        // openUserInfo is passed as an already-serialized string. No mode is attached, unlike the
        // password, SMS and visitor logins.
        RetrofitApi.getService(AuthService.class).thirdLogin(new ThirdLoginBody(type, openUserInfo)).enqueue(new ResponseCallback<>(context, callback));
    }

    /**
     * 游客登录
     *
     * @param context
     * @param callback
     */
    public static void visitor(Context context, Dispatcher<UnionUser> callback) {
        // ModeBody carries only the mode, so the mode is the whole request content.
        RetrofitApi.getService(AuthService.class).visitor(new ModeBody(getMode())).enqueue(new ResponseCallback<>(context, callback));
    }

    /**
     * 登出
     *
     * @param context
     * @param dispatcher
     */
    public static void logout(Context context, Dispatcher<None> dispatcher) {
        // Dispatcher<None> means the caller learns only success or failure, with no payload.
        RetrofitApi.getService(AuthService.class).logout(new ModeBody(getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * 验证码登录
     *
     * @param context
     * @param mobile
     * @param smsCode
     * @param hash
     * @param callback
     */
    public static void sms(Context context, String mobile, String smsCode, String hash, Dispatcher<UnionUser> callback) {
        // The hash is forwarded together with the mobile number and code. verifyPhoneCode takes
        // the same trio of phone, code and hash.
        RetrofitApi.getService(AuthService.class).sms(new SMSBody(mobile, smsCode, hash, getMode())).enqueue(new ResponseCallback<>(context, callback));
    }

    /**
     * 常规注册
     *
     * @param context
     * @param userName
     * @param password
     * @param callback
     */
    public static void registerCommon(Context context, String userName, String password, Dispatcher<UnionUser> callback) {
        // Sends only the user name and password, with no mode.
        RetrofitApi.getService(AuthService.class).registerCommon(new RegisterInfoBody(userName, password)).enqueue(new ResponseCallback<>(context, callback));
    }

    public static void sendSms(Context context, String type, String phone, String ticket, Dispatcher<None> dispatcher) {
        // SendSMSBody takes the mode before the ticket, so the argument order here differs from
        // this method's parameter order.
        RetrofitApi.getService(UserService.class).sendSms(new SendSMSBody(type, phone, getMode(), ticket)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void realName(Context context, String realName, String idCard, Dispatcher<UnionUser> dispatcher) {
        // The capacity of 2 fits exactly the two entries. HashMap order is unspecified, so the
        // JSON may come out as {"realName":"A","idCard":"B"} or with the keys in reverse order.
        Map<String, String> map = new HashMap<>(2);
        map.put("realName", realName);
        map.put("idCard", idCard);
        // Both identity fields reach the server as a single JSON string. That string is tagged
        // with the fixed type "idCard" and sent with the mode.
        RetrofitApi.getService(UserService.class).authentications(new AuthenticationsBody(new Gson().toJson(map), "idCard", getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * 绑定账号
     */
    public static void bindAccount(Context context, String account, String password, Dispatcher<UnionUser> dispatcher) {
        // The literal "account" and UserType.COMMON ("common") are fixed here, so callers supply
        // only the credentials.
        RetrofitApi.getService(UserService.class).bindAccount(new BindAccountBody(account, password, "account", UserType.COMMON, getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }


    /**
     * 绑定手机
     */
    public static void bindPhone(Context context, String region, String phone, String smsCode, Dispatcher<UnionUser> dispatcher) {
        // Parameters arrive as region, phone, smsCode, but BindPhoneBody takes phone, smsCode,
        // region. Keep this reordering in step if either signature changes, since all three are
        // Strings and a swap would still compile.
        RetrofitApi.getService(UserService.class).bindPhone(new BindPhoneBody(phone, smsCode, region, UserType.PHONE, getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * 绑定微信
     */
    public static void bindWechat(Context context, String wechatCode, Dispatcher<UnionUser> dispatcher) {
        // Uses the literal "wechat", which is the same text as UserType.Wechat.
        RetrofitApi.getService(UserService.class).bindWechat(new BindWechatBody(wechatCode, "wechat", getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * 一键绑定手机号
     *
     * @param context
     * @param oneKeyToken
     * @param dispatcher
     */
    public static void bindPhoneOneKey(Context context, String oneKeyToken, Dispatcher<UnionUser> dispatcher) {
        // Uses UserType.PHONE like bindPhone, but sends no mode and no SMS code.
        RetrofitApi.getService(UserService.class).bindPhoneOneKey(new BindPhoneOneKeyBody(oneKeyToken, UserType.PHONE)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * Report the player role.
     */
    public static void gameRole(Context context, String serviceId, String serviceName, String roleId, String roleName, String roleLevel, Dispatcher<None> dispatcher) {
        // Every role field, including roleLevel, is a String, so callers must convert numeric
        // levels themselves.
        RetrofitApi.getService(UserService.class).gameRole(new GameRoleBody(serviceId, serviceName, roleId, roleName, roleLevel, getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * Retrieve the player info.
     */
    public static void getUserInfo(Context context, String userName, String password, Dispatcher<UserInfo> dispatcher) {
        // Sends the credentials in a UserInfoBody, with no mode.
        RetrofitApi.getService(UserService.class).getUserInfo(new UserInfoBody(userName, password)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void getUserCenterInfo(Context context, String userName, String password, Dispatcher<UserCenterInfo> dispatcher) {
        // Builds the same UserInfoBody as getUserInfo; only the endpoint and the response type
        // differ.
        RetrofitApi.getService(UserService.class).getUserCenterInfo(new UserInfoBody(userName, password)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void cnChangePassword(Context context, String username, String password, String newPassword, Dispatcher<None> dispatcher) {
        // Sends the current and the new password together, with no mode.
        RetrofitApi.getService(UserService.class).cnChangePassword(new CnChangePasswordBody(username, password, newPassword)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void getRandomUserName(Context context, Dispatcher<RegisterInfoBody> dispatcher) {
        // The response is parsed into RegisterInfoBody, the same type that registerCommon builds
        // for its request.
        RetrofitApi.getService(UserService.class).getRandomUserName().enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void verifyPhoneCode(Context context, String phone, String code, String hash, Dispatcher<JsonObject> dispatcher) {
        RetrofitApi.getService(UserService.class).verifyPhoneCode(new VerifyPhoneCodeBody(phone, code, hash)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void changePhone(Context context, String oldPhone, String oldCode, String newPhone, String newCode, Dispatcher<JsonObject> dispatcher) {
        // The old and new phone numbers each travel with their own code.
        RetrofitApi.getService(UserService.class).changePhone(new ChangePhoneBody(oldPhone, oldCode, newPhone, newCode)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void clickVip(Context context, String userId, String userType, Dispatcher<JsonObject> dispatcher) {
        // Reuses UserInfoBody, placing userId where getUserInfo puts the user name and userType
        // where it puts the password.
        RetrofitApi.getService(UserService.class).clickVip(new UserInfoBody(userId, userType)).enqueue(new ResponseCallback<>(context, dispatcher));
    }
    public static  void getRedDot(Context context, String userId, String userType,Dispatcher<RedDotInfo> dispatcher){
        // userId and userType go to the service as separate arguments rather than as a body, the
        // same way getBindingStatus sends them.
        RetrofitApi.getService(UserService.class).getRedDot(userId,userType).enqueue(new ResponseCallback<>(context,dispatcher));
    }

    public static void getCanDeleteAccount(Context context, Dispatcher<CanDeleteAccount> dispatcher) {
        // This method and postDeleteAccount send no arguments, and both parse the answer into
        // CanDeleteAccount.
        RetrofitApi.getService(UserService.class).getCanDeleteAccount().enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void postDeleteAccount(Context context, Dispatcher<CanDeleteAccount> dispatcher) {
        RetrofitApi.getService(UserService.class).postDeleteAccount().enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void getBindingStatus(Context context, String userId, String userType, Dispatcher<BindStatus> dispatcher) {
        RetrofitApi.getService(UserService.class).getBindingStatus(userId, userType).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void commonLog(Context context, String log, Dispatcher<None> dispatcher) {
        // The log text is sent as a single string, together with the mode.
        RetrofitApi.getService(LogService.class).commonLog(new CommonLogBody(log, getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }


    /**
     * Eleven String arguments are passed in this exact order to CreateBody, in UnionPay's order
     * (as UnionApi.pay passes them). Two swapped arguments still compile, so keep call sites and
     * the body constructor aligned. Amount is sent as given, with no parsing here.
     */
    public static <T> void createOrder(Context context, String skuId, String amount, String currency, String serverId, String serverName, String roleId, String roleName, String cpOrderId, String ext, String platform, String extend, Dispatcher<JsonObject> dispatcher) {
        // Appends getMode after the eleven caller values, so CreateBody receives twelve Strings.
        RetrofitApi.getService(OrderService.class).create(new CreateBody(skuId, amount, currency, serverId, serverName, roleId, roleName, cpOrderId, ext, platform, extend, getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void createOrder(Context context, String skuId, String amount, String currency, String serverId, String serverName, String roleId, String roleName, String cpOrderId, String ext, String platform, Dispatcher<JsonObject> dispatcher) {
        // Supplies an empty string as extend, so callers without extra data send "" rather than
        // null.
        createOrder(context, skuId, amount, currency, serverId, serverName, roleId, roleName, cpOrderId, ext, platform, "", dispatcher);
    }

    public static void verifyOrder(Context context, String tradeNo, String outTradeNo, String extend, Dispatcher<JsonObject> dispatcher) {
        // Takes the same three values as orderFixed, but only this call adds the mode.
        RetrofitApi.getService(OrderService.class).verify(new VerifyBody(tradeNo, outTradeNo, extend, getMode())).enqueue(new ResponseCallback<>(context, dispatcher));
    }


    public static void orderFixed(Context context, String tradeNo, String outTradeNo, String extend, Dispatcher<JsonObject> dispatcher) {
        RetrofitApi.getService(OrderService.class).orderFixed(new OrderFixedBody(tradeNo, outTradeNo, extend)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void queryOrder(Context context, String tradeNo, String outTradeNo, Dispatcher<JsonObject> dispatcher) {
        // Sends only the two trade numbers, with no mode.
        RetrofitApi.getService(OrderService.class).query(new QueryBody(tradeNo, outTradeNo)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void queryOrderByMedia(Context context, String productId, String quantity, Dispatcher<JsonObject> dispatcher) {
        // productId and quantity go to the service as separate arguments, and quantity stays a
        // String.
        RetrofitApi.getService(OrderService.class).queryByMedia(productId, quantity).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void queryOrderByUser(Context context, String userName, Dispatcher<JsonObject> dispatcher) {
        RetrofitApi.getService(OrderService.class).queryByUser(userName).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void addictionReport(Context context, int code, Dispatcher<JsonObject> dispatcher) {
        // Wraps the int code as given, with no mode.
        RetrofitApi.getService(AddictionService.class).addictionReport(new AddictionReportBody(code)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void addictionIsCanLogin(Context context, Dispatcher<JsonObject> dispatcher) {
        RetrofitApi.getService(AddictionService.class).addictionIsCanLogin().enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void reportRegistrationID(Context context, String registrationID, String token, int packageId, String userId, String userType, Dispatcher<None> dispatcher) {
        // Five values go positionally into ReportRegistrationIDBody; packageId is the only int
        // among them.
        RetrofitApi.getService(MsgService.class).reportRegistrationID(new ReportRegistrationIDBody(registrationID, token, packageId, userId, userType)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void getAdPosition(Context context, String code, Dispatcher<JsonArray> dispatcher) {
        // The only call whose result is parsed as a JsonArray rather than an object or a bean.
        RetrofitApi.getService(ADService.class).getAdPosition(code).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static <T> void reportAdBehaviour(Context context, int appType, int packageId, String position, String stime, String userId, String userType, String imei, String model, int was_ad, String channelCode, String version, int gameId, Dispatcher<JsonObject> dispatcher) {
        // Twelve values are passed in the same order as the parameter list. Four of them are ints
        // (appType, packageId, was_ad, gameId), so swapping two of them would compile without
        // notice.
        RetrofitApi.getService(ADService.class).reportAdBehaviour(new ReportAdBehaviourBody(appType, packageId, position, stime, userId, userType, imei, model, was_ad, channelCode, version, gameId)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void uploadHeartbeatLogs(Context context, String logs, Dispatcher<JsonObject> dispatcher) {
        // Heartbeat logs go through LogHbService rather than LogService, as a single string.
        RetrofitApi.getService(LogHbService.class).uploadHbLogs(new UploadLogsBody(logs)).enqueue(new ResponseCallback<>(context, dispatcher));
    }

    public static void getUnreadComment(Context context, Dispatcher<Boolean> dispatcher) {
        // Dispatcher<Boolean> receives the unread flag directly, with no wrapper bean.
        RetrofitApi.getService(CustomerService.class).getUnreadComment().enqueue(new ResponseCallback<>(context, dispatcher));
    }

    /**
     * A source-retained annotation used as a holder for constant strings. Fields declared in an
     * annotation type are implicitly public static final.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface UserType {
        String PHONE = "phone";
        String COMMON = "common";
        String Wechat = "wechat";
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface Mode {
        String USER = "user";
        String UNION = "union";
    }


}
