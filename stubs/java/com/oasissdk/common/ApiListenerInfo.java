/*
 * Stand-in for the Oasis channel SDK's result listener: receives the result of login and
 * payment; callers subclass it and override what they need.
 */
package com.oasissdk.common;

public class ApiListenerInfo {
    public void onSuccess(Object result) {
    }
}
