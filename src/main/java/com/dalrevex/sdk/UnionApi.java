/*
 * Adapts the Oasis SDK to the union base class CnApiImpl, and each activity lifecycle override
 * runs the base step and then forwards the same event to OasisSDK. initActivity reads the app id
 * and key through MetaData, initialises Oasis and sets hasInit, which quickLogin checks before
 * calling OasisSDK.login. A successful Oasis login is exchanged with the union server through
 * UnionHttpApi.thirdLogin, and pay creates a server order through UnionHttpApi.createOrder before
 * opening the Oasis payment screen. Results reach callers through DispatcherManager, and an Oasis
 * logout triggers the union logout and the registered UnionListener.
 */
package com.dalrevex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.oasissdk.common.ApiListenerInfo;
import com.oasissdk.common.ExitListener;
import com.oasissdk.common.InitListener;
import com.oasissdk.common.OasisSDK;
import com.oasissdk.common.UserApiListenerInfo;
import com.oasissdk.model.LoginMessageinfo;
import com.oasissdk.model.PaymentInfo;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionPay;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.interfaces.Dispatcher;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.interfaces.DispatcherManager;
import com.dalrevex.network.UnionHttpApi;
import com.dalrevex.network.callback.DispatcherWithLoading;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;
import com.dalrevex.open.interfaces.CnApiImpl;
import com.dalrevex.open.interfaces.UnionListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton obtained through getInstance, which UnionApplication also uses for its channel hooks.
 */
public class UnionApi extends CnApiImpl {
    public static final String TAG = "sdk-oasis";
    private static UnionApi INSTANCE;

    /**
     * Set by the Oasis init listener: true after Success, false after fail. quickLogin does
     * nothing while it is false.
     */
    private boolean hasInit = false;

    private UnionApi() {
    }

    /**
     * Double-checked locking creates the single instance on the first call.
     */
    public static UnionApi getInstance() {
        if (INSTANCE == null) {
            synchronized (UnionApi.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UnionApi();
                }
            }
        }
        return INSTANCE;

    }

    /**
     * Runs the base class step before forwarding to OasisSDK, and the lifecycle overrides below
     * keep the same order.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        OasisSDK.onCreate(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        OasisSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        OasisSDK.onDestroy(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        OasisSDK.onPause(activity);
    }


    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        OasisSDK.onStart(activity);

    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        OasisSDK.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        OasisSDK.onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        OasisSDK.onStop(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // Oasis receives only the Intent here, not the activity.
        OasisSDK.onNewIntent(intent);
    }

    /**
     * Adds nothing to the base class, because Oasis application setup happens in channelOnCreate.
     */
    @Override
    public void initApplication(Application application, UnionEnv unionEnv, UnionActivityLifecycleCallbacks callbacks) {
        super.initApplication(application, unionEnv, callbacks);
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<None> dispatcherCallback) {
        super.initActivity(activity, dispatcherCallback);

        // The values are read through MetaData under oasis_app_id and oasis_app_key. The id must
        // parse as a decimal integer, or Integer.parseInt throws NumberFormatException before
        // Oasis init starts.
        String app_id = MetaData.getInstance(activity).getValue("oasis_app_id");
        String app_key = MetaData.getInstance(activity).getValue("oasis_app_key");
        OasisSDK.initInterface(activity, Integer.parseInt(app_id), app_key, new InitListener() {
            @Override
            public void fail(String str) {
                Log.i(TAG, "initInterface fail:" + str);
                hasInit = false;
                // Failure is reported with code -1 and the Oasis message, and hasInit becomes
                // false, so later quickLogin calls are skipped.
                DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, str);
            }

            @Override
            public void Success(String str) {
                Log.i(TAG, "initInterface success: 初始化成功" + str);
                hasInit = true;
                // Success delivers only the message, with null data.
                DispatcherManager.getInstance().onSuccess(dispatcherCallback, "初始化成功", null);
            }
        });
    }

    /**
     * Registers the listener with the base class, then installs an Oasis user listener. That
     * listener reads the current listener back from DispatcherManager instead of capturing the
     * unionListener argument.
     */
    @Override
    public void setUnionListener(UnionListener unionListener) {
        super.setUnionListener(unionListener);
        //退出登录回调
        OasisSDK.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object o) {
                super.onLogout(o);
                final UnionListener listener = DispatcherManager.getInstance().getUnionListener();
                // Acts only when a listener is registered and a current activity is tracked;
                // otherwise the Oasis logout is dropped.
                if (listener != null && UnionActivityLifecycleCallbacks.CREATE.getCurrentActivity() != null) {
                    // Runs the union logout with a null dispatcher, so no result is delivered for
                    // that call.
                    UnionApi.this.logout(UnionActivityLifecycleCallbacks.CREATE.getCurrentActivity(), null);
                    // Posts listener.logout to the current activity's UI thread.
                    UnionActivityLifecycleCallbacks.CREATE.getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "onLogout run: ");
                            listener.logout();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void showChangeAccount(Activity activity, Dispatcher<UnionUser> dispatcher) {
    }

    /**
     * Maps the role's enter type to an Oasis event name and reports the role fields. Any type
     * other than enter server, create role or level up leaves the name empty, and nothing is sent.
     */
    @Override
    public void gameRole(Activity activity, UnionRole role, HashMap<String, String> extraData) {
        super.gameRole(activity, role, extraData);
        int enterTypeEnum = role.getUnionEnterType();
        String enterGameType = "";
        // 10006 进入游戏，10002 创建角色，10004 角色升级
        switch (enterTypeEnum) {
            case UnionRole.TYPE_ENTER_SERVER:
                enterGameType = "enterServer";
                break;
            case UnionRole.TYPE_CREATE_ROLE:
                enterGameType = "createRole";
                break;
            case UnionRole.TYPE_LEVEL_UP:
                enterGameType = "levelUp";
                break;
        }
        Log.e(TAG, "角色上报 gameRole out: " + enterGameType);
        if (!TextUtils.isEmpty(enterGameType)) {
            Log.e(TAG, "角色上报 gameRole in: " + enterGameType);
            // Numeric fields are first turned into strings with + "", so level 25 becomes "25".
            // Every argument then passes through translate.
            OasisSDK.setExtData(activity, enterGameType, translate(role.getUnionRoleId()), translate(role.getUnionRoleName()), translate(role.getUnionRoleLevel() + ""),
                    translate(role.getUnionServerId()), translate(role.getUnionServerName()),
                    translate(role.getUnionBalance()), translate(role.getUnionVipLevel() + ""), translate(role.getUnionPartyName()), translate(role.getUnionCreateTime() + ""), translate(role.getUnionLevelUpTime() + ""));
        }
    }

    /**
     * Replaces null or empty strings with "0": translate(null) and translate("") both return "0",
     * while translate("abc") returns "abc".
     */
    private String translate(String data) {
        return TextUtils.isEmpty(data) ? "0" : data;
    }

    /**
     * Logs in through Oasis and exchanges the Oasis session for a union user on the server. When
     * hasInit is false, it returns without calling dispatcherCallback.
     */
    @Override
    public void quickLogin(final Activity activity, final Dispatcher<UnionUser> dispatcherCallback) {
        Log.d(TAG, "begin login and current hasInit=" + hasInit);
        if (hasInit){
            //获取Ak
            String appid = MetaData.getInstance(activity).getValue("oasis_app_id");
            String AK = MetaData.getInstance(activity).getValue("oasis_app_key");
            //调用登录
            OasisSDK.login(activity, Integer.parseInt(appid), AK, new ApiListenerInfo() {
                @Override
                public void onSuccess(Object o) {
                    if (o != null){
                        LoginMessageinfo loginmsg = (LoginMessageinfo) o;
                        String result = loginmsg.getResult();
                        String msg = loginmsg.getMsg();
                        String gametoken = loginmsg.getGametoken();
                        String time = loginmsg.getTime();
                        String uid = loginmsg.getUid();
                        String sessid = loginmsg.getSessid();
                        Log.i("kk", "登录结果:" + result + "|msg=" + msg + "|time=" + time + "|uid=" + uid);

                        // Only the exact lowercase result "success" counts as a login. Any other
                        // value is reported as failure -1 with the Oasis msg.
                        if (TextUtils.equals(result,"success")){ //登录成功
                            // Packs token, uid, time and sessid as the credential string for
                            // thirdLogin. If a put throws, the object built so far is still sent.
                            JSONObject object = new JSONObject();
                            try {
                                object.put("token", gametoken);
                                object.put("uid", uid);
                                object.put("time", time);
                                object.put("sessid", sessid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "解析TokenAndSsoid失败");
                            }
                            // The server exchange runs under DispatcherWithLoading. Its success,
                            // failure and error are each relayed unchanged to dispatcherCallback
                            // through DispatcherManager.
                            UnionHttpApi.thirdLogin(activity, "oasis", object.toString(), new DispatcherWithLoading<>(activity, new DispatcherCallback<UnionUser>() {

                                @Override
                                public void onSuccess(String msg, UnionUser data) {
                                    Log.e(TAG, "onSuccess: " + data);
                                    DispatcherManager.getInstance().onSuccess(dispatcherCallback, msg, data);
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    Log.e(TAG, "onFailure: " + message);
                                    DispatcherManager.getInstance().onFailure(dispatcherCallback, code, message);

                                }

                                @Override
                                public void onError(Exception e) {
                                    Log.e(TAG, "onError: " + e.getMessage());
                                    DispatcherManager.getInstance().onError(dispatcherCallback, e);
                                }
                            }));
                        }else {
                            DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, msg);
                        }
                    }else {
                        // A null Oasis result is reported as failure -1.
                        DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, "登录结果为空");
                    }
                }

            });
        }
    }

    /**
     * Calls the base exitGame with a null dispatcher, then starts the Oasis exit flow. Only the
     * Oasis outcome reaches dispatcherCallback, and success carries a new None.
     */
    @Override
    public void exitGame(Activity activity, Dispatcher<None> dispatcherCallback) {
        super.exitGame(activity,null);
        Log.e(TAG, "exitGame: 退出游戏");
        OasisSDK.exit(activity, new ExitListener() {
            @Override
            public void fail(String s) {
                Log.e(TAG, "ExitFail: "+s );
                DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, s);
            }

            @Override
            public void ExitSuccess(String s) {
                Log.e(TAG, "ExitSuccess: "+s );
                DispatcherManager.getInstance().onSuccess(dispatcherCallback,"Exit Game", new None());
            }
        });
    }

    /**
     * Creates a union order on the server, then opens Oasis payment with the server's orderId,
     * amount and skuDesc. dispatcherCallback hears only order-creation failures and errors,
     * because the Oasis payment listener only logs.
     */
    @Override
    public void pay(final Activity activity, final UnionPay unionPay, final Dispatcher<JsonObject> dispatcherCallback) {
        //是否可以点击
        if (locker.allowClick("purchase")) {
            // Runs only when locker.allowClick("purchase") returns true; otherwise pay does
            // nothing.
            Log.e(TAG, "pay: 拉起支付");
            String platform = MetaData.getInstance(activity).getPlatform();
            UnionHttpApi.createOrder(activity, unionPay.getSkuId(), unionPay.getAmount(), unionPay.getCurrency(), unionPay.getServerId(), unionPay.getServerName(), unionPay.getRoleId(), unionPay.getRoleName(), unionPay.getCpOrderId(), unionPay.getExt(), platform,
                    new DispatcherWithLoading(activity, new DispatcherCallback<JsonObject>() {
                        @Override
                        public void onSuccess(String message, JsonObject data) {
                            // Reads orderId, amount and skuDesc as strings. If any is absent, get
                            // returns null and getAsString throws NullPointerException.
                            String orderId = data.get("orderId").getAsString();
                            String amount = data.get("amount").getAsString();
                            String skuDesc = data.get("skuDesc").getAsString();
                            String app_id = MetaData.getInstance(activity).getValue("oasis_app_id");
                            String app_key = MetaData.getInstance(activity).getValue("oasis_app_key");
                            //传值
                            PaymentInfo info = new PaymentInfo();
                            info.setAppid(Integer.parseInt(app_id));
                            info.setAppKey(app_key);
                            info.setAgent("");
                            info.setAmount(amount);
                            // The server orderId serves as both bill number and extra info, which
                            // ties the Oasis payment to the union order.
                            info.setBillno(orderId);
                            info.setExtrainfo(orderId);
                            info.setSubject(skuDesc);

                            // Marks the payment as a test only in the sandbox environment: SANDBOX
                            // gives "1", and any other environment gives an empty string.
                            String istest = MetaData.getInstance(activity).getEnv() == UnionEnv.SANDBOX ? "1" : "";
                            info.setIstest(istest);

                            info.setRoleid(unionPay.getRoleId());
                            info.setRolename(unionPay.getRoleName());
                            info.setServerid(unionPay.getServerId());
                            info.setProductid(unionPay.getSkuId());
                            info.setUid("");
                            OasisSDK.payment(activity, info, new ApiListenerInfo() {
                                @Override
                                public void onSuccess(Object o) {
                                    super.onSuccess(o);
                                    if (o!=null){
                                        Log.i("payment", "充值界面关闭" + o.toString());
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            DispatcherManager.getInstance().onFailure(dispatcherCallback, code, message);
                        }

                        @Override
                        public void onError(Exception exception) {
                            DispatcherManager.getInstance().onError(dispatcherCallback, exception);
                        }
                    }));
        }
    }

    /**
     * Initialises Oasis at application level after the base step. UnionApplication calls this from
     * its onCreate.
     */
    @Override
    public void channelOnCreate(Application application) {
        super.channelOnCreate(application);
        OasisSDK.applicationInit(application);
    }
}
