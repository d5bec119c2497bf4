/*
 * Builds request signatures. A GET or POST OkHttp request is parsed into a key-sorted TreeMap of
 * its query or JSON-body parameters, and three BaseReq header values are added. The map is joined
 * into a URL-encoded "k=v&k=v" string, an authorization token or environment secret is appended,
 * and the result is MD5-hashed. generateParameterMaps picks the GET or POST parser by method, and
 * getMap does the JSON parsing. sandboxLog reuses the same parsing to dump headers and parameters.
 */
package com.dalrevex.network.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dalrevex.base.crypts.Md5;
import com.dalrevex.network.http.BaseReq;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterUtils {

    /**
     * Returns null for any method other than GET or POST.
     */
    public static TreeMap<String, Object> generateParameterMaps(String env, Request request) throws IOException {
        String method = request.method();
        TreeMap<String, Object> parameters = null;
        if (method.equals("GET")) {
            parameters = generateGetParameterMaps(env, request.url().toString());
        } else if (method.equals("POST")) {
            parameters = generatePostParameterMaps(env, request.body());
        }
        return parameters;
    }

    public static TreeMap<String, Object> generateGetParameterMaps(String env, String url) throws UnsupportedEncodingException {
        TreeMap<String, Object> parameters = new TreeMap<>();
        // A URL with no '?' yields an empty map.
        String[] urlInfo = url.split("\\?");
        if (urlInfo.length > 1) {
            //请求参数
            String requestStringArray = urlInfo[1];
            String[] stringList = requestStringArray.split("&");
            for (String s : stringList) {
                String[] params = s.split("=");
                String k = URLDecoder.decode(params[0], "UTF-8");
                // A pair with no '=' gets an empty value, and a repeated key keeps its last value.
                // For example "?b=2&a=%20" gives {a=" ", b="2"}.
                String v = params.length > 1 ? URLDecoder.decode(params[1], "UTF-8") : "";
                parameters.put(k, v);
            }
        }
        return parameters;
    }

    /**
     * The body is copied into a buffer so it can be read as text.
     */
    public static TreeMap<String, Object> generatePostParameterMaps(String env, RequestBody body) throws IOException {

        Buffer buffer = new Buffer();
        body.writeTo(buffer);

        Charset charset = Charset.forName("UTF-8");

        MediaType mediaType = body.contentType();
        if (mediaType != null) {
            // Uses the charset declared in the content type, falling back to UTF-8 when none is
            // declared.
            charset = mediaType.charset(Charset.forName("UTF-8"));
        }
        String rawReqString = buffer.readString(charset);
        if (TextUtils.isEmpty(rawReqString)) {
            return new TreeMap<>();
        }
        // Returns null when the body text is not a JSON object.
        return getMap(rawReqString);
    }

    /**
     * Keys come out in TreeMap order and only the values are URL-encoded. For example {b=1, a="x
     * y"} gives "a=x+y&b=1", which drops the trailing '&'. An empty map gives "".
     */
    public static String generateParameterString(String env, TreeMap<String, Object> parameters) throws UnsupportedEncodingException {
        StringBuilder result;
        if (parameters.size() > 0) {
            result = new StringBuilder();
            for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                result.append(entry.getKey());
                result.append("=");
                result.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                result.append("&");
            }
            return result.substring(0, result.length() - 1);
        }
        return "";
    }


    public static String generateSign(String env, Request req, BaseReq baseReq) {
        String sign = "";
        String secret;
        // Lower-casing comes first, so "SANDBOX" selects the sandbox secret.
        env = env.toLowerCase();
        if (TextUtils.isEmpty(env)) {
            env = "release";
        }
        if (env.equals("sandbox")) {
            secret = "<SANDBOX_SIGN_SECRET>";
        } else {
            secret = "<RELEASE_SIGN_SECRET>";
        }

        try {
            TreeMap<String, Object> parameters = generateParameterMaps(env, req);
            // These header values are added after parsing, so they are signed too, and they
            // replace any request parameter with the same name.
            parameters.put("h_device_id", baseReq.getDeviceId());
            parameters.put("h_timestamp", baseReq.getTimestamp());
            parameters.put("h_api_version", baseReq.getApiVersion());
            sign = generateParameterString(env, parameters);
            if (!TextUtils.isEmpty(baseReq.getAuthorization())) {
                // When an authorization value is present it replaces the secret, with every "gt "
                // removed from it.
                sign += baseReq.getAuthorization().replaceAll("gt ", "");
            } else {
                sign += secret;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If an exception is caught, whatever sign holds at that moment is hashed, possibly "".
        return Md5.encode(sign);
    }


    public static void sandboxLog(String env, Request request, Map<String, String> headers) {
        try {
            // Unlike generateSign, this match is case-sensitive and there is no lower-casing.
            if (env.equals("sandbox")) {
                StringBuilder log = new StringBuilder();
                log.append("\nHeader:\n");
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    log.append(entry.getKey());
                    log.append(":");
                    log.append(entry.getValue());
                    log.append("\n");
                }
                log.append("\nBody:\n");

                TreeMap<String, Object> parameters = generateParameterMaps(env, request);
                // GET parameters are printed one "key:value" per line, while POST parameters are
                // serialized as a single JSON string.
                if (request.method().equals("GET")) {
                    for (Map.Entry<String, Object> entry : parameters.entrySet()) {
                        log.append(entry.getKey());
                        log.append(":");
                        log.append(entry.getValue());
                        log.append("\n");
                    }
                } else {
                    Gson gson = new Gson();
                    String json = gson.toJson(parameters);
                    log.append(json);
                    log.append("\n");
                }

                Log.e("OkHttp", log.toString());
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a JSON object into a sorted map. Values keep their org.json types, so nested objects
     * and arrays print as JSON text through String.valueOf. Invalid JSON logs the stack trace and
     * returns null.
     */
    public static TreeMap<String, Object> getMap(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            TreeMap<String, Object> valueMap = new TreeMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
