/*
 * Declares the hooks that a host activity forwards its lifecycle, result, permission,
 * configuration, key and focus events to, each receiving the activity that raised the event. The
 * interface is package-private, so outside code reaches it only through CnApi, which extends it.
 * CnApiImpl leaves most hooks empty, records the activity on resume and pause, passes activity
 * results on to its web dialogs and returns false from onKeyDown.
 */
package com.dalrevex.open.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * 渠道接口: Activity生命周期相关的接口
 */
@SuppressWarnings({"unused", "WeakerAccess", "EmptyMethod"})
interface ActivityLifeCycle {


    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onDestroy(Activity activity);

    void onBackPressed(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);

    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

}
