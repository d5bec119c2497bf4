/*
 * Checks that a tracked event reaches the stub server's SDK log, first without a user and then
 * carrying the id of the user a quick login creates. keptLogs unpacks what the server stored,
 * lastLog picks the latest entry for an event name, and InstallReportTest reuses keptLogs.
 */
package com.dalrevex.event;

import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.BridgeTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class TrackEventTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /** The single log of each /sdklog/v1/ body kept by the server, in order. */
    static List<JsonObject> keptLogs() throws Exception {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject body : PlatformServer.ensureStarted().logs()) {
            // Each body's logs field is itself JSON text holding an array; only its first element
            // is taken.
            out.add(JsonParser.parseString(body.get("logs").getAsString()).getAsJsonArray().get(0).getAsJsonObject());
        }
        return out;
    }

    /**
     * Returns the latest log for the event, since later matches overwrite earlier ones, or null
     * when none was kept.
     */
    static JsonObject lastLog(String event) throws Exception {
        JsonObject found = null;
        for (JsonObject log : keptLogs()) {
            if (event.equals(log.get("event").getAsString())) {
                found = log;
            }
        }
        return found;
    }

    @Test
    public void trackEventReachesTheServersLogWithTheSignedInUser() throws Exception {
        UnityHost host = new UnityHost().launch();
        BridgeTest.startSdk(host);

        host.exec("TrackEvent level_up");
        JsonObject log = lastLog("level_up");
        assertEquals(host.controller.get().getPackageName(), log.get("packageName").getAsString());
        // Before any login the log has no user_id key at all.
        assertFalse(log.has("user_id"));

        host.exec("QuickLogin");
        host.exec("TrackEvent level_up");
        // The channel login made the server's one "oasis" user.
        JsonObject user = null;
        for (JsonObject u : PlatformServer.ensureStarted().users().values()) {
            if (u.get("user_type").getAsString().equals("oasis")) {
                user = u;
            }
        }
        // If no oasis user exists, user stays null and this line throws instead of failing an
        // assertion.
        assertEquals(user.get("user_id").getAsString(), lastLog("level_up").get("user_id").getAsString());
    }
}
