/*
 * Selects the server environment; CnApiImpl passes its constant name to the HTTP and websocket
 * clients.
 */
package com.dalrevex.open;

@SuppressWarnings({"unused", "WeakerAccess"})
public enum UnionEnv {
    /**
     * 正式服
     */
    RELEASE,
    /**
     * 沙箱服
     */
    SANDBOX,
    /**
     * 预发布服
     */
    PREPARE,
    /**
     * 需求开发服
     */
    FEATURE
}
