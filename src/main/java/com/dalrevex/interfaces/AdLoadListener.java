package com.dalrevex.interfaces;

/**
 * Listener for ad loading; only passed through to the ad modules.
 */
public interface AdLoadListener {
}
