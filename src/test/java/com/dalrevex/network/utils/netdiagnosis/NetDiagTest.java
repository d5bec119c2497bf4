/*
 * Starts the SDK through the bridge's InitLog flow and waits one heartbeat cycle. It then checks
 * that the latest heartbeat's logs carry a diagnosis whose HTTP probe targeted the platform server
 * and got status 200.
 */
package com.dalrevex.network.utils.netdiagnosis;

import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.BridgeTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NetDiagTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Test
    public void initDiagnosesTheConfiguredDestAndTheNextHeartbeatCarriesTheResult() throws Exception {
        PlatformServer server = PlatformServer.ensureStarted();
        UnityHost host = new UnityHost().launch();
        BridgeTest.startSdk(host);
        host.exec("wait 61");

        List<JsonObject> heartbeats = server.heartbeats();
        // The heartbeat's logs field is a JSON array encoded as a string, so it is parsed a second
        // time and its first entry read.
        String logs = heartbeats.get(heartbeats.size() - 1).get("logs").getAsString();
        JsonObject http = JsonParser.parseString(logs).getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("http");
        // The dest comes from the diagnosis config at the game config's network_report_url.
        assertEquals(server.url() + "/", http.get("dest").getAsString());
        assertEquals(200, http.get("httpCode").getAsInt());
    }
}
