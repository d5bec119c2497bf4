/*
 * Stand-in for Unity's com.unity3d.player.UnityPlayer: the engine's player, of which the bridge
 * only reads the activity that currently hosts the game.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /**
     * Set by the engine (or a test) to the activity running the game.
     */
    public static Activity currentActivity;
}
