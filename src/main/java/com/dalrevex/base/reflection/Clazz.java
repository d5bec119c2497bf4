/*
 * Checks at run time whether an optional class is on the class path, so a caller can turn a
 * feature on only when its library is bundled. isDependency asks the current thread's context
 * class loader for a class by its fully qualified name, and the nested annotation holds the class
 * names to pass in.
 */
package com.dalrevex.base.reflection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Clazz {
  /**
   * Any Exception thrown while loading, such as ClassNotFoundException, makes the result false, so
   * a missing library is reported and not thrown.
   */
  public static boolean isDependency(String dependency) {
    try {
      Thread.currentThread().getContextClassLoader().loadClass(dependency);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * With SOURCE retention the annotation is dropped after compiling, but its String fields are
   * compile-time constants that are inlined where they are used, so callers can still read them.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Name {

     String LIB_ALICLOUDPUSH = "com.dalrevex.lib.alicloudpush.AliCloudPushAPI";
     String LIB_BUGLY = "com.tencent.bugly.crashreport.CrashReport";
     String LIB_JPUSH = "com.dalrevex.lib.jpush.JPushAPI";
     String LIB_TOPON = "com.dalrevex.lib.topon.TopOnAPI";
     String LIB_TPNS = "com.dalrevex.lib.tpns.TPNSAPI";
     String LIB_TTAD = "com.dalrevex.lib.TTAdSdk.TTAdSdkAPI";

     String PLUGIN_TRACKING = "com.dalrevex.plugin.tracking.UnionTracking";
     String PLUGIN_BAIDU = "com.dalrevex.plugin.baidu.UnionBaidu";
     String PLUGIN_BYTEDANCE = "com.dalrevex.plugin.bytedance.UnionByteDance";
     String PLUGIN_KUAI_SHOU = "com.dalrevex.plugin.kuaishou.UnionKuaiShou";
     String PLUGIN_GDT = "com.dalrevex.plugin.gdt.UnionGDT";
     String PLUGIN_GISM = "com.dalrevex.plugin.gism.UnionGism";

     String SDK_H5 = "com.dalrevex.sdk.h5.H5SDKApi";
     String SDK_MMY = "com.dalrevex.sdk.mmy.MMYSDKApi";
     String SDK_TAPTAP = "com.dalrevex.sdk.taptap.TapTapSDKApi";
     String SDK_IPAYNOW = "com.dalrevex.sdk.ipaynow.UnionIPayNow";

     String JAR_CHANNEL_READER = "com.tencent.vasdolly.helper.ChannelReaderUtil";

     String AAR_HUMESDK = "com.bytedance.hume.readapk.HumeSDK";

     String MDID_SDK_1_0_13 = "com.bun.miitmdid.core.JLibrary";
     String MDID_SDK_HELPER = "com.bun.miitmdid.core.MdidSdkHelper";

  }
}
