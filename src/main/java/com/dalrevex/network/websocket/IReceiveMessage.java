/*
 * Callbacks for a WebSocket connection's success, failure, closure and incoming text.
 */
package com.dalrevex.network.websocket;

public interface IReceiveMessage {

    public void onConnectSuccess();

    public void onConnectFailed();

    public void onClose();

    public void onMessage(String text);
}
