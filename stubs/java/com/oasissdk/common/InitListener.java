/*
 * Stand-in for the Oasis channel SDK's init listener: told whether OasisSDK.initInterface worked.
 */
package com.oasissdk.common;

public interface InitListener {
    void fail(String msg);

    void Success(String msg);
}
