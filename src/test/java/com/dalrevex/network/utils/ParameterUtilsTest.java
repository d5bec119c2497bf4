/*
 * Checks the request signature, which is an MD5 hash of a sorted parameter string. The parameters
 * come from the JSON body or the query, plus the three header fields read from a BaseReq. They are
 * sorted by key and joined as key=value with &. While signed out the string is closed with the
 * environment's secret, and while signed in with the stored token.
 */
package com.dalrevex.network.utils;

import android.content.Context;

import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.http.BaseReq;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.stub.server.PlatformServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParameterUtilsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        PlatformServer.ensureStarted();
    }

    /**
     * BigInteger with signum 1 reads the digest as non-negative, and %032x pads it back to 32 hex
     * digits, so a digest whose first byte is below 0x10 keeps its leading zeros.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signIsMd5OfSortedParamsAndHeadersThenTokenOrSecret() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String url = PlatformServer.ensureStarted().url();
        Request post = new Request.Builder().url(url + "/api/v1/order")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"skuId\":\"s 1\",\"amount\":\"6.00\"}")).build();
        Request get = new Request.Builder().url(url + "/api/v1/checkBind?type=phone&open_user_info=138").build();

        // Signed out: the env's secret closes the string.
        BaseReq req = new BaseReq(app);
        String headers = "h_api_version=1&h_device_id=" + req.getDeviceId() + "&h_timestamp=" + req.getTimestamp();
        // Keys sort as amount, then the h_ headers, then skuId, and the space in "s 1" is expected
        // as +; the closing secret follows the last value with no separator. The lower-case
        // "sandbox" used for the GET is expected to select the same secret.
        assertEquals(md5("amount=6.00&" + headers + "&skuId=s+1<SANDBOX_SIGN_SECRET>"),
                ParameterUtils.generateSign("SANDBOX", post, req));
        // A GET's query parameters are signed too.
        assertEquals(md5(headers + "&open_user_info=138&type=phone<SANDBOX_SIGN_SECRET>"),
                ParameterUtils.generateSign("sandbox", get, req));

        // Signed in: the token, without "gt ", instead of the secret.
        UnionUser user = new UnionUser();
        user.setToken("tok9");
        AccessUserStorage.setAuthUser(app, user);
        // A fresh BaseReq is built after storing the user, and the header string is rebuilt from
        // its device id and timestamp, because generateSign reads those values from the req it is
        // given.
        req = new BaseReq(app);
        headers = "h_api_version=1&h_device_id=" + req.getDeviceId() + "&h_timestamp=" + req.getTimestamp();
        assertEquals(md5("amount=6.00&" + headers + "&skuId=s+1tok9"), ParameterUtils.generateSign("SANDBOX", post, req));
    }
}
