/*
 * Drives UnionSDK's phone-binding and user-info jobs after the shared signed-in setup from
 * ServerJobsTest. Each callback is captured in a Recorder, and the outcome is compared with the
 * user the platform server keeps.
 */
package com.dalrevex.sdk;

import android.app.Activity;

import com.dalrevex.bean.None;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.bean.UserInfo;
import com.dalrevex.interfaces.DispatcherCallback;
import com.dalrevex.stub.server.PlatformServer;
import com.google.gson.JsonObject;
import com.velsavik.snd.example.UnityHost;
import com.velsavik.snd.sdk.ServerJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * UnionSDK's user jobs after the bridge's QuickLogin, against the platform server's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /** Keeps each result as "success"/"failure code message"/"error message", and the data. */
    public static class Recorder<T> implements DispatcherCallback<T> {
        /**
         * Gets one entry per callback in arrival order, so a single success prints as [success]
         * and any repeated or extra callback makes the comparison fail.
         */
        public final List<String> results = new ArrayList<>();
        /**
         * Holds the data of the latest onSuccess only; failures and errors leave it unchanged.
         */
        public T data;

        @Override
        public void onSuccess(String message, T data) {
            results.add("success");
            this.data = data;
        }

        @Override
        public void onFailure(int code, String message) {
            results.add("failure " + code + " " + message);
        }

        @Override
        public void onError(Exception e) {
            // A null exception message is recorded as "error null" through string concatenation.
            results.add("error " + e.getMessage());
        }
    }

    @Test
    public void sendSmsThenBindPhoneBindsThePhoneToTheUser() throws Exception {
        UnityHost host = ServerJobsTest.signedIn();
        Activity activity = host.controller.get();
        Recorder<None> sms = new Recorder<>();
        Recorder<UnionUser> bind = new Recorder<>();

        UnionSDK.getInstance().sendSms(activity, "13800000000", sms);
        // Each job is settled before the next step, so the code is sent before the binding and
        // both callbacks have been recorded before the recorders are read.
        host.settle();
        UnionSDK.getInstance().bindPhone(activity, "13800000000", "1234", bind);
        host.settle();

        List<JsonObject> sent = PlatformServer.ensureStarted().smsSent();
        assertEquals("13800000000", sent.get(sent.size() - 1).get("phone").getAsString());
        assertEquals("[success]", sms.results.toString());
        assertEquals("[success]", bind.results.toString());
        // The bound user must be the server's channel-account user, now carrying the phone number
        // that was sent.
        JsonObject kept = ServerJobsTest.oasisUser();
        assertEquals(kept.get("user_id").getAsString(), bind.data.getUserId());
        assertEquals("13800000000", kept.get("phone").getAsString());
    }

    @Test
    public void getUserInfoReturnsTheSignedInUsersInfo() throws Exception {
        UnityHost host = ServerJobsTest.signedIn();
        Recorder<UserInfo> info = new Recorder<>();

        UnionSDK.getInstance().getUserInfo(host.controller.get(), info);
        host.settle();

        assertEquals("[success]", info.results.toString());
        // The account in the returned info must be the server user's username.
        assertEquals(ServerJobsTest.oasisUser().get("username").getAsString(), info.data.getAccount());
    }
}
