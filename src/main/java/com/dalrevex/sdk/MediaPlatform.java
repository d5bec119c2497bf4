/*
 * Lowercase string keys naming advertising media platforms, one constant per platform.
 */
package com.dalrevex.sdk;

public interface MediaPlatform {
    /**百度*/
    String PLATFORM_BAIDU = "baidu";
    /**UC广告*/
    String PLATFORM_UC = "uc";
    /**头条广告*/
    String PLATFORM_TOUTIAO = "toutiao";
    /**广点通*/
    String PLATFORM_GDT = "gdt";
    /**快手*/
    String PLATFORM_KUAISHOU = "kuaishou";
    /**云广告*/
    String PLATFORM_CLOUD = "cloud";
}
