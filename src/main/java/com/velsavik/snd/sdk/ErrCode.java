/*
 * Result codes the bridge itself reports to Unity; other codes come unchanged from the SDK.
 */
package com.velsavik.snd.sdk;

public class ErrCode {
    public static final int Success = 0;
    /**
     * An exception was thrown; kept apart from -1, which the SDK uses for its own failures.
     */
    public static final int Exception = -2;
}
