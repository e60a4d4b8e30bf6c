/*
 * Process-wide singleton that wraps one autobahn WebSocketConnection. The caller first calls
 * getWebSocketConnection(type, content), which creates the connection and records a pending
 * action, and then calls connect(). When the connection opens, pending TYPE_SEND_MSG content is
 * sent. Incoming text frames are broadcast under the websocket action with a "result" extra, and a
 * close broadcasts the restart action while a token is set.
 */
package com.fentano.fentano.user.activity.autobahn;

import android.content.Context;
import android.content.Intent;

import com.fentano.library.utils.StringUtil;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketException;
import de.tavendo.autobahn.WebSocketHandler;
import de.tavendo.autobahn.WebSocketOptions;

public class WebSocketClient {

    private static WebSocketClient webSocketClient = null;
    private Context context;
    private WebSocketConnection webSocketConnection;
    private WebSocketOptions connectOptions;
    private String responseMessage = "";
    private String token;
    private Intent intent_restart;
    private Intent intent;
    private int type;
    private String content;

    private WebSocketClient(Context context, String token) {
        this.context = context;
        this.token = token;
        intent_restart = new Intent("com.fentano.fentano.service.websocket.restart");
        intent = new Intent("com.fentano.fentano.broadcast.websocket");
    }

    /**
     * An existing instance takes the new context and token, and the new token is used on the next
     * connect().
     */
    public static WebSocketClient getInstance(Context context, String token) {
        if (webSocketClient == null) {
            webSocketClient = new WebSocketClient(context, token);
        } else {
            webSocketClient.context = context;
            webSocketClient.token = token;
        }
        return webSocketClient;
    }

    /**
     * The 30-second connect timeout is applied again on every call, even to a cached options
     * object.
     */
    public WebSocketOptions getConnectOptions() {
        if (connectOptions == null) {
            connectOptions = new WebSocketOptions();
        }
        //设置超时时间
        connectOptions.setSocketConnectTimeout(30000);
        return connectOptions;
    }

    /**
     * webSocketConnection must already exist, created through getWebSocketConnection, before this
     * runs. The token goes into the query string as it is.
     */
    public void connect() {
        try {
            webSocketConnection.connect("wss://apitest.im.legalservice.example/chat?token=" + token, new WebSocketHandler() {
                @Override
                public void onOpen() {
                    System.out.println("WebSocketClient----连接成功");
                    // type and content come from the most recent getWebSocketConnection(type,
                    // content) call.
                    if (type == WebSocketService.TYPE_SEND_MSG && !StringUtil.isEmpty(content)) {
                        webSocketConnection.sendTextMessage(content);
                    }
                }

                @Override
                public void onClose(int code, String reason) {
                    System.out.println("WebSocketClient----连接关闭(code:" + code + ",reason" + reason + ")");
                    // Each close asks for a service restart, which is how the socket reconnects.
                    if (token != null)
                        context.sendBroadcast(intent_restart);
                }

                @Override
                public void onTextMessage(String payload) {
                    System.out.println("WebSocketClient----onTextMessage" + payload);
                    responseMessage = payload;
                    // The same Intent object is reused, and its "result" extra is overwritten on
                    // every frame.
                    intent.putExtra("result", payload);
                    context.sendBroadcast(intent);
                }

                @Override
                public void onRawTextMessage(byte[] payload) {
                    System.out.println("WebSocketClient----onRawTextMessage:" + payload.toString());
                }

                @Override
                public void onBinaryMessage(byte[] payload) {
                    System.out.println("onBinaryMessage:" + payload.toString());
                }
            }, getConnectOptions());
        } catch (WebSocketException e) {
            e.printStackTrace();
        }
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * Returns false without sending when msg is empty or the connection is missing or not open.
     * Nothing is queued.
     */
    public boolean sendMsg(String msg) {
        boolean result = false;
        if (!StringUtil.isEmpty(msg) && webSocketConnection != null && webSocketConnection.isConnected()) {
            webSocketConnection.sendTextMessage(msg);
            result = true;
        }
        return result;
    }

    public WebSocketConnection getWebSocketConnection() {
        if (webSocketConnection == null) {
            webSocketConnection = new WebSocketConnection();
        }
        return webSocketConnection;
    }


    /**
     * 获取WebSocket链接
     *
     * @param type    进行操作的行为类型(1.连接,2.发送消息)
     * @param content 发送的指令
     */
    public WebSocketConnection getWebSocketConnection(int type, String content) {
        this.type = type;
        this.content = content;
        if (webSocketConnection == null) {
            webSocketConnection = new WebSocketConnection();
        }
        return webSocketConnection;
    }
}
