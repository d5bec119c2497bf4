package com.velsavik.snd.sdk;

import com.dalrevex.network.storage.ConfigStorage;
import com.dalrevex.stub.server.PlatformServer;
import com.velsavik.snd.example.UnityHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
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
        new UnityHost().launch();

        assertEquals(PlatformServer.ensureStarted().url() + "/pages/privacy",
                ConfigStorage.getCfg().getPrivacyAgreementUrl());
    }
}
