/*
 * Shows one conversation with the peer whose id, avatar and name arrive as intent extras, starting
 * from messages stored in UserDB and then appending live traffic. Incoming messages arrive as JSON
 * strings through EventBus and are decoded into MessageBean rows and saved. They are shown only
 * when their sender is the open peer, and the sender's profile is fetched in the background to
 * refresh the conversation-list entry. Outgoing text goes straight to the shared web socket; an
 * image goes through the gallery picker, a file path lookup, an upload-token request, and an
 * upload whose callback sends the resulting URL. dataList backs the adapter, so each append is
 * followed by a notify and a scroll to the last row.
 */
package com.fentano.fentano.user.activity.msg;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.autobahn.WebSocketClient;
import com.fentano.fentano.user.activity.login.contract.GetQiNiuTokenContract;
import com.fentano.fentano.user.activity.login.presenter.GetQiNiuTokenPresenterImp;
import com.fentano.fentano.user.adapter.MyChatAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.ChatUserInfo;
import com.fentano.fentano.user.bean.FullImageInfo;
import com.fentano.fentano.user.bean.MessageBean;
import com.fentano.fentano.user.bean.QiNiuTokenBean;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.CommonUtils;
import com.fentano.fentano.user.utils.PermissionsUtil;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UpLoadUtils;
import com.fentano.fentano.user.utils.UserDB;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.library.utils.NetStateUtil;
import com.qiniu.android.http.ResponseInfo;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.tavendo.autobahn.WebSocketConnection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the presenter's upload-token view, the receiver of upload results, and the click
 * listener for image bubbles inside adapter rows.
 */
public class ChatListActivity extends FentanoUserBaseActivity implements GetQiNiuTokenContract.View, UpLoadUtils.UploadCallback, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.iv_base_activity_back)
    ImageView ivBaseActivityBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.chat_list_view)
    RecyclerView recycleview;
    @BindView(R.id.chat_list_edit)
    EditText mEdit_content;
    @BindView(R.id.chat_list_smart)
    SmartRefreshLayout smartRefreshLayout;
    private UserDB userDB;
    /**
     * Public and static so other classes can read whether a chat screen is in the foreground; set
     * in onResume and cleared in onPause.
     */
    public static boolean isFront = false;
    RegisterBean registerBean;
    private String myuid;
    private String chatAvatar;
    private String othername;
    /**
     * Peer id from the intent, 0 when the extra is absent; compared with each incoming sender to
     * decide whether the message belongs on this screen.
     */
    private int chatUid;
    private List<MessageBean> recordList;
    private MyChatAdapter myChatAdapter;
    /**
     * Backing list of the adapter: a copy of the stored history at start, then grown by received
     * and sent messages.
     */
    private List<MessageBean> dataList;
    private Intent intent;
    private MessageBean messageBean;
    /**
     * Pending outgoing text and image URL; sendMsg reads them and resets both to empty after a
     * successful send.
     */
    private String msgContent;
    private String msgPicUrl;
    private LinearLayoutManager mLayoutManager;
    private static final String TAG = "ChatListActivity";
    private static final int RESULT_ALBUM = 1;
    /**
     * Path of the picked image, reset at each pick and read once the upload token arrives.
     */
    String imagePath;
    String[] mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    GetQiNiuTokenPresenterImp mGetTokenPresenter;

    String token;

    @Override
    protected int setContentView() {
        return R.layout.chat_list;
    }


    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the activity that started this one for a result, which the toolbar
        // back button does not do.
        setResult(RESULT_OK);
        finish();//关闭activity
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFront = true;
        // Storage permissions are checked again on each resume because a picked image is read from
        // external storage by file path.
        PermissionsUtil.checkAndRequestPermissions(ChatListActivity.this, mPermissionList);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
    }

    WebSocketClient webSocketClient;
    WebSocketConnection webSocketConnection;

    @Override
    protected void initView() {
        super.initView();
        ivBaseActivityBack.setVisibility(View.VISIBLE);
        // Registers for onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        mGetTokenPresenter = new GetQiNiuTokenPresenterImp(this);
        userDB = new UserDB(this);
        registerBean = UserInfoUtil.getUserInfo(this);
        // Null when no user is stored; used as the owner key for every database read and write
        // below.
        myuid = registerBean != null ? registerBean.getUser_id() : null;

        if (registerBean != null) {
            // Connects only when the shared connection is down and the network is up; otherwise
            // sendMsg retries the connection on the next send.
            webSocketClient = WebSocketClient.getInstance(this, registerBean.getToken());
            webSocketConnection = webSocketClient.getWebSocketConnection();
            if (!webSocketConnection.isConnected()) {
                if (NetStateUtil.hasNetWorkConnection(ChatListActivity.this)) {
                    webSocketClient.connect();
                }
            }

        }

        intent = getIntent();
        if (intent != null) {
            chatUid = intent.getIntExtra("chatUid", 0);
            chatAvatar = intent.getStringExtra("chatAvatar");
            othername = intent.getStringExtra("othername");
        }
        if (!TextUtils.isEmpty(othername)) {
            tvTitleCenter.setText(othername);
        }

        smartRefreshLayout.setBackgroundColor(Color.parseColor("#fafafa"));
        smartRefreshLayout.setPrimaryColors(Color.parseColor("#fafafa"), Color.parseColor("#fafafa"));
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(this).setShowBezierWave(true));
        // History is keyed by the peer id as a string plus the own id.
        recordList = userDB.getMessageBean("" + chatUid, myuid);

        // Received rows (msgType 0) take the avatar passed in the intent, so stored history shows
        // the current picture; skipped when no avatar was passed.
        if (recordList.size() > 0&&!TextUtils.isEmpty(chatAvatar)) {
            for (int i = 0; i < recordList.size(); i++) {
                int msgType = recordList.get(i).getMsgType();
                if (msgType == 0) {
                    recordList.get(i).setUserAvatar(chatAvatar);
                }
            }
        }

        mLayoutManager = new LinearLayoutManager(ChatListActivity.this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(mLayoutManager);
        recycleview.setHasFixedSize(true);
        dataList = new ArrayList<>();
        // A separate list, so appends never change recordList.
        dataList.addAll(recordList);
        myChatAdapter = new MyChatAdapter(dataList, ChatListActivity.this);
        recycleview.setAdapter(myChatAdapter);

        // Scrolls to the newest message, e.g. 12 rows end at position 11.
        if (dataList.size() > 0) {
            myChatAdapter.notifyDataSetChanged();
            recycleview.scrollToPosition(myChatAdapter.getItemCount() - 1);
        }
        myChatAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Empty strings are ignored; any other string is parsed as a chat message.
     */
    @Subscribe
    public void onEvent(String responsemessage) {

        if (!TextUtils.isEmpty(responsemessage)) {
            setResponse(responsemessage);
        }
    }

    public void setResponse(String msg) {

        mEdit_content.setText("");
        final JSONObject json;
        try {
            json = new JSONObject(msg);
            // A missing data object or any missing field read by getString or getInt throws
            // JSONException, and the catch at the end drops the whole message.
            JSONObject data = json.getJSONObject("data");
            if (data != null) {
                // Accepted when either the text or the url is non-empty, so images with no text
                // still pass.
                if (!TextUtils.isEmpty(data.getString("content")) || !TextUtils.isEmpty(data.getString("url"))) {
                    final int from = data.getInt("from");
                    messageBean = new MessageBean();
                    messageBean.setMsgid(data.getString("msgid"));
                    messageBean.setTimestamp(data.getInt("timestamp"));
                    messageBean.setTo(data.getInt("to"));
                    messageBean.setOtheruid("" + from);
                    messageBean.setFrom(data.getInt("from"));
                    messageBean.setMtype(data.getString("mtype"));
                    // Incoming text is decoded from base64 before storage, while outgoing text is
                    // stored as typed.
                    messageBean.setContent(RequestBodyUtil.getFromBase64(data.getString("content")));
                    messageBean.setUrl(data.getString("url"));
                    messageBean.setFilesize(data.getInt("filesize"));
                    messageBean.setFilename(data.getString("filename"));
                    // 0 marks a received message; sendMsg uses 1 for own messages.
                    messageBean.setMsgType(0);
                    messageBean.setMyuid(myuid);

                    final SystemMessageBean systemMessageBean = new SystemMessageBean();
                    systemMessageBean.setMyuid(myuid);
                    systemMessageBean.setOtherid("" + from);
                    // The timestamp is in seconds and is scaled to milliseconds in long
                    // arithmetic: 1500000000 becomes 1500000000000, which would overflow int past
                    // 2147483647.
                    systemMessageBean.setCreate_time(CommonUtils.getCurrentTime_format2("" + 1000L * Long.valueOf(data.getInt("timestamp"))));
                    // Intent values are placeholders until the profile request below succeeds and
                    // overwrites them.
                    systemMessageBean.setPic(chatAvatar);
                    systemMessageBean.setSubject(othername);
                    // Only img and text set a type; image entries carry no content text, and any
                    // other mtype leaves both unset.
                    if ("img".equals(data.getString("mtype"))) {
                        systemMessageBean.setType("img");
                    } else if ("text".equals(data.getString("mtype"))) {
                        systemMessageBean.setType("text");
                        systemMessageBean.setContent(RequestBodyUtil.getFromBase64(data.getString("content")));
                    }

                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("user_id", "" + from);
                    arrayMap.put("field", "true_name,avatar");
                    // Assigns the apiManagerService field that getApiManager also returns.
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(ChatListActivity.this, "https://api.account.example").getRetrofit(getDefaultHeader()));
                    // Runs on an io thread, delivers on the main thread, and is dropped when the
                    // activity is destroyed.
                    apiManagerService.userInfo(RequestBodyUtil.getRequest2(arrayMap, this)).compose(this.<Result<ChatUserInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ObserverWrapper<Result<ChatUserInfo>>(ChatListActivity.this, this, false) {
                                @Override
                                public void onSuccess(Result response) {
                                    ChatUserInfo userInfoBean = (ChatUserInfo) response.getData();
                                    systemMessageBean.setPic(userInfoBean.getAvatar());
                                    systemMessageBean.setSubject(userInfoBean.getTrue_name());
                                    // Updates the sender's conversation-list entry if one exists,
                                    // else inserts it; nothing is written when the request fails
                                    // or errors.
                                    if (userDB.getChatMember("" + from, myuid) != null) {
                                        userDB.updateChatMember(systemMessageBean);
                                    } else {
                                        userDB.insertChatMember(systemMessageBean);
                                    }

                                }

                                @Override
                                public void onFail(Result result) {
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }
                            });

                    // Stored regardless of which conversation is open, and before the profile
                    // request returns.
                    messageBean.setUserAvatar(chatAvatar);
                    userDB.insertMessage(messageBean);
                    // With chatUid 42, a message from 42 is shown here while one from 7 is only
                    // stored.
                    if (chatUid == from) {
                        dataList.add(messageBean);
                        myChatAdapter.notifyDataSetChanged();
                        recycleview.scrollToPosition(myChatAdapter.getItemCount() - 1);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.iv_base_activity_back, R.id.chat_list_add, R.id.chat_list_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.chat_list_add:
                //跳转到调用系统图库
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The picked image returns through onActivityResult with this request code.
                startActivityForResult(intent, RESULT_ALBUM);
                break;
            case R.id.chat_list_send:
                // Removes every space, so "hi there" is sent as "hithere" and input of only spaces
                // becomes empty and is not sent.
                msgContent = mEdit_content.getText().toString().replaceAll(" ", "");
                sendMsg("text");
                break;
        }
    }

    /**
     * When connected, builds the payload for the type; an empty payload means nothing pending and
     * does nothing. A built payload is sent, stored as an own message, appended to the list, and
     * recorded in the conversation list. When disconnected, it only tries to reconnect if the
     * network is up, so nothing is sent or stored and the typed text stays in the box.
     */
    private void sendMsg(String messageType) {
        if (webSocketConnection.isConnected()) {
            String message = "";
            if ("text".equals(messageType)) {
                message = setSendMsgInfo(messageType);
            } else if ("img".equals(messageType)) {
                message = setSendPicMsgInfo(messageType);
            }

            if (!TextUtils.isEmpty(message)) {
                webSocketClient.sendMsg(message);

                MessageBean messageBean = new MessageBean();
                // Seconds, the same unit as incoming timestamps.
                messageBean.setTimestamp((int) (System.currentTimeMillis() / 1000));
                messageBean.setTo(chatUid);
                messageBean.setOtheruid("" + chatUid);
                messageBean.setFrom(Integer.valueOf(registerBean.getUser_id()));
                messageBean.setMtype(messageType);
                messageBean.setUserAvatar(registerBean.getAvatar());
                messageBean.setContent(msgContent);
                messageBean.setUrl(msgPicUrl);
                // 1 marks an own message, so initView leaves its avatar alone.
                messageBean.setMsgType(1);
                messageBean.setMyuid(myuid);
                messageBean.setOtheruid("" + chatUid);
                userDB.insertMessage(messageBean);
                dataList.add(messageBean);
                myChatAdapter.notifyDataSetChanged();
                recycleview.scrollToPosition(myChatAdapter.getItemCount() - 1);

                SystemMessageBean systemMessageBean = new SystemMessageBean();
                systemMessageBean.setMyuid(myuid);
                systemMessageBean.setOtherid("" + chatUid);
                systemMessageBean.setSubject(othername);
                systemMessageBean.setContent(msgContent);
                // Uses the local clock, whereas incoming entries use the server timestamp.
                systemMessageBean.setCreate_time(CommonUtils.getCurrentTime_format());
                systemMessageBean.setPic(chatAvatar);
                systemMessageBean.setType(messageType);
                // Same update-or-insert rule as for received messages, keyed by the peer id.
                if (userDB.getChatMember("" + chatUid, myuid) != null) {
                    userDB.updateChatMember(systemMessageBean);
                } else {
                    userDB.insertChatMember(systemMessageBean);
                }
                // Reset so the next send does not carry this text or URL.
                msgContent = "";
                msgPicUrl = "";
                mEdit_content.setText("");
            }

        } else {
            if (NetStateUtil.hasNetWorkConnection(ChatListActivity.this)) {
                webSocketClient.connect();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a gallery pick that returned OK is handled; a cancelled pick is ignored.
        if (requestCode == RESULT_ALBUM && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // Turns the content URI into a file path through the DATA column; the path stays
                // null if the cursor is null or empty or lacks the column, and the cursor is
                // always closed.
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                imagePath = null;
                if (c != null) {
                    try {
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(filePathColumns[0]);
                            if (columnIndex >= 0) {
                                imagePath = c.getString(columnIndex);
                            }
                        }
                    } finally {
                        c.close();
                    }
                }
                if (imagePath != null) {
                    // Set before the token request so getApiManager returns a built service; the
                    // token reply lands in onGetTokenSuccess.
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(ChatListActivity.this, "https://api.account.example").getRetrofit(getDefaultHeader()));
                    mGetTokenPresenter.getQiNiuToken();
                }
            }
        }
    }

    /**
     * Returns an empty string when there is no text, which sendMsg treats as nothing to send.
     */
    public String setSendMsgInfo(String type) {
        String message = "";
        if (!TextUtils.isEmpty(msgContent)) {
            ArrayMap<String, Object> dataMap = new ArrayMap<>();
            dataMap.put("otheruid", chatUid);
            dataMap.put("type", type);
            dataMap.put("content", msgContent);
            dataMap.put("sign_method", "1");
            dataMap.put("appid", 601);
            dataMap.put("timestamp", "" + System.currentTimeMillis() / 1000);
            if (registerBean != null) {
                // The token is included only for a stored user.
                dataMap.put("token", registerBean.getToken());
            }

            // The signature is computed over the map before the sign key is added, so it covers
            // every other field but not itself.
            dataMap.put("sign", RequestBodyUtil.getSign2(dataMap));
            Gson gson = new Gson();
            message = gson.toJson(dataMap);
        }
        return message;
    }

    /**
     * Same as the text payload, but carries the uploaded URL under picurl instead of content.
     */
    public String setSendPicMsgInfo(String type) {
        String message = "";
        if (!TextUtils.isEmpty(msgPicUrl)) {
            ArrayMap<String, Object> dataMap = new ArrayMap<>();
            dataMap.put("otheruid", chatUid);
            dataMap.put("type", type);
            dataMap.put("picurl", msgPicUrl);
            dataMap.put("sign_method", "1");
            dataMap.put("appid", 601);
            dataMap.put("timestamp", "" + System.currentTimeMillis() / 1000);

            if (registerBean != null) {
                dataMap.put("token", registerBean.getToken());
            }

            dataMap.put("sign", RequestBodyUtil.getSign2(dataMap));
            Gson gson = new Gson();
            message = gson.toJson(dataMap);
        }
        return message;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void uploadSuccess(String url) {
        msgPicUrl = url;
        sendMsg("img");
    }


    @Override
    public void uploadFail(String key, ResponseInfo info) {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_response_pic_url:
                MessageBean sendBean = (MessageBean) adapter.getData().get(position);
                int[] send_location = new int[2];
                // Fills the array with the view's x and y on screen.
                view.getLocationOnScreen(send_location);
                FullImageInfo send_fullImageInfo = new FullImageInfo();
                send_fullImageInfo.setLocationX(send_location[0]);
                send_fullImageInfo.setLocationY(send_location[1]);
                send_fullImageInfo.setWidth(view.getWidth());
                send_fullImageInfo.setHeight(view.getHeight());
                send_fullImageInfo.setImageUrl(sendBean.getUrl());
                // Sticky, so the event stays available to subscribers that register after the
                // post.
                EventBus.getDefault().postSticky(send_fullImageInfo);
                startActivity(new Intent(this, FullImageActivity.class));
                // Zero resources turn off the default open animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.item_send_pic_url:

                MessageBean responseBean = (MessageBean) adapter.getData().get(position);
                int[] response_location = new int[2];
                view.getLocationOnScreen(response_location);
                FullImageInfo response_fullImageInfo = new FullImageInfo();
                response_fullImageInfo.setLocationX(response_location[0]);
                response_fullImageInfo.setLocationY(response_location[1]);
                response_fullImageInfo.setWidth(view.getWidth());
                response_fullImageInfo.setHeight(view.getHeight());
                response_fullImageInfo.setImageUrl(responseBean.getUrl());
                EventBus.getDefault().postSticky(response_fullImageInfo);
                startActivity(new Intent(this, FullImageActivity.class));
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public ApiManagerService getApiManager() {
        // Returns whichever service setResponse or onActivityResult assigned last.
        return apiManagerService;
    }

    @Override
    public FentanoUserBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public RequestBody qiNiuTokenBody() {
        // The token request always carries the same fixed key.
        ArrayMap<String, String> dataMap = new ArrayMap<>();
        dataMap.put("key", "fentano-public");
        return RequestBodyUtil.getRequest(dataMap, this);
    }


    @Override
    public void onGetTokenSuccess(Result result) {
        QiNiuTokenBean qiNiuTokenBean = (QiNiuTokenBean) result.getData();
        token = qiNiuTokenBean.getToken();
        String domain = qiNiuTokenBean.getDomain();

        if (imagePath != null && token != null && domain != null) {
            // The upload name is the current time, the user's mobile and the file extension; for
            // "/sdcard/a/b.jpg" the extension is "jpg", and a path with no dot yields the whole
            // path.
            UpLoadUtils.testUploadQiniu(imagePath, CommonUtils.getCurrentTime() + registerBean.getMobile() + "." + imagePath.substring(imagePath.lastIndexOf('.') + 1), token, domain, ChatListActivity.this, ChatListActivity.this);
        }
    }

    @Override
    public void onGetTokenError(Throwable e) {
    }
}
