package com.dalrevex.base.cache;

import com.dalrevex.bean.UnionRole;

/**
 * Values shared across the SDK for the life of the process.
 */
public class ConstData {
    /**
     * The role last reported by the game through gameRole; null before that and after logout.
     */
    public static UnionRole unionRole;
}
