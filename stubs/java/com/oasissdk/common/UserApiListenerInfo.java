/*
 * Stand-in for the Oasis channel SDK's user listener: told when the channel logs the account out.
 */
package com.oasissdk.common;

public class UserApiListenerInfo {
    public void onLogout(Object result) {
    }
}
