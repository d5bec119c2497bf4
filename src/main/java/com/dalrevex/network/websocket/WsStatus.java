/*
 * Groups the connection status codes and the close-reason text that the WebSocket client uses.
 */
package com.dalrevex.network.websocket;

public class WsStatus {

    //连接状态
    class CODE {
        public static final int CONNECT_SUCCESS = 101;//连接成功
        public static final int CLOSE = 1001;//退出
    }

    class TIP {
        public static final String CLOSE = "client close";
    }
}
