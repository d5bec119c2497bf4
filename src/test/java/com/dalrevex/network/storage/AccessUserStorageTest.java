/*
 * Checks how network responses are folded into the stored signed-in user, keyed by request path:
 * login paths replace the whole record, the binding path merges into it, and the logout path
 * removes it. Each step passes a Retrofit success response from the user helper to
 * upsertFromNetwork and then reads the stored user back. The steps share one store, so they must
 * run in this order.
 */
package com.dalrevex.network.storage;

import android.content.Context;

import com.dalrevex.base.cache.Cache;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AccessUserStorageTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /**
     * Wraps the given data JSON in an envelope with errCode 0 and message ok. It parses through a
     * TypeToken so Gson keeps the generic UnionUser type, which means user("{}") yields a success
     * response whose data is a UnionUser with no fields set.
     */
    private static Response<Resp<UnionUser>> user(String json) {
        Resp<UnionUser> resp = new Gson().fromJson("{\"errCode\":0,\"message\":\"ok\",\"data\":" + json + "}",
                new TypeToken<Resp<UnionUser>>() {}.getType());
        return Response.success(resp);
    }

    @Test
    public void authPathsReplaceUserPathsMergeAndLogoutClears() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String base = PlatformServer.ensureStarted().url();

        AccessUserStorage.upsertFromNetwork(app, base + "/api/v1/login",
                user("{\"user_id\":\"1\",\"token\":\"t1\",\"nick\":\"first\",\"email\":\"a@b\"}"));
        // The second login carries no email, so a null email afterwards shows the first record was
        // replaced rather than merged.
        AccessUserStorage.upsertFromNetwork(app, base + "/api/v1/third/login",
                user("{\"user_id\":\"2\",\"token\":\"t2\",\"nick\":\"second\",\"user_type\":\"visitor\"}"));
        UnionUser replaced = AccessUserStorage.getAuthUser(app);
        assertEquals("2", replaced.getUserId());
        assertNull(replaced.getEmail());

        // The empty token and nick must not overwrite the stored t2 and second, while the
        // non-empty user_type does.
        AccessUserStorage.upsertFromNetwork(app, base + "/api/v1/binding",
                user("{\"user_id\":\"2\",\"token\":\"\",\"nick\":\"\",\"user_type\":\"phone\"}"));
        UnionUser merged = AccessUserStorage.getAuthUser(app);
        assertEquals("t2", merged.getToken());
        assertEquals("second", merged.getNick());
        assertEquals("phone", merged.getUserType());

        // A token written under this file-cache key beforehand must not keep exist() true after
        // the logout path.
        Cache.getInstance().getFileCache(app).writeString("union_user_token", "gt legacy");
        AccessUserStorage.upsertFromNetwork(app, base + "/api/v1/logOut", user("{}"));
        assertFalse(AccessUserStorage.exist(app));
    }
}
