package com.dalrevex.network.request;

/**
 * Carries only the mode (visitor login, logout).
 */
public class ModeBody {
    private String mode;

    public ModeBody(String mode) {
        this.mode = mode;
    }
}
