/*
 * Service that keeps the chat socket alive. onCreate registers the message and restart receivers
 * and enters the foreground. Each start command reads TYPE and CONTENT and then either connects
 * through WebSocketClient, when disconnected and a network is available, or sends the content
 * directly, when already connected. onDestroy disconnects, unregisters the receivers and
 * broadcasts the restart action.
 */
package com.fentano.fentano.user.activity.autobahn;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.utils.UserDB;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.library.utils.NetStateUtil;

import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketOptions;

public class WebSocketService extends Service {
    private static WebSocketConnection webSocketConnection;
    private WebSocketOptions connectOptions;
    private WebSocketBroadcast webSocketBroadcast;
    private WebSocketRestartBroadcast restartBroadcast;

    public static final String TYPE = "TYPE";
    public static final String CONTENT = "CONTENT";
    public static final int TYPE_CONNECT = 1;
    public static final int TYPE_SEND_MSG = 2;
    UserDB userDB;
    RegisterBean registerBean;
    private int type;
    private String content;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 可能为 null
        type = intent != null ? intent.getIntExtra(TYPE, TYPE_CONNECT) : TYPE_CONNECT;
        content = intent != null ? intent.getStringExtra(CONTENT) : null;
        userDB = new UserDB(this);
        registerBean = UserInfoUtil.getUserInfo(this);
        // Without a stored user, the start command does nothing.
        if (registerBean != null) {     //连接
            WebSocketClient webSocketClient = WebSocketClient.getInstance(this, registerBean.getToken());
            webSocketConnection = webSocketClient.getWebSocketConnection(type, content);
            // When a send is requested while disconnected, the content is delivered by
            // WebSocketClient's onOpen after the connection opens. With no network, nothing
            // happens.
            if (!webSocketConnection.isConnected() && NetStateUtil.hasNetWorkConnection(this)) {
                webSocketClient.connect();
            } else if (webSocketConnection.isConnected() && type == TYPE_SEND_MSG && content != null) {
                webSocketConnection.sendTextMessage(content);
            }
        }
        return super.onStartCommand(intent, 0, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        webSocketBroadcast = new WebSocketBroadcast();
        restartBroadcast = new WebSocketRestartBroadcast();
        registerReceiver(webSocketBroadcast, new IntentFilter("com.fentano.fentano.broadcast.websocket"));
        registerReceiver(restartBroadcast, new IntentFilter("com.fentano.fentano.service.websocket.restart"));
        startForeground(-1213, new Notification());
    }

    @Override
    public void onDestroy() {
        if (webSocketConnection != null && webSocketConnection.isConnected()) {
            webSocketConnection.disconnect();
        }
        if (webSocketBroadcast != null) {
            unregisterReceiver(webSocketBroadcast);
        }
        // This is sent before restartBroadcast is unregistered, so the restart request goes out
        // while this service's receiver is still registered.
        sendBroadcast(new Intent("com.fentano.fentano.service.websocket.restart"));
        if (restartBroadcast != null) {
            unregisterReceiver(restartBroadcast);
        }
        super.onDestroy();
    }
}
