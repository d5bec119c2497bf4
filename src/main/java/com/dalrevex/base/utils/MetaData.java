/*
 * Reads the app manifest's meta-data entries through one shared instance. On first use, getBundle
 * fetches the application's meta-data Bundle from PackageManager and caches it. getValue turns an
 * entry into text, and getGameKey, getPlatform and getEnv derive settings from specific keys.
 * setValue writes into the cached Bundle, so only later reads in this process see the change.
 * MetaDataKey lists the key names.
 */
package com.dalrevex.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrevex.open.UnionEnv;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MetaData {
  /**
   * The SOURCE-retention annotation only holds String constants, which are inlined into callers at
   * compile time.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface MetaDataKey {
     String UNION_APP_ID = "UNION_APP_ID";
     String UNION_GAME_KEY = "UNION_GAME_KEY";

     String UNION_GAME_ID = "UNION_GAME_ID";
     String UNION_CUSTOM_PLATFORM = "UNION_CUSTOM_PLATFORM";
     String UNION_PLATFORM = "UNION_PLATFORM";
     String UNION_ENV = "UNION_ENV";
     String UNION_TARGET = "UNION_TARGET";

     String UNION_AID = "UNION_AID";
     String UNION_CID = "UNION_CID";
     String UNION_OID = "UNION_OID";

     String REVIEW_SERVER = "REVIEW_SERVER";

     String UC_GAME_ID = "UC_GAME_ID";

     String M4399_GAME_KEY = "M4399_GAME_KEY";

     String QHOPENSDK_APPKEY = "QHOPENSDK_APPKEY";
     String QHOPENSDK_PRIVATEKEY = "QHOPENSDK_PRIVATEKEY";

     String WX_APP_ID = "WX_APP_ID";
     String WX_LOGIN_ENABLE = "WX_LOGIN_ENABLE";
     String WX_PAY_TYPE = "WX_PAY_TYPE";
     String WX_PAY_CODE_TYPE = "WX_PAY_CODE_TYPE";
     String ALIPAY_PAY_TYPE = "ALIPAY_PAY_TYPE";
     String ALIPAY_PAY_CODE_TYPE = "ALIPAY_PAY_CODE_TYPE";

     String TT_APP_ID = "TT_APP_ID";
     String TT_CHANNEL = "TT_CHANNEL";

     String KS_APP_ID = "KS_APP_ID";
     String KS_APP_NAME = "KS_APP_NAME";
     String KS_APP_CHANNEL = "KS_APP_CHANNEL";

     String GDT_SET_ID = "GDT_SET_ID";
     String GDT_CHANNEL_ID = "GDT_CHANNEL_ID";
     String GDT_SECRET_KEY = "GDT_SECRET_KEY";

     String BAIDU_ACTION_SET_ID = "BAIDU_ACTION_SET_ID";
     String BAIDU_SECRET_KEY = "BAIDU_SECRET_KEY";

     String XINGYOU_APP_KEY = "XINGYOU_APP_KEY";

     String VIVO_APP_ID = "VIVO_APP_ID";

     String SHANYAN_APP_ID = "SHANYAN_APP_ID";

     String MEIZU_APP_ID = "MEIZU_APP_ID";
     String MEIZU_APP_KEY = "MEIZU_APP_KEY";

     String OPPO_APP_SECRET = "OPPO_APP_SECRET";

     String TOPON_APP_ID = "TOPON_APP_ID";
     String TOPON_APP_KEY = "TOPON_APP_KEY";

     String TAPTAP_CLIENT_ID = "TAPTAP_CLIENT_ID";
     String TAPTAP_CLIENT_TOKEN = "TAPTAP_CLIENT_TOKEN";
     String TAPTAP_SERVER_URL = "TAPTAP_SERVER_URL";

     String BILIBILI_APP_ID = "BILIBILI_APP_ID";
     String BILIBILI_APP_KEY = "BILIBILI_APP_KEY";
     String BILIBILI_SERVER_ID = "BILIBILI_SERVER_ID";
     String BILIBILI_MERCHANT_ID = "BILIBILI_MERCHANT_ID";

     String GISM_APP_ID = "GISM_APP_ID";
     String GISM_APP_NAME = "GISM_APP_NAME";
     String GISM_APP_CHANNEL= "GISM_APP_CHANNEL";

     String SHARK_APP_ID = "SHARK_APP_ID";
     String SHARK_APP_KEY = "SHARK_APP_KEY";

     String TTAD_APP_ID = "TTAD_APP_ID";
     String TTAD_APP_NAME = "TTAD_APP_NAME";

     String TRACKING_APP_KEY = "TRACKING_APP_KEY";

     String HB_LOGS_ENABLE = "HB_LOGS_ENABLE";

     String BUGLY_APP_ID = "BUGLY_APP_ID";

  }

  /**
   * volatile lets the double-checked creation in getInstance publish a fully built instance to
   * other threads.
   */
  private static volatile MetaData INSTANCE;

  private Context context;
  private Bundle metaData;

  private MetaData(Context context) {
    this.context = context;
  }

  /**
   * Only the first caller's context is stored. Contexts passed on later calls are ignored.
   */
  public static MetaData getInstance(Context context) {
    if(INSTANCE == null) {
      synchronized (MetaData.class) {
        if(INSTANCE == null) {
          INSTANCE = new MetaData(context);
        }
      }
    }
    return INSTANCE;
  }

  public Bundle getBundle() {
    // A null result, because the app has no meta-data or the lookup failed, is not cached, so the
    // next call tries again.
    if(metaData == null) {
      try {
        metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }
    }
    return metaData;
  }

  public String getValue(String key) {
    // Android stores numeric and boolean meta-data as Integer, Float or Boolean, so toString turns
    // them back into text. A missing key, or an app without meta-data, yields "".
    Object value = getBundle() != null ? getBundle().get(key) : null;
    return value != null ? value.toString() : "";
  }

  public void setValue(String key,String value){
    if (getBundle() != null){
      // Replaces whatever value the key held, of any type, with the string. Nothing happens when
      // there is no Bundle.
      getBundle().putString(key,value);
    }
  }

  public  String getGameKey(UnionEnv env) {
    String gameKey = getValue(MetaDataKey.UNION_GAME_KEY);
    // UNION_GAME_KEY can hold two keys joined by "-". For example, "abc-xyz" gives "abc" for
    // SANDBOX or FEATURE, "xyz" for RELEASE or PREPARE, and "" for any other env, including null.
    // A key without "-" is returned unchanged for every env.
    if (gameKey.contains("-")) {
      String[] keys = gameKey.split("-");
      if (env == UnionEnv.SANDBOX || env == UnionEnv.FEATURE) {
        return keys[0];
      } else if (env == UnionEnv.RELEASE || env == UnionEnv.PREPARE) {
        return keys[1];
      } else {
        return "";
      }
    }
    return gameKey;
  }

  /**
   * 获取平台
   * @return 自定义平台，未设置时返回默认平台
   */
  public String getPlatform () {
    String customPlatform = getValue(MetaDataKey.UNION_CUSTOM_PLATFORM);
    // An empty or missing custom platform falls back to UNION_PLATFORM.
    return TextUtils.isEmpty(customPlatform) ? getValue(MetaDataKey.UNION_PLATFORM) : customPlatform;
  }

  public UnionEnv getEnv( ) {
    String env = getValue(MetaDataKey.UNION_ENV);
    if(!TextUtils.isEmpty(env)) {
      // Matching ignores case, so "Release" maps to RELEASE. Any other text, or no entry at all,
      // makes the method return null.
      switch (env.toLowerCase()) {
        case "feature":
          return UnionEnv.FEATURE;
        case "sandbox":
          return UnionEnv.SANDBOX;
        case "prepare":
          return UnionEnv.PREPARE;
        case "release":
          return UnionEnv.RELEASE;
      }
    }
    return null;
  }
}
