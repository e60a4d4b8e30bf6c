/*
 * Restarts WebSocketService when the restart action arrives. WebSocketClient sends this action on
 * close and the service sends it from onDestroy. The restarted service then reconnects if the
 * socket is down.
 */
package com.fentano.fentano.user.activity.autobahn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WebSocketRestartBroadcast extends BroadcastReceiver {
    /**
     * 接收器工作的方法
     * onReceive() 方法是在主线程中运行的，所以也不要让这个方法中执行一些耗时操作，否则将会导致程序无响应。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.fentano.fentano.service.websocket.restart".equals(intent.getAction())) {
            // 重启服务
            Intent i = new Intent(context, WebSocketService.class);
            // The receiver's context may not be an activity, so the new-task flag is added to the
            // intent.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startService(i);
        }
    }
}
