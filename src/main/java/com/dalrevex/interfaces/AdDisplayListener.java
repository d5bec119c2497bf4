package com.dalrevex.interfaces;

/**
 * Listener for ad display; only passed through to the ad modules.
 */
public interface AdDisplayListener {
}
