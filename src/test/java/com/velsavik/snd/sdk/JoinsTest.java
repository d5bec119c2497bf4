/*
 * Checks what the SDK's periodic heartbeat upload carries as sign-in and role change, and that two
 * UnionSDK calls open no dialog. Each test launches a new host after resetting only the init flag,
 * drives bridge commands, and reads the heartbeats the server recorded. nextHeartbeat waits one
 * cycle and returns the first log entry of the newest upload.
 */
package com.velsavik.snd.sdk;

import com.dalrevex.bean.UnionRole;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavik.snd.example.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The SDK's joins seen from the start command: the heartbeat started by InitLog and the role it
 * carries, and UnionSDK's user center and real-name calls. Each test is a fresh start of the game,
 * as in BridgeTest.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinsTest {

    /**
     * This is the same role line BridgeTest sends; its s1 and r1 are what the heartbeat is
     * expected to carry.
     */
    private static final String GAME_ROLE = "GameRole 10006 r1 Hero 3 s1 S1 0 0 p P 0 x 1 0";

    private UnityHost host;
    private PlatformServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Before
    public void launch() throws Exception {
        GoatSDKWrapper.sdkInitCompleted = false;
        server = PlatformServer.ensureStarted();
        host = new UnityHost().launch();
    }

    @After
    public void close() {
        host.controller.pause().stop().destroy();
    }

    /** Waits one heartbeat cycle and returns the heartbeat uploaded in it (the body's one log). */
    private JsonObject nextHeartbeat() throws Exception {
        // Counting before the wait proves the returned heartbeat was uploaded during the wait
        // rather than earlier.
        int before = server.heartbeats().size();
        host.exec("wait 61");
        List<JsonObject> heartbeats = server.heartbeats();
        assertTrue(heartbeats.size() > before);
        // The logs field holds a JSON array as a string, so it is parsed a second time.
        String logs = heartbeats.get(heartbeats.size() - 1).get("logs").getAsString();
        return JsonParser.parseString(logs).getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void initLogStartsTheHeartbeat() throws Exception {
        int before = server.heartbeats().size();

        // No wait follows the InitLog flow, so a heartbeat must already be uploaded during init
        // itself.
        BridgeTest.startSdk(host);

        List<JsonObject> heartbeats = server.heartbeats();
        assertTrue(heartbeats.size() > before);
        JsonObject heartbeat = JsonParser.parseString(heartbeats.get(heartbeats.size() - 1).get("logs").getAsString())
                .getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("com.velsavik.snd.cn.mfcc", heartbeat.get("packageName").getAsString());
    }

    @Test
    public void heartbeatCarriesTheRoleFromGameRole() throws Exception {
        BridgeTest.login(host);
        host.exec(GAME_ROLE);

        JsonObject heartbeat = nextHeartbeat();

        assertEquals("s1", heartbeat.get("serverId").getAsString());
        assertEquals("r1", heartbeat.get("roleId").getAsString());
    }

    @Test
    public void heartbeatHasNoRoleAfterLogout() throws Exception {
        BridgeTest.login(host);
        host.exec(GAME_ROLE);
        host.exec("Logout");

        JsonObject heartbeat = nextHeartbeat();

        // After Logout the keys must be absent, not just empty; the heartbeat is printed on
        // failure.
        assertFalse(heartbeat.toString(), heartbeat.has("serverId"));
        assertFalse(heartbeat.toString(), heartbeat.has("roleId"));
    }

    @Test
    public void userCenterAndRealNameAuthReturnShowingNothing() throws Exception {
        // Every callback ignores its result, because only the absence of a dialog is checked.
        UnionSDK.getInstance().showUserCenter(host.controller.get(), new UnionRole());
        UnionSDK.getInstance().showPlayMustRealNameAuth(host.controller.get(), new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String message, UnionUser user) {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onError(Exception e) {
            }
        });
        host.settle();

        assertNull(host.topDialog());
    }
}
