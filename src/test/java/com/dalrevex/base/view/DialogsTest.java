/*
 * Checks through the Unity host which dialog is on top at each step. After init it is the
 * agreement page, there is none once that is accepted and the permission granted, and there is a
 * loading dialog while a login request waits for its answer.
 */
package com.dalrevex.base.view;

import com.dalrevex.stub.server.PlatformServer;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.GoatSDKWrapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Test
    public void theAgreementPageAndTheLoadingDialogOpen() throws Exception {
        UnityHost host = new UnityHost().launch();
        host.exec("InitLog");
        host.exec("wait 1");
        // The screen text is the assertion message, so a failure shows what was really shown; the
        // URL must be the stub server's terms page.
        assertTrue(host.screen(), host.screen().startsWith("AgreementWebViewDialog ")
                && host.screen().endsWith(" url=" + PlatformServer.ensureStarted().url() + "/pages/terms"));
        host.exec("tap btn_positive");
        host.exec("grant");
        assertNull(host.topDialog());

        // Called as Unity calls it, without letting the main looper run: the server's answer waits.
        GoatSDKWrapper.QuickLogin(host.callback);
        assertTrue(host.topDialog() instanceof LoadingDialog);
        // settle lets the answer arrive, which must close the loading dialog and send exactly one
        // successful login result to Unity.
        host.settle();
        assertNull(host.topDialog());
        assertEquals(1, host.calls.stream().filter(c -> c.startsWith("OnLoginResult [0, ")).count());
    }
}
