package com.dalrevex.network.websocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One websocket to one URL. Open, failure, close and text messages are reported through the
 * IReceiveMessage given to init.
 */
public class WsManager {
    private static volatile WsManager INSTANCE;

    private final OkHttpClient client = new OkHttpClient();
    private String url;
    private IReceiveMessage receiveMessage;
    private WebSocket webSocket;

    private WsManager() {
    }

    public static WsManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WsManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WsManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Keeps the URL and the listener, then connects.
     */
    public void init(String url, IReceiveMessage receiveMessage) {
        this.url = url;
        this.receiveMessage = receiveMessage;
        connect();
    }

    /**
     * Opens a new socket to the URL from init, closing the current one first.
     */
    public synchronized void connect() {
        close();
        Request request = new Request.Builder().url(url).build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                if (response.code() == WsStatus.CODE.CONNECT_SUCCESS) {
                    receiveMessage.onConnectSuccess();
                } else {
                    receiveMessage.onConnectFailed();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                receiveMessage.onMessage(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // The server asked to close; answer so the close completes.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                receiveMessage.onClose();
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                receiveMessage.onConnectFailed();
            }
        });
    }

    /**
     * @return false when there is no socket or OkHttp refuses the message (closing or full queue)
     */
    public boolean sendMessage(String text) {
        WebSocket socket = webSocket;
        return socket != null && socket.send(text);
    }

    /**
     * Closes the socket with WsStatus's going-away code; nothing happens when none is open.
     */
    public synchronized void close() {
        if (webSocket != null) {
            webSocket.close(WsStatus.CODE.CLOSE, WsStatus.TIP.CLOSE);
            webSocket = null;
        }
    }
}
