/*
 * Declares the create, attach, terminate and configuration-change hooks that an Application
 * subclass forwards; CnApiImpl implements every one of them as a no-op.
 */
package com.dalrevex.open.interfaces;

import android.app.Application;
import android.content.res.Configuration;

public interface CnApplicationApi {
    // #########################
    // 用于Application 和 Activity的转发,来实现渠道自定义的接口参数
    void channelOnCreate(Application application);

    void channelAttachBaseContext(Application application);

    void channelOnTerminate();

    void channelOnConfigurationChanged(Configuration newConfig);
}
