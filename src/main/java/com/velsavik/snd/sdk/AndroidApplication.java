/*
 * Application subclass that registers itself with the union SDK singleton once the base class has
 * finished creating.
 */
package com.velsavik.snd.sdk;

import com.dalrevex.sdk.UnionApplication;
import com.dalrevex.sdk.UnionSDK;

/**
 * 此文件需要实现并放在AndroidManifest中的application标签android:name属性中；
 */
public class AndroidApplication extends UnionApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        UnionSDK.getInstance().initApplication(this);
    }

}
