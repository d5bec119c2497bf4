/*
 * Manages a single login-out WebSocket through the shared WsManager. init builds the base URL from
 * the domain, and wsLoginOut either configures WsManager with that URL and a listener or, after
 * the first call, only asks it to reconnect. On a successful connect, the stored user's token, a
 * device id, the user id, the game id and a visitor flag are sent as one JSON message. destroy
 * closes the socket and leaves the flag set so that later calls only reconnect.
 */
package com.dalrevex.network;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.base.phone.Device;
import com.dalrevex.base.utils.MetaData;
import com.dalrevex.bean.UnionUser;
import com.dalrevex.network.storage.AccessUserStorage;
import com.dalrevex.network.websocket.IReceiveMessage;
import com.dalrevex.network.websocket.WsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Websocket
 */
public class UnionWsApi {

    /**
     * Holds null until init runs. wsLoginOut appends "/loginOut" to it, so a base B becomes
     * B/loginOut.
     */
    private static String mainUrl;

    /**
     * Starts true so that only the first wsLoginOut passes the URL and listener to WsManager.
     */
    private static boolean isInit = true;

    /**
     * 初始化URL，获取 WebSocket 父域名
     *
     * @param domain
     */
    public static void init(String domain) {
        mainUrl = Domain.REPORT_WS.getURL(domain);
    }


    public static void wsLoginOut(final Context context) {
        if (isInit) {
            isInit = false;
            // The listener acts only on a successful connect; failures, closes and incoming text
            // are ignored.
            WsManager.getInstance().init(mainUrl + "/loginOut", new IReceiveMessage() {
                @Override
                public void onConnectSuccess() {
                    sendMsg(context);
                }

                @Override
                public void onConnectFailed() {

                }

                @Override
                public void onClose() {

                }

                @Override
                public void onMessage(String text) {

                }
            });
        } else {
            WsManager.getInstance().connect();
        }
    }

    /**
     * Sends nothing when no authenticated user is stored. A JSONException drops the message after
     * printing the stack trace.
     */
    private static void sendMsg(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            UnionUser unionUser = AccessUserStorage.getAuthUser(context);
            if (unionUser != null) {
                jsonObject.put("token", unionUser.getToken());

                // Device id: the IMEI first, then the OAID, then the SDK's own device id
                String deviceId = Device.get(Device.Info.IMEI);
                if (TextUtils.isEmpty(deviceId)) {
                    if (TextUtils.isEmpty(Device.get(Device.Info.OAID))) {
                        deviceId = Device.get(Device.Info.DEVICE_ID);
                    } else {
                        deviceId = Device.get(Device.Info.OAID);
                    }
                }
                jsonObject.put("devId", deviceId);
                jsonObject.put("userId", unionUser.getUserId());
                jsonObject.put("gameId", MetaData.getInstance(context).getValue("UNION_GAME_ID"));
                // The user type is sent as a number: "visitor" becomes 1 and any other type
                // becomes 0.
                jsonObject.put("userType", unionUser.getUserType().equals("visitor") ? 1 : 0);
                WsManager.getInstance().sendMessage(jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    public static void close() {
        WsManager.getInstance().close();
    }


    /**
     * Sets isInit to false, the value it already holds after the first wsLoginOut, so later calls
     * skip re-initialization and just reconnect.
     */
    public static void destroy() {
        close();
        isInit = false;
    }
}
