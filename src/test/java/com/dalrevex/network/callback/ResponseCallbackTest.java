/*
 * Calls ResponseCallback's Retrofit hooks directly with made-up responses, so no request is sent.
 * Each test checks what the dispatcher is told, and that no user is stored unless the call
 * succeeds. Recorder, from UserJobsTest, writes each outcome as one line in results.
 */
package com.dalrevex.network.callback;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.RetrofitApi;
import com.dalrevex.network.bean.Resp;
import com.dalrevex.network.request.LoginBody;
import com.dalrevex.network.service.AuthService;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.sdk.UserJobsTest.Recorder;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /** A login call (not sent): a success on it would store the user. */
    private static Call<Resp<UnionUser>> loginCall() {
        // The call is only passed as an argument and is never executed.
        return RetrofitApi.getService(AuthService.class).login(new LoginBody("tester", "tester123", "user"));
    }

    private static Response<Resp<UnionUser>> ok(int errCode, String message) {
        // Builds a parsed Resp with the given errCode and message and a user whose id is 7 and
        // token is t7.
        Resp<UnionUser> resp = new Gson().fromJson("{\"errCode\":" + errCode + ",\"message\":\"" + message
                + "\",\"data\":{\"user_id\":\"7\",\"token\":\"t7\"}}", new TypeToken<Resp<UnionUser>>() {}.getType());
        return Response.success(resp);
    }

    @Test
    public void errCodeHttpErrorAndNullBodyGoToFailureOrErrorAndStoreNothing() {
        Context app = RuntimeEnvironment.getApplication();
        Recorder<UnionUser> got = new Recorder<>();
        ResponseCallback<UnionUser> callback = new ResponseCallback<>(app, got);

        // A non-zero errCode on an HTTP success goes to onFailure with that code and message.
        callback.onResponse(loginCall(), ok(2003, "wrong password"));
        // An HTTP 500 goes to onError, with the error body text as the message.
        callback.onResponse(loginCall(), Response.error(500, ResponseBody.create(MediaType.parse("application/json"), "{}")));
        // A success without a body gives an error whose message is Body is NULL.
        callback.onResponse(loginCall(), Response.success((Resp<UnionUser>) null));

        assertEquals(3, got.results.size());
        assertEquals("failure 2003 wrong password", got.results.get(0));
        assertEquals("error {}", got.results.get(1));
        assertEquals("error Body is NULL", got.results.get(2));
        // None of the three responses stored the login user.
        assertFalse(AccessUserStorage.exist(app));
    }

    @Test
    public void aNetworkErrorWithoutMessageStillReachesTheCallerBehindTheLoadingDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder<UnionUser> got = new Recorder<>();

        // An IOException with no message still reaches the wrapped recorder through
        // DispatcherWithLoading, reported as error null.
        new ResponseCallback<>(activity, new DispatcherWithLoading<>(activity, got)).onFailure(loginCall(), new IOException());

        assertEquals(Collections.singletonList("error null"), got.results);
    }

    @Test
    public void aNullDispatcherGetsNothingAndNothingIsStored() {
        Context app = RuntimeEnvironment.getApplication();
        // With a null dispatcher, even an errCode 0 success must neither throw nor store the user.
        new ResponseCallback<UnionUser>(app, null).onResponse(loginCall(), ok(0, "ok"));
        assertFalse(AccessUserStorage.exist(app));
    }
}
