/*
 * Checks under Robolectric that the union file cache writes keys through to its SharedPreferences
 * file and removes them from it. Each check reads the XML file again through a fresh
 * SharedPreferencesImpl, not the in-memory instance, so it proves the change reached disk. The
 * stub platform server is started once before the class.
 */
package com.dalrevex.base.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrevex.stub.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /**
     * The cache's file as a restarted process finds it: read again from disk, not from the
     * SharedPreferences this process keeps in memory.
     */
    private static SharedPreferences readFromDisk(Context context) throws Exception {
        // SharedPreferencesImpl is hidden framework API, so its (File, int) constructor is reached
        // by reflection; a new instance loads the file from disk and does not share the context's
        // cached copy.
        Constructor<?> load = Class.forName("android.app.SharedPreferencesImpl").getDeclaredConstructor(File.class, int.class);
        load.setAccessible(true);
        File file = new File(context.getDataDir(), "shared_prefs/dalrevex_union_cache.xml");
        return (SharedPreferences) load.newInstance(file, Context.MODE_PRIVATE);
    }

    @Test
    public void aValueWrittenIsThereAfterARestartUntilRemoved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SharePreferenceOperator cache = Cache.getInstance().getFileCache(app);

        cache.writeString("union_test_key", "kept");
        assertEquals("kept", readFromDisk(app).getString("union_test_key", null));

        cache.remove("union_test_key");
        assertFalse(readFromDisk(app).contains("union_test_key"));
        // Once the key is removed, readString returns the empty string rather than null.
        assertEquals("", cache.readString("union_test_key"));
    }
}
