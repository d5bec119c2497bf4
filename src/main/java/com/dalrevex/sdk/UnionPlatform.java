/*
 * String keys for distribution channels, one constant per channel. The values mix case, such as
 * "XiaoMi" and "TapTap", so comparisons must match the exact case. PLATFORM_JY holds "uc", the
 * same value as MediaPlatform.PLATFORM_UC, so the two keys cannot be told apart by value alone.
 * PLATFORM_OTHERS covers channels without their own constant.
 */
package com.dalrevex.sdk;

public interface UnionPlatform {
    /**
     * 竣元
     */
    String PLATFORM_JY = "uc";
    /**
     * 小米
     */
    String PLATFORM_MI = "XiaoMi";
    /**
     * 华为
     */
    String PLATFORM_HUAWEI = "Huawei";
    /**
     * OPPO
     */
    String PLATFORM_OPPO = "oppo";
    /**
     * 魅族
     */
    String PLATFORM_MZ = "flyme";
    /**
     * VIVO
     */
    String PLATFORM_VIVO = "vivo";
    /**
     * 应用宝
     */
    String PLATFORM_YYB = "yyb";
    /**
     * 4399游戏
     */
    String PLATFORM_4399 = "ftnn";
    /**
     * 慕之玩
     */
    String PLATFORM_MZYW = "muzhiwan";
    /**
     * 草花
     */
    String PLATFORM_CH = "caohua";
    /**
     * 360
     */
    String PLATFORM_360 = "qihoo";
    /**
     * taptap
     */
    String PLATFORM_TAPTAP = "TapTap";
    /**
     * 震动
     */
    String PLATFORM_SHARK = "shark";
    /**
     * 星游
     */
    String PLATFORM_XINGYOU = "xingyou";
    /**
     * 小满玩
     */
    String PLATFORM_XMW = "xmw";
    /**
     * 山羊渠道
     */
    String PLATFORM_GOAT = "VelsaVik";
    /**
     * 二叉树
     */
    String PLATFORM_MMY = "mmy";
    /**
     * 哔哩哔哩
     */
    String PLATFORM_BILIBILI = "bilibili";
    /**
     * 其他
     */
    String PLATFORM_OTHERS = "others";

}
