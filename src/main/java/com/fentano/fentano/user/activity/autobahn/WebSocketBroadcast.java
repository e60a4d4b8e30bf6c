/*
 * Receives each text frame that WebSocketClient rebroadcasts under the websocket action. When a
 * user is stored and ChatListActivity is in front, it posts the raw string on EventBus. Otherwise
 * insertInfo parses the JSON, saves the message as received, updates or inserts the conversation
 * summary for the sender, and posts an Event_msg. The frame is printed in every case.
 */
package com.fentano.fentano.user.activity.autobahn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.bean.Event_msg;
import com.fentano.fentano.user.bean.MessageBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserDB;
import com.fentano.fentano.user.utils.UserInfoUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketBroadcast extends BroadcastReceiver {

    /**
     * The same receiver instance stays registered by WebSocketService, so myuid keeps its last
     * value when a later broadcast finds no stored user.
     */
    private String myuid;
    private UserDB userDB;
    private RegisterBean registerBean;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.fentano.fentano.broadcast.websocket".equals(intent.getAction())) {
            // 获取返回数据
            String result = intent.getStringExtra("result");
            userDB = new UserDB(context);
            registerBean = UserInfoUtil.getUserInfo(context);
            if (registerBean != null)
                myuid = registerBean.getUser_id();
            // With no known user id, the frame is neither forwarded nor stored.
            if (myuid != null) {
                if (ChatListActivity.isFront)
                    EventBus.getDefault().post(result);
                else insertInfo(result);
            }
            System.out.println("服务器返回：" + result);
        }
    }

    /**
     * msg must be a JSON object with a "data" object holding every key read below. Any missing key
     * throws JSONException, which is caught and printed, and the message is dropped before it is
     * inserted.
     */
    public void insertInfo(String msg) {
        try {
            JSONObject jsonObject = new JSONObject(msg);
            JSONObject data = jsonObject.getJSONObject("data");
            if (data != null) {
                // A message is saved only when content or url is non-empty. The Event_msg below is
                // posted either way.
                if (!TextUtils.isEmpty(data.getString("content")) || !TextUtils.isEmpty(data.getString("url"))) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.setMsgid(data.getString("msgid"));
                    messageBean.setTimestamp(data.getInt("timestamp"));
                    messageBean.setTo(data.getInt("to"));
                    messageBean.setFrom(data.getInt("from"));
                    messageBean.setMtype(data.getString("mtype"));
                    // content arrives Base64-encoded and is decoded before it is stored.
                    messageBean.setContent(RequestBodyUtil.getFromBase64(data.getString("content")));
                    messageBean.setUrl(data.getString("url"));
                    messageBean.setFilesize(data.getInt("filesize"));
                    messageBean.setFilename(data.getString("filename"));
                    messageBean.setMsgType(0);  //0,收到消息 1,发出消息
                    messageBean.setMyuid(myuid);
                    messageBean.setOtheruid(data.getInt("from") + "");
                    //加入数据库
                    userDB.insertMessage(messageBean);
                    // The existing conversation row is looked up first, so its subject and picture
                    // carry over into the updated summary.
                    SystemMessageBean dbMessage = userDB.getChatMember(data.getInt("from") + "", myuid);
                    SystemMessageBean systemMessageBean = new SystemMessageBean();
                    systemMessageBean.setMyuid(myuid);
                    systemMessageBean.setOtherid(data.getInt("from") + "");
                    // Image messages leave the summary content unset. Only text messages copy the
                    // decoded content.
                    if ("img".equals(data.getString("mtype"))) {
                        systemMessageBean.setType("img");
                    } else if ("text".equals(data.getString("mtype"))) {
                        systemMessageBean.setType("text");
                        systemMessageBean.setContent(RequestBodyUtil.getFromBase64(data.getString("content")));
                    }
                    // The server timestamp is in seconds and is multiplied by 1000 to get
                    // milliseconds. For example, 1500000000 becomes 1500000000000 before
                    // formatting.
                    String time = CommonUtils.getStrTime((1000L * Long.valueOf(data.getInt("timestamp"))) + "");
                    systemMessageBean.setCreate_time(time);
                    if (dbMessage != null) {
                        systemMessageBean.setSubject(dbMessage.getSubject());
                        systemMessageBean.setPic(dbMessage.getPic());
                        userDB.updateChatMember(systemMessageBean);
                    } else userDB.insertChatMember(systemMessageBean);
                }
                EventBus.getDefault().post(new Event_msg("Just do it"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
