/*
 * Combines Api with the activity hooks of ActivityLifeCycle and adds account, web page,
 * device-information and advertising operations. Most operations report asynchronously through a
 * Dispatcher or an ad listener. getPlatform, getSystemInfo and getSdkInfo instead return strings
 * directly. CnApiImpl is the abstract base that implements all of these except showChangeAccount.
 */
package com.dalrevex.open.interfaces;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.bean.UserInfo;
import com.dalrevex.interfaces.AdDisplayListener;
import com.dalrevex.interfaces.AdLoadListener;
import com.dalrevex.interfaces.Dispatcher;

@SuppressWarnings({"unused", "WeakerAccess"})
public interface CnApi extends Api, ActivityLifeCycle {

    /**
     * 显示切换账号界面,dispatcher不能为空
     */
    void showChangeAccount(@NonNull Activity activity,
                           @NonNull Dispatcher<UnionUser> dispatcher);

    /**
     * 掉起玩家实名认证的界面
     *
     * @param dispatcherCallback 请通过该回调判断实名认证是否成功
     */
    void showPlayMustRealNameAuth(@NonNull Activity activity,
                                  @NonNull Dispatcher<UnionUser> dispatcherCallback);

    /**
     * 显示用户中心
     */
    void showUserCenter(Activity activity, UnionRole unionRole);


    // The base implementation in CnApiImpl has an empty body, so it never calls the dispatcher.
    void frozenAccount(Context context, String userToken, Dispatcher<None> dispatcherCallback);

    String getPlatform(Context context);

    void openUrl(Activity activity, String url, UnionRole unionRole);

    void showBBS(Activity activity);

    // The second argument is a lookup key, and CnApiImpl returns an empty string for any key it
    // does not recognize.
    String getSystemInfo(Context context, String information);

    void sendSms(Activity activity, String phone, Dispatcher<None> dispatcherCallback);

    void bindPhone(Activity activity, String phone, String code, Dispatcher<UnionUser> dispatcherCallback);

    void getUserInfo(Activity activity, Dispatcher<UserInfo> dispatcherCallback);

    String getSdkInfo(Context context, String info);

    void loadAd(Activity activity, String adId, UnionRole role, AdLoadListener listener);

    void showAd(Activity activity, String adId, UnionRole role, AdDisplayListener listener);
}
