package com.dalrevex.network.service;

/**
 * Retrofit基础网络组件
 */
@SuppressWarnings("All")
public interface RetrofitService {
}
