/*
 * Declares what a tracking plugin must accept: login, registration, order-creation, revenue and
 * custom events, plus application setup and activity lifecycle forwarding. PluginManager stores
 * one implementation, and callers fetch it from there to report each step.
 */
package com.dalrevex.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dalrevex.bean.QueryOrderByMedia;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.open.UnionActivityLifecycleCallbacks;
import com.dalrevex.open.UnionEnv;

import java.util.HashMap;

public interface CPluginIDispatcher{

    //CP登录或注册
    void trackLoginEvent(Context context, UnionUser user);

    /**
     * Registration counterpart of trackLoginEvent, taking the same UnionUser bean.
     */
    void trackRegisterEvent(Context context,UnionUser user);

    //CP在为用户分配好订单ID后向各个渠道报送基本的订单信息
    void trackCreateOrderEvent(Context context , String orderid , String amount , String currencyType);

    //CP在订单支付成功后向各个渠道报送基本订单信息
    void trackRevenueEvent(Context context, QueryOrderByMedia order , HashMap<String, String> params);

    //CP在有奖分享成功后调用
    void trackEvent(Context context,String eventName);

    //CP在玩家升级触发有奖分享时调用
    void trackEvent(Context context,String eventName, HashMap<String, String> params);

    /**
     * Application-level setup that receives the environment and the shared lifecycle callbacks;
     * initActivity is the per-activity step.
     */
    void initApplication(Application application, UnionEnv unionEnv, UnionActivityLifecycleCallbacks callbacks);

    void initActivity(Activity activity);

    public void onResume(Activity activity);

    public void onPause(Activity activity);

    public void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void setUniqueId(Activity activity, String unionRoleId);

    void submitGameRole(Context context, UnionRole role);

    /**
     * Shares its name with the Activity overload above but carries permission results, with
     * permissions and grantResults matched by index, instead of a result code and Intent.
     */
    void onActivityResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
