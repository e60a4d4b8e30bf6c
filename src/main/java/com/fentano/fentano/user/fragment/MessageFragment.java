/*
 * Shows a message list whose first row summarises the newest system message and whose other rows
 * are chat partners stored in UserDB. getData rebuilds the shared dataList from UserDB, sends one
 * profile request per partner to fill in avatar and name and save them back, then calls
 * getSystemMsg, which replaces row 0 with the newest system message. The list is rebuilt when the
 * view is first set up, when the fragment is shown again, when an Event_msg arrives, and when a
 * chat started from a row returns RESULT_OK. onItemClick sends row 0 to login or the system
 * message list and every other row to startChat.
 */
package com.fentano.fentano.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.okhttp.RetrofitManager;
import com.fentano.frame.result.Result;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.MainTabActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.msg.ChatListActivity;
import com.fentano.fentano.user.activity.msg.SystemMessageListActivity;
import com.fentano.fentano.user.adapter.MessageListAdapter;
import com.fentano.fentano.user.bean.ChatUserInfo;
import com.fentano.fentano.user.bean.Event_msg;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.SystemMessageBean;
import com.fentano.fentano.user.bean.SystemMsgResult;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserDB;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment implements MessageListAdapter.OnItemClickListener {

    /**
     * Backing list shared with mAdapter; after each getData call index 0 holds the system-message
     * row and the chat partners follow in UserDB order.
     */
    ArrayList<SystemMessageBean> dataList;
    LinearLayoutManager mLayoutManager;
    MessageListAdapter mAdapter;

    @BindView(R.id.message_list_recycleview)
    RecyclerView mRecycleView;
    @BindView(R.id.message_list_smart)
    SmartRefreshLayout mSmart;
    @BindView(R.id.linear_no_message)
    LinearLayout mLinear_no_message;
    @BindView(R.id.tv_title_center)
    TextView mText_title;

    /**
     * Local store of chat partners, looked up by the partner's id together with the current user's
     * id.
     */
    UserDB userDB;
    /**
     * Latest UserDB query result; the same bean objects are added to dataList, so the profile
     * callbacks change rows in place.
     */
    private List<SystemMessageBean> chatMembers;
    /**
     * Null when no user info is stored; onItemClick uses it to choose login over the system
     * message list.
     */
    private RegisterBean registerBean;

    public MessageFragment() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        //初始化View
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The adapter and userDB must exist before getData runs, because getData fills the adapter's
     * list and queries the database.
     */
    @Override
    public void initData() {
        dataList = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mAdapter = new MessageListAdapter(dataList,getActivity());
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mAdapter);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Only adapter position 0 gets a 20 px bottom gap to set the system row apart; every other
        // position is reset to zero because row views are recycled.
        mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int pos = parent.getChildAdapterPosition(view);
                if (pos == 0) {
                    outRect.set(0, 0, 0, 20);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });

        mAdapter.setOnItemClickListener(this);
        userDB = new UserDB(getActivity());
        registerBean = UserInfoUtil.getUserInfo(context);
        mText_title.setText("消息");
        getData();
        // Paired with the unregister in onDestroyView, so events stop once the view is gone.
        EventBus.getDefault().register(this);
    }


    /**
     * Any Event_msg triggers a full reload; the event's contents are not read.
     */
    @Subscribe
    public void onEvent(Event_msg event) {
        getData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * On becoming visible the red dot is cleared first, and getSystemMsg may turn it back on from
     * MainTabActivity.has_unread_msg.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mAdapter.setRedPoint(false);
            getData();
        }
    }


    /**
     * Rebuilds the list: placeholder system row first, then the stored partners, then async
     * profile refreshes and the system-message request; with no user info only the placeholder row
     * is shown.
     */
    private void getData() {
        // Read again on every call so a login or logout since the last load changes which branch
        // runs.
        registerBean = UserInfoUtil.getUserInfo(context);
        if (registerBean != null) {
            chatMembers = userDB.getChatMembers(registerBean.getUser_id());
            // The placeholder must sit at index 0 before getSystemMsg runs, because its callback
            // uses set(0, ...) rather than add.
            dataList.clear();
            SystemMessageBean messageListBean = new SystemMessageBean();
            messageListBean.setSubject("系统消息");
            messageListBean.setTitle("还没有收到系统消息");
            dataList.add(0, messageListBean);
            // Requests run in parallel and may finish in any order; each callback changes only its
            // own captured bean and then refreshes the whole adapter.
            if (chatMembers != null) {
                dataList.addAll(chatMembers);
                for (int i = 0; i < chatMembers.size(); i++) {
                    final SystemMessageBean systemMessageBean = chatMembers.get(i);
                    final String otherid = systemMessageBean.getOtherid();
                    ArrayMap<String, String> arrayMap = new ArrayMap<>();
                    arrayMap.put("user_id", otherid + "");
                    arrayMap.put("field", "true_name,avatar");
                    // A new ApiManagerService is built for each partner and stored in the
                    // inherited apiManagerService field.
                    apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity(), "https://api.account.example").getRetrofit(getDefaultHeader()));
                    // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, and
                    // observeOn moves the callbacks to the main thread so they can touch the
                    // adapter.
                    apiManagerService.userInfo(RequestBodyUtil.getRequest2(arrayMap, getActivity()))
                            .compose(this.<Result<ChatUserInfo>>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ObserverWrapper<Result<ChatUserInfo>>(getActivity(), this, true) {
                                // A failed lookup leaves the row showing whatever UserDB already
                                // had.
                                @Override
                                public void onFail(Result result) {

                                }

                                @Override
                                public void onSuccess(Result response) {
                                    // Upsert: if a row for this partner and the current user
                                    // exists it is updated, otherwise inserted, so repeated loads
                                    // do not add duplicates.
                                    ChatUserInfo userInfoBean = (ChatUserInfo) response.getData();
                                    systemMessageBean.setPic(userInfoBean.getAvatar());
                                    systemMessageBean.setSubject(userInfoBean.getTrue_name());
                                    if (userDB.getChatMember(otherid + "", registerBean.getUser_id()) != null) {
                                        userDB.updateChatMember(systemMessageBean);
                                    } else {
                                        userDB.insertChatMember(systemMessageBean);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {

                                }
                            });
                }
            }

            // Shows progress through mSmart and asks for page 1; only the first system message is
            // used.
            getSystemMsg(true, mSmart, 1);
        } else {
            // Logged-out case: only the placeholder row, shown at once with no network call.
            dataList.clear();
            SystemMessageBean messageListBean = new SystemMessageBean();
            messageListBean.setSubject("系统消息");
            messageListBean.setTitle("还没有收到系统消息");
            dataList.add(0, messageListBean);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Only clicks on the row container are handled. Row 0 opens login when no user info is stored,
     * otherwise clears the red dot and opens the system message list; any other row opens that
     * partner's chat.
     */
    @Override
    public void onItemClick(View view, final int position) {
        Intent intent;
        switch (view.getId()) {
            case R.id.adapter_message_list_linear:
                if (position == 0) {
                    if (registerBean == null) {
                        intent = new Intent(getActivity(), LoginAccountActivity.class);
                        startActivity(intent);
                    } else {
                        mAdapter.setRedPoint(false);
                        mAdapter.notifyDataSetChanged();
                        startActivity(new Intent(getActivity(), SystemMessageListActivity.class));
                    }
                } else {
                    startChat(position);
                }
                break;
        }
    }


    /**
     * 跳转到聊天
     */
    public void startChat(int position) {
        // The partner id is passed as an Integer, so otherid must be numeric text or
        // Integer.valueOf throws NumberFormatException; request code 1 is what onActivityResult
        // checks for.
        Intent intent = new Intent(getActivity(), ChatListActivity.class);
        intent.putExtra("chatUid", Integer.valueOf(dataList.get(position).getOtherid()));
        intent.putExtra("chatAvatar", dataList.get(position).getPic());
        intent.putExtra("othername", dataList.get(position).getSubject());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a chat opened by startChat (code 1) that returns RESULT_OK causes a reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            chatMembers = userDB.getChatMembers(registerBean.getUser_id());
            getData();
        }
    }

    /**
     * Asks for page pageNum with 10 items per page and u set to "0"; only the first returned row
     * is used, as the summary in list row 0.
     */
    private void getSystemMsg(boolean showProgress, SmartRefreshLayout refreshLayout, int pageNum) {//获取系统消息
        final Gson gson = new Gson();
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("u", "0");
        arrayMap.put("page_size", "10");
        arrayMap.put("page_num", pageNum + "");
        RequestBody requestBody = RequestBodyUtil.getRequest(arrayMap, getActivity());

        Logger.i("has_unread_msg--" + gson.toJson(arrayMap));
        apiManagerService = new ApiManagerService(RetrofitManager.getInstance(getActivity(), "https://api.account.example").getRetrofit(getDefaultHeader()));
        apiManagerService.systemMsg(requestBody)
                .compose(this.<Result<SystemMsgResult>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<SystemMsgResult>>(getActivity(), this, showProgress, refreshLayout) {
                    @Override
                    public void onSuccess(Result<SystemMsgResult> response) {
                        SystemMsgResult systemMsgResult = response.getData();
                        // A null result or empty rows leave the placeholder row unchanged.
                        if (systemMsgResult != null) {
                            if (systemMsgResult.getRows() != null && systemMsgResult.getRows().size() > 0) {
                                SystemMessageBean systemMessageBean = systemMsgResult.getRows().get(0);
                                // The subject depends on type: "question" gets a new-answer text,
                                // "comment" is refined from the params JSON, and any other type
                                // keeps the subject sent by the server.
                                if ("question".equals(systemMessageBean.getType())) {
                                    systemMessageBean.setSubject("您的问题有新回答~");
                                } else if ("comment".equals(systemMessageBean.getType())) {
                                    systemMessageBean.setSubject("您的回答有新评论~");
                                    try {
                                        JSONObject jsonObject = new JSONObject(systemMessageBean.getParams());
                                        // The raw-string check for reply_id runs before get,
                                        // because JSONObject.get throws on a missing key. Example:
                                        // params {"is_comment":1,"reply_id":0} gives the
                                        // new-comment-on-question text, while "reply_id":7 gives
                                        // the new-reply text. A missing is_comment throws, and the
                                        // subject stays the generic comment text.
                                        if (("" + jsonObject.get("is_comment")).equals("1") && (!systemMessageBean.getParams().contains("reply_id") || ("" + jsonObject.get("reply_id")).equals("0"))) {
                                            systemMessageBean.setSubject("您的问题有新评论");
                                        } else {
                                            systemMessageBean.setSubject("您有新的回复");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // The red dot follows the static unread counter in
                                // MainTabActivity: zero hides it, any other value shows it.
                                if (MainTabActivity.has_unread_msg == 0) {
                                    mAdapter.setRedPoint(false);
                                } else {
                                    mAdapter.setRedPoint(true);
                                }
                                dataList.set(0, systemMessageBean);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

}
