/*
 * Reads several keys through UnionSDK.getSystemInfo after the bridge's InitLog flow and compares
 * them with what the Robolectric device reports. Both the package name key and the app id key are
 * expected to equal the manifest's package.
 */
package com.dalrevex.sdk;

import android.app.Activity;
import android.os.Build;

import com.dalrevex.stub.server.PlatformServer;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.BridgeTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Test
    public void getSystemInfoGivesTheDevicesValuesAfterInit() throws Exception {
        UnityHost host = new UnityHost().launch();
        BridgeTest.startSdk(host);
        Activity game = host.controller.get();
        UnionSDK sdk = UnionSDK.getInstance();

        assertEquals(Build.VERSION.RELEASE, sdk.getSystemInfo(game, "os_version"));
        assertEquals("com.velsavik.snd.cn.mfcc", sdk.getSystemInfo(game, "package_name"));
        assertEquals("com.velsavik.snd.cn.mfcc", sdk.getSystemInfo(game, "goat_app_id"));
        assertTrue(Integer.parseInt(sdk.getSystemInfo(game, "cpu_core")) > 0);
        // real_ratio must be two positive integers without leading zeros joined by an asterisk,
        // such as 1080*1920.
        assertTrue(sdk.getSystemInfo(game, "real_ratio").matches("[1-9][0-9]*\\*[1-9][0-9]*"));
        assertFalse(sdk.getSystemInfo(game, "device_id").isEmpty());
        // An unknown key gives an empty string rather than null or an exception.
        assertEquals("", sdk.getSystemInfo(game, "no_such_key"));
    }
}
