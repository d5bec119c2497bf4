/*
 * Runs the bridge's commands as text lines through UnityHost and checks up to three results of
 * each: the callbacks Unity received in host.calls, what host.screen() shows, and what the
 * platform server recorded. The static helpers startSdk and login are shared with other test
 * classes. They expect a freshly launched host and leave it initialised, or initialised and signed
 * in. Web page behaviour is reached by finding a dialog's WebView and calling its bridge, client
 * or chrome client directly.
 */
package com.velsavik.snd.sdk;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.view.Display;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrevex.base.view.webview.DefaultWebViewDialog;
import com.dalrevex.base.view.webview.JsIDispatcher;
import com.dalrevex.base.view.webview.WebViewDialogManager;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oasissdk.common.OasisSDK;
import com.velsavik.snd.example.UnityHost;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowJsPromptResult;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bridge's jobs, each driven through UnityHost lines as the start command runs them.
 * Each test is a fresh start of the game: Robolectric keeps static fields between test methods,
 * so the bridge's init flag, the signed-in user and the kept web dialogs are put back before and
 * the activity is destroyed after each test.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    private UnityHost host;
    private String base;

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Before
    public void launch() throws Exception {
        GoatSDKWrapper.sdkInitCompleted = false;
        AccessUserStorage.clear(RuntimeEnvironment.getApplication());
        WebViewDialogManager.getInstance().destroy();
        // base is read per test and used to build every expected URL, so expectations follow
        // whatever address the server was given.
        base = PlatformServer.ensureStarted().url();
        host = new UnityHost().launch();
    }

    @After
    public void close() {
        host.controller.pause().stop().destroy();
    }

    /** The InitLog flow: InitLog, the agreement dialog is accepted, the permissions are granted. */
    public static void startSdk(UnityHost host) throws Exception {
        // wait 1 lets the agreement dialog appear, btn_positive accepts it and grant answers the
        // permission request; init counts as complete only after the last step.
        host.exec("InitLog");
        host.exec("wait 1");
        host.exec("tap btn_positive");
        host.exec("grant");
    }

    /** QuickLogin after the InitLog flow; returns the user JSON Unity received. */
    static JsonObject login(UnityHost host) throws Exception {
        startSdk(host);
        host.exec("QuickLogin");
        // The last call is taken as QuickLogin's result, and its JSON runs from the first '{' to
        // the last '}', so OnLoginResult [0, {"token":"t"}] yields {"token":"t"}.
        String result = host.calls.get(host.calls.size() - 1);
        assertTrue(result, result.startsWith("OnLoginResult [0, "));
        return JsonParser.parseString(result.substring(result.indexOf('{'), result.lastIndexOf('}') + 1))
                .getAsJsonObject();
    }

    @Test
    public void initLogLogsThenInitCompletesAfterAgreementAndPermissions() throws Exception {
        host.exec("InitLog");
        // The log arrives as the very first call, right after the command and before any wait.
        assertEquals("OnLog [" + LogType.Log + ", Android InitApplication]", host.calls.get(0));
        host.exec("wait 1");
        assertEquals("AgreementWebViewDialog title=\"\" url=" + base + "/pages/terms", host.screen());
        // With the agreement still open, init must not have completed.
        assertFalse(GoatSDKWrapper.sdkInitCompleted);

        host.exec("tap btn_positive");
        host.exec("grant");

        assertTrue(GoatSDKWrapper.sdkInitCompleted);
    }

    @Test
    public void pageScriptClosesTheAgreementPagesOnTheMainThread() throws Exception {
        host.exec("InitLog");
        host.exec("wait 1");
        Dialog agreement = host.topDialog();
        ((JsIDispatcher) page(agreement)).jsAskUserAgrAndStatement(base + "/pages/privacy");
        // The page's bridge call opens the privacy page in a second dialog on top of the
        // agreement.
        host.settle();
        Dialog privacy = host.topDialog();
        assertTrue(privacy instanceof DefaultWebViewDialog);

        // The top dialog is closed first. close is called from another thread, so the page must be
        // destroyed and the dialog hidden only after settle has run the main thread.
        for (Dialog dialog : Arrays.asList(privacy, agreement)) {
            WebView page = page(dialog);
            Thread bridge = new Thread(((JsIDispatcher) page)::close);
            bridge.start();
            bridge.join();
            assertFalse(shadowOf(page).wasDestroyCalled());
            host.settle();
            assertTrue(shadowOf(page).wasDestroyCalled());
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void initCallbackGetsTheChannelsLogoutAfterTheLocalLogout() throws Exception {
        // InitCallback is registered after login so the channel's logout reaches it; afterwards no
        // server user may still hold the login's token.
        String token = login(host).get("token").getAsString();
        host.exec("InitCallback");

        host.exec("channel-logout");

        assertEquals("OnLogoutSuccess []", host.calls.get(host.calls.size() - 1));
        for (JsonObject user : PlatformServer.ensureStarted().users().values()) {
            assertFalse(token.equals(user.get("token").getAsString()));
        }
    }

    @Test
    public void initCallbackGetsExitGameWhenTheAgreementIsDeclined() throws Exception {
        // InitCallback comes before InitLog so that the exit callback is registered when the
        // agreement is declined.
        host.exec("InitCallback");
        host.exec("InitLog");
        host.exec("wait 1");

        host.exec("tap btn_negative");

        assertEquals("OnExitGame []", host.calls.get(host.calls.size() - 1));
        // Declining also kills the process, which Robolectric records instead of exiting the test
        // JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertFalse(GoatSDKWrapper.sdkInitCompleted);
    }

    @Test
    public void urlsComeFromTheConfig() throws Exception {
        host.exec("GetPrivacyAgreementUrl");
        host.exec("GetTeamOfServiceUrl");

        // The privacy URL's callback is not the last call, so only its presence is checked.
        assertTrue(host.calls.contains("OnGetURL [" + base + "/pages/privacy]"));
        assertEquals("OnGetURL [" + base + "/pages/service]", host.calls.get(host.calls.size() - 1));
    }

    @Test
    public void openUrlShowsThePage() throws Exception {
        host.exec("OpenUrl " + base + "/pages/news r1 Hero 3 s1 S1");

        assertEquals("OnOpenURL []", host.calls.get(host.calls.size() - 1));
        assertEquals("WebViewDialog url=" + base + "/pages/news", host.screen());
    }

    @Test
    public void openSurveyPageShowsTheSurveyWithTheUserAndRole() throws Exception {
        JsonObject user = login(host);

        host.exec("OpenSurveyPage " + base + "/pages/questionnaire?id=1 s1 S1 r1 勇者");

        assertEquals("OnOpenURL []", host.calls.get(host.calls.size() - 1));
        // The survey URL already has a query, so the user and role are appended with &. token
        // takes the user's source_token, and the role name is percent-encoded as UTF-8.
        assertEquals("WebViewDialog url=" + base + "/pages/questionnaire?id=1&token="
                + user.get("source_token").getAsString() + "&user_id=" + user.get("user_id").getAsString()
                + "&server_id=s1&role_id=r1&server_name=S1&role_name=%E5%8B%87%E8%80%85&open_source=sdk",
                host.screen());
    }

    @Test
    public void aSurveyLinkInThePageGetsTheUserOnlyOnThePagesOwnHost() throws Exception {
        JsonObject user = login(host);
        host.exec("OpenUrl " + base + "/pages/news r1 Hero 3 s1 S1");
        WebView page = page(host.topDialog());
        WebViewClient client = shadowOf(page).getWebViewClient();

        // A same-host survey link is taken over and reopened with the user's parameters. A link on
        // another host is left to the WebView and opens no new page.
        assertTrue(client.shouldOverrideUrlLoading(page, base + "/pages/questionnaire?id=2"));
        String survey = host.screen();
        assertTrue(survey, survey.startsWith("WebViewDialog url=" + base + "/pages/questionnaire?id=2&token="
                + user.get("source_token").getAsString() + "&user_id="));
        assertFalse(client.shouldOverrideUrlLoading(page, "http://elsewhere.example/questionnaire?id=2"));
        assertEquals(survey, host.screen());
    }

    @Test
    public void thePageAnswersAPromptCancelledFromOutsideAndStopsSensingWhenClosed() throws Exception {
        ShadowSensorManager sensors = shadowOf(host.controller.get().getSystemService(SensorManager.class));
        // One accelerometer is added so the open page has a sensor to register against, which
        // should give exactly one listener.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        host.exec("OpenUrl " + base + "/pages/news r1 Hero 3 s1 S1");
        Dialog dialog = host.topDialog();
        WebView page = page(dialog);
        assertEquals(1, sensors.getListeners().size());

        JsPromptResult answer = ShadowJsPromptResult.newInstance();
        // The prompt shows a dialog, and cancelling that dialog from outside must cancel the
        // page's JsPromptResult.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, base + "/pages/news", "name?", "", answer);
        host.topDialog().cancel();
        host.settle();
        assertTrue(shadowOf(answer).wasCancelled());

        // Back closes the page dialog, and closing must unregister the sensor listener.
        dialog.onBackPressed();
        host.settle();
        assertFalse(dialog.isShowing());
        assertEquals(0, sensors.getListeners().size());
    }

    @Test
    public void startCustomServiceShowsTheCustomerServicePage() throws Exception {
        login(host);

        host.exec("StartCustomService r1 Hero 3 s1 S1");

        String screen = host.screen();
        // Only some query parameters are checked, so their order and any others do not matter.
        assertTrue(screen, screen.startsWith("WebViewDialog url=" + base + "/pages/customer-service?"));
        assertTrue(screen, screen.contains("sdkVersion=3.3.6"));
        assertTrue(screen, screen.contains("appId=com.velsavik.snd.cn.mfcc"));
        assertTrue(screen, screen.contains("target=cn"));
    }

    @Test
    public void gameRoleReachesTheServerAndTheChannel() throws Exception {
        String userId = login(host).get("user_id").getAsString();

        // The server's latest role must carry the signed-in user's id and the role's fields. The
        // channel SDK's last extra data must be of type enterServer with the same role and server
        // ids.
        host.exec("GameRole 10006 r1 Hero 3 s1 S1 0 0 p P 0 x 1 0");

        List<JsonObject> roles = PlatformServer.ensureStarted().roles();
        JsonObject role = roles.get(roles.size() - 1);
        assertEquals(userId, role.get("user_id").getAsString());
        assertEquals("s1", role.get("serverId").getAsString());
        assertEquals("S1", role.get("serverName").getAsString());
        assertEquals("r1", role.get("roleId").getAsString());
        assertEquals("Hero", role.get("roleName").getAsString());
        assertEquals("enterServer", OasisSDK.lastExtData.get("type"));
        assertEquals("r1", OasisSDK.lastExtData.get("roleId"));
        assertEquals("s1", OasisSDK.lastExtData.get("serverId"));
    }

    @Test
    public void logoutSignsOutOnTheServer() throws Exception {
        String token = login(host).get("token").getAsString();

        host.exec("Logout");

        assertEquals("OnLogoutSuccess []", host.calls.get(host.calls.size() - 1));
        for (JsonObject user : PlatformServer.ensureStarted().users().values()) {
            assertFalse(token.equals(user.get("token").getAsString()));
        }
    }

    @Test
    public void exitGameReportsCodeZero() throws Exception {
        host.exec("ExitGame");

        // ExitGame reports code 0 with two empty strings.
        assertEquals("OnGenericCallback [0, , ]", host.calls.get(host.calls.size() - 1));
    }

    @Test
    public void getSdkInfoGivesThePlatformAndVersion() throws Exception {
        host.exec("GetSDKInfo platform");
        host.exec("GetSDKInfo sdk_version");

        // The platform callback is not the last call, so only its presence is checked.
        assertTrue(host.calls.contains("OnGetSDKInfoCallback [0, VelsaVik, ]"));
        assertEquals("OnGetSDKInfoCallback [0, 3.3.6, ]", host.calls.get(host.calls.size() - 1));
    }

    @Test
    public void setFrameRatePrefersTheDisplayModeOfThatRate() throws Exception {
        startSdk(host);

        host.exec("SetFrameRate 90");

        assertEquals("OnLog [" + LogType.Log + ", set frame success]", host.calls.get(host.calls.size() - 1));
        int chosen = host.controller.get().getWindow().getAttributes().preferredDisplayModeId;
        // For each supported mode, being the chosen one must coincide with a 90 Hz refresh rate,
        // so the chosen id belongs to a 90 Hz mode.
        for (Display.Mode mode : host.controller.get().getDisplay().getSupportedModes()) {
            assertEquals(mode.getRefreshRate() == 90f, mode.getModeId() == chosen);
        }
        // A 45 request is expected to fail and leave the 90 Hz preference untouched.
        host.exec("SetFrameRate 45");
        assertEquals("OnLog [" + LogType.Log + ", set frame failed]", host.calls.get(host.calls.size() - 1));
        assertEquals(chosen, host.controller.get().getWindow().getAttributes().preferredDisplayModeId);
    }

    @Test
    public void rechargeBeforeSignInGivesTheServersRefusal() throws Exception {
        startSdk(host);
        // Counting orders before the attempt shows afterwards that the refusal created no order.
        int orders = PlatformServer.ensureStarted().orders().size();

        host.exec("Recharge sku1 6.00 CNY s1 S1 r1 Hero cp1 x");

        assertEquals("OnRechargeFailure [2001, not signed in: token missing or invalid]",
                host.calls.get(host.calls.size() - 1));
        assertEquals(orders, PlatformServer.ensureStarted().orders().size());
    }

    private static WebView page(Dialog dialog) {
        // A dialog's page sits somewhere under its window's decor view, so the WebView is searched
        // for there.
        return UnityHost.findWebView(dialog.getWindow().getDecorView());
    }

    @Test
    public void deviceFigures() throws Exception {
        String tmp = System.getProperty("java.io.tmpdir");

        // The CPU model string must end with & followed by the device's Build.HARDWARE value.
        assertTrue(((String) host.exec("GetCPUModel")).endsWith("&" + Build.HARDWARE));
        long pss = (Long) host.exec("GetPss");
        // PSS must be non-negative and a multiple of 1024, so 2048 passes but 2000 fails.
        assertTrue(pss >= 0 && pss % 1024 == 0);
        // Total storage must be at least the usable space of the data directory.
        assertTrue((Long) host.exec("GetStorageSize")
                >= (Long) host.exec("GetUsableSpace " + Environment.getDataDirectory().getPath()));
        assertTrue((Long) host.exec("GetUsableSpace " + tmp) > 0);
        // A directory that does not exist reports 0 usable bytes.
        assertEquals(0L, host.exec("GetUsableSpace " + new File(tmp, "no-such-dir").getPath()));
        assertTrue((Float) host.exec("GetRefreshRate") > 0f);
    }
}
