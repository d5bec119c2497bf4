/*
 * Stand-in for the Oasis channel SDK's exit listener: answer to OasisSDK.exit.
 */
package com.oasissdk.common;

public interface ExitListener {
    void fail(String msg);

    void ExitSuccess(String msg);
}
