package com.dalrevex.bean;

/**
 * Response type of getUserCenterInfo. Nothing in the SDK reads its content, so no field is
 * declared and Gson skips whatever the server sends.
 */
public class UserCenterInfo {
}
