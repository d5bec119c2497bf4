/*
 * Example: the game's activity, as the Unity player's activity would be. It forwards its
 * lifecycle to UnionSDK as a game's activity does, and nothing else.
 */
package com.velsavik.snd.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrevex.sdk.UnionSDK;

/**
 * Forwards each lifecycle event, new intent, activity result, permission answer and back press of
 * this activity to the UnionSDK singleton, passing the activity itself. Every override runs the
 * platform's own implementation first and then the SDK's method, except onBackPressed, which tells
 * the SDK first.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The platform's onCreate runs first, so the SDK receives a created activity together with
        // any saved state.
        UnionSDK.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnionSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnionSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnionSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnionSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnionSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code, result code and data are passed through unchanged, so results of
        // activities the SDK started reach it here.
        UnionSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UnionSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // The SDK is told before super, whose default handling may finish the activity.
        UnionSDK.getInstance().onBackPressed(this);
        super.onBackPressed();
    }
}
