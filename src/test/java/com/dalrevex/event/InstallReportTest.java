/*
 * Checks that the install event reaches the stub server's log only once. No install log exists
 * right after the SDK starts, one appears after waiting, and there is still one after the activity
 * is destroyed, recreated and initialised again.
 */
package com.dalrevex.event;

import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.BridgeTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InstallReportTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /**
     * Counts the install events among the logs the server kept, using the parsing in
     * TrackEventTest.keptLogs.
     */
    private static int installLogs() throws Exception {
        int count = 0;
        for (JsonObject log : TrackEventTest.keptLogs()) {
            count += log.get("event").getAsString().equals("install") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theInstallIsReportedOnceAfterTheFirstInit() throws Exception {
        UnityHost host = new UnityHost().launch();
        BridgeTest.startSdk(host);
        // Right after startSdk there is no install log yet; it appears only after the host's wait
        // step.
        assertEquals(0, installLogs());
        host.exec("wait 3");
        assertEquals(1, installLogs());

        // The game's activity is made again and initialises the SDK, as its onCreate does.
        host.controller.pause().stop().destroy();
        UnityHost again = new UnityHost().launch();
        UnionSDK.getInstance().initActivity(again.controller.get(), null);
        again.exec("wait 3");
        // A second initActivity on a new activity must not log install again.
        assertEquals(1, installLogs());
    }
}
