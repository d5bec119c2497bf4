/*
 * Plain holder for a game key and a mode string, both set by the constructor and replaceable
 * through setters; there is no validation, so nulls pass through.
 */
package com.dalrevex.network.request;

public class ConfigBody {
    private String gameKey;
    private String mode;

    public ConfigBody(String gameKey, String mode) {
        this.gameKey = gameKey;
        this.mode = mode;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
