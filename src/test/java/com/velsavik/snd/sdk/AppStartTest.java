package com.velsavik.snd.sdk;

import com.dalrevex.network.storage.ConfigStorage;
import com.dalrevex.stub.server.PlatformServer;
import com.velsavik.snd.example.UnityHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    @Test
    public void applicationFromManifestFetchesTheGamesConfig() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);
        // attachBaseContext ran MultiDex.install, which finds the VM loads several dex files itself.
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
        new UnityHost().launch();

        // The config comes from the stand-in for the manifest's sandbox game key.
        assertEquals(PlatformServer.ensureStarted().url() + "/pages/privacy",
                ConfigStorage.getCfg().getPrivacyAgreementUrl());
    }
}
