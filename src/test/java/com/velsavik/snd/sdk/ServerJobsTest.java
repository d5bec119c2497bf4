/*
 * Runs sign-in, the websocket report and recharge from bridge commands and compares them with what
 * the platform server and the channel SDK recorded. signedIn and oasisUser are shared with
 * UserJobsTest. signedIn returns a host whose last call is QuickLogin's result. oasisUser finds
 * the server's user for the channel account.
 */
package com.velsavik.snd.sdk;

import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oasissdk.common.OasisSDK;
import com.velsavik.snd.example.UnityHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Server jobs started from the bridge, against the platform server's stand-in. Static SDK state
 * stays between methods, so the InitLog flow runs only while init has not completed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /** The InitLog flow as the start command runs it (while init has not completed), then QuickLogin. */
    public static UnityHost signedIn() throws Exception {
        UnityHost host = new UnityHost().launch();
        // Init state survives between tests in this JVM, so the InitLog flow is skipped once an
        // earlier test has completed it, while QuickLogin runs every time.
        if (!GoatSDKWrapper.sdkInitCompleted) {
            BridgeTest.startSdk(host);
        }
        host.exec("QuickLogin");
        return host;
    }

    /** The server's user behind the Oasis channel account. */
    public static JsonObject oasisUser() throws Exception {
        // Server users are keyed with a channel prefix. The first key with that prefix wins, and
        // if none matches the calling test fails.
        for (Map.Entry<String, JsonObject> e : PlatformServer.ensureStarted().users().entrySet()) {
            if (e.getKey().startsWith("oasis_")) {
                return e.getValue();
            }
        }
        throw new AssertionError("no oasis user on the server");
    }

    @Test
    public void quickLoginReturnsTheChannelAccountsUser() throws Exception {
        UnityHost host = signedIn();
        String call = host.calls.get(host.calls.size() - 1);
        assertTrue(call, call.startsWith("OnLoginResult [0, "));
        // The JSON is cut from the first '{' up to the character before the closing ']', so
        // OnLoginResult [0, {"a":1}] yields {"a":1}.
        JsonObject user = JsonParser.parseString(call.substring(call.indexOf('{'), call.length() - 1)).getAsJsonObject();
        JsonObject kept = oasisUser();
        assertEquals(kept.get("user_id").getAsString(), user.get("user_id").getAsString());
        assertEquals(kept.get("token").getAsString(), user.get("token").getAsString());
    }

    @Test
    public void quickLoginReportsTheStoredUserOnTheWebsocket() throws Exception {
        signedIn();
        UnionUser user = AccessUserStorage.getAuthUser(RuntimeEnvironment.getApplication());
        PlatformServer server = PlatformServer.ensureStarted();
        // The report may arrive after QuickLogin returns. The messages are therefore polled every
        // 20 ms for up to 5 seconds until one carries the stored token.
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            for (String text : server.wsMessages()) {
                JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
                if (msg.get("token").getAsString().equals(user.getToken())) {
                    assertEquals(user.getUserId(), msg.get("userId").getAsString());
                    return;
                }
            }
            Thread.sleep(20);
        }
        // On timeout the failure lists every message received so far.
        throw new AssertionError("no websocket report with the token " + user.getToken() + ": " + server.wsMessages());
    }

    @Test
    public void rechargeCreatesTheOrderAndHandsItToTheOasisPayment() throws Exception {
        UnityHost host = signedIn();
        host.exec("Recharge sku1 6.00 CNY s1 S1 r1 Hero cp1 x");

        List<JsonObject> orders = PlatformServer.ensureStarted().orders();
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals("sku1", order.get("skuId").getAsString());
        assertEquals("6.00", order.get("amount").getAsString());
        assertEquals("Hero", order.get("roleName").getAsString());
        assertEquals("cp1", order.get("cpOrderId").getAsString());
        assertEquals("VelsaVik", order.get("platform").getAsString());
        // The channel payment gets the same amount, and its bill number is the order id the server
        // issued.
        assertEquals("6.00", OasisSDK.lastPayment.getAmount());
        assertEquals(order.get("orderId").getAsString(), OasisSDK.lastPayment.getBillno());
    }
}
