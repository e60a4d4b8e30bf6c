/*
 * Shows the paged comment list for one question thread and lets the user post a comment or a
 * reply, delete their own comment, or report someone else's. initView reads the thread id and
 * owner from the intent and loads page 1. Pull-to-refresh, load-more, posting, deleting and a
 * returned report page all call getComment with an action code. getComment stores the response in
 * contractResult and posts the code to handler, which builds the adapter or refills or extends
 * list. page_num, list and the reply state (is_reply, currentAT, currentPosition) are shared by
 * all these callbacks.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.adapters.IssueAskListAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.CommentList;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.Self_2Dialog;
import com.fentano.fentano.user.utils.GetIpAdress;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 问题提问列表
 */
public class IssueAskListActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.et_issue_ask_list)
    EditText et_issue_ask_list;
    @BindView(R.id.tv_issue_ask_list_go)
    TextView tv_issue_ask_list_go;
    @BindView(R.id.comment_list_smartrefreshlayout)
    SmartRefreshLayout comment_list_smartrefreshlayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_issue_ask_list_boom)
    LinearLayout ll_issue_ask_list_boom;
    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Both come from UserInfoUtil.getUserInfo, and a null value sends the user to the login
     * screen. registerBean is re-read when posting. userInfo is re-read when a popup item is
     * tapped, supplies the delete token and the ownership check, and gives the user type to the
     * adapter.
     */
    private RegisterBean registerBean, userInfo;

    /**
     * qid is the thread id, and uid and u_name are the thread owner's id and name, read from the
     * extras QID, UID and U_NAME. qid is sent with every load and post.
     */
    private String qid, uid, u_name;
    /**
     * page_num is 1-based and counts the pages already requested. page_size is sent as ps and
     * bounds load-more.
     */
    private int page_num = 1, page_size = 10;
    private IssueAskListAdapter adapter;

    /**
     * Rows shown by the adapter. It is null until the first successful load, after which refresh
     * clears and refills it and load-more appends to it.
     */
    private List<CommentList.CommentBean> list;
    /**
     * The most recent getComment response, read by the handler and by load-more for its total
     * count.
     */
    private CommentList contractResult;

    private String ipAddress, currentAT;
    /**
     * Index in list of the comment being replied to, where -1 means none. take_comment sends
     * replyed_id only when this is at least 0 and is_reply is set.
     */
    private int currentPosition = -1;
    private boolean is_reply;

    //点击Item监听
    private IssueAskListAdapter.OnRecyclerviewItemClickListener onRecyclerviewClickListener;

    /**
     * Sets the header title, hides the right-hand text and shows the back icon.
     */
    private void initTitle() {
        tv_title_center.setText("问题评论");
        tv_title_right.setVisibility(View.GONE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_ask_list;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        Intent intent = getIntent();
        qid = intent.getStringExtra("QID");
        uid = intent.getStringExtra("UID");
        u_name = intent.getStringExtra("U_NAME");
        ipAddress = GetIpAdress.getIPAddress(this);
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        userInfo = UserInfoUtil.getUserInfo(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Without a thread id nothing is requested, so list and adapter stay null. The code 10010
        // marks the initial load for the handler.
        if (!TextUtils.isEmpty(qid)) {
            getComment(10010);
        }
        mListener();
    }


    /**
     * 回复并显示键盘
     *
     * @param editText 显示键盘的窗口
     */
    public void showSoftInputFromWindow(EditText editText) {
        // Focuses the box and shows the keyboard through the window's soft input mode.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void reply(int position) {
        showSoftInputFromWindow(et_issue_ask_list);
        currentAT = "回复 @" + list.get(position).getAnonymous_username() + ":";
        // currentAT is assigned before setText. If reply mode was already on, the watcher then
        // finds the new prefix in the new text and does not clear it.
        et_issue_ask_list.setText(currentAT);
        et_issue_ask_list.setSelection(currentAT.length());
        currentPosition = position;
        is_reply = true;
    }

    /**
     * Opens the report/delete popup anchored on view for the comment at position.
     */
    public void more(int position, View view) {
        showPop(view, position);
    }

    private void mListener() {
        //refreshLayout的动作监听
        comment_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新时从第一页重新获取数据
                page_num = 1;
                // The code 10011 makes the handler replace the rows rather than append to them.
                getComment(10011);
                // This ends the refresh indicator 2000 ms later, whether or not the request has
                // finished by then.
                refreshlayout.finishRefresh(2000);
            }
        });
        comment_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Loads more only when the server total exceeds the rows already covered, page_num
                // * page_size. Example with a total of 25: after page 1, 25 > 10 loads page 2;
                // after page 2, 25 > 20 loads page 3; after page 3, 25 > 30 is false and the
                // all-shown message appears.
                if ((null != contractResult) && (Integer.valueOf(contractResult.getTotal()) > ((page_num * page_size)))) {
                    // page_num is advanced before the request. getComment's error path undoes this
                    // for 10012, so the same page is requested again next time.
                    page_num++;
                    getComment(10012);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    //SnackBar提示已显示全部
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
        //启动一个监听事件，点击布局后的条目，传出View和Int数据
        onRecyclerviewClickListener = new IssueAskListAdapter.OnRecyclerviewItemClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
            }
        };


        iv_base_activity_back.setOnClickListener(this);
        tv_issue_ask_list_go.setOnClickListener(this);
        et_issue_ask_list.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // If the user alters any part of the reply prefix, reply mode ends and the whole
                // box is cleared.
                if (is_reply && !s.toString().contains(currentAT)) {
                    // is_reply is cleared before setText because setText fires this watcher again.
                    // With the flag already false, the nested call does nothing.
                    is_reply = false;
                    et_issue_ask_list.setText("");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 is the report page started from the popup. When that page returns result
        // code 15, the list reloads from page 1.
        if (requestCode == 11 && resultCode == 15) {
            page_num = 1;
            getComment(10011);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                // Result code 4 goes back to the caller both here and on the hardware back key.
                setResult(4);
                this.finish();
                break;
            case R.id.tv_issue_ask_list_go:
                String s = et_issue_ask_list.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    // Only trimmed, non-empty text is sent, using the token read at click time.
                    registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
                    if (registerBean == null) {
                        // With no stored user the app opens login instead of posting, and the
                        // typed text stays in the box.
                        WQUtils.startActivity(this, LoginAccountActivity.class);
                    } else {
                        take_comment(registerBean.getToken(), s);
                    }
                } else {
                    WQUtils.showToast(this, "请输入评论内容");
                }
                break;
        }
    }

    /**
     * 设置窗口透明度
     */
    private void darkenBackground(Float bgcolor) {
        // Sets the whole window's alpha and turns on dimming behind it. showPop passes 0.8 when
        // the popup opens and 1 when it is dismissed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 弹出举报/删除菜单
     */
    private void showPop(View v, final int i) {
        // The window is dimmed first and is restored only by the dismiss listener set at the end,
        // so any way of closing the popup undoes the dim.
        darkenBackground(0.8f);
        final View view = LayoutInflater.from(this).inflate(R.layout.popwindow_more_delete, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_popwindow_report = (LinearLayout) view.findViewById(R.id.ll_popwindow_report);
        LinearLayout ll_popwindow_delete = (LinearLayout) view.findViewById(R.id.ll_popwindow_delete);
        View view_popwindow_2 = view.findViewById(R.id.view_popwindow_2);


        ll_popwindow_report.setMinimumWidth(view.getMeasuredWidth() - 30);
        ll_popwindow_delete.setMinimumWidth(view.getMeasuredWidth() - 30);
        // Delete is offered only when a user is stored and the comment's user_id equals theirs. In
        // that case report is hidden and the divider is shown. For anyone else these visibilities
        // stay as inflated.
        if (userInfo != null && list.get(i).getUser_id()!=null&&list.get(i).getUser_id().equals(userInfo.getUser_id())) {
            ll_popwindow_report.setVisibility(View.GONE);
            view_popwindow_2.setVisibility(View.VISIBLE);
            ll_popwindow_delete.setVisibility(View.VISIBLE);
            ll_popwindow_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user is re-read at tap time, so a logout after the popup opened leads to
                    // login. This refreshed userInfo also supplies the token that deleteComment
                    // sends.
                    userInfo = UserInfoUtil.getUserInfo(IssueAskListActivity.this);
                    if (userInfo == null) {
                        WQUtils.startActivity(IssueAskListActivity.this, LoginAccountActivity.class);
                    } else {
                        // Deletion is keyed by the comment's reply_id and runs only after the user
                        // confirms in the dialog.
                        mShowDialog(list.get(i).getReply_id());
                    }
                    // The popup closes after either branch.
                    popupWindow.dismiss();
                }
            });
        }

        ll_popwindow_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo = UserInfoUtil.getUserInfo(IssueAskListActivity.this);
                if (userInfo == null) {
                    WQUtils.startActivity(IssueAskListActivity.this, LoginAccountActivity.class);
                } else {
                    // An is_reported value of 1 blocks a second report with a toast. Any other
                    // value opens the report page.
                    if (list.get(i).getIs_reported().equals("1")) {
                        WQUtils.showToast(IssueAskListActivity.this, "请勿重复举报");
                    } else {
                        Intent intent = new Intent(IssueAskListActivity.this, RepWebActivity.class);
                        // The user's token is appended to the comment's report_url after an &, as
                        // a further query parameter.
                        intent.putExtra("Web_URL", list.get(i).getReport_url() + "&token=" + userInfo.getToken());
                        // Started for a result with request code 11, which onActivityResult
                        // checks.
                        startActivityForResult(intent, 11);
                    }
                }
                popupWindow.dismiss();
            }
        });

        //测量View的宽高
        view.measure(0, 0);
        //获取到了View的宽高
        int popupWidth = view.getMeasuredWidth();
        // measure(0, 0) passes unspecified specs, so these sizes are the popup content's natural
        // size.
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        //设置背景，单击空白处窗体可以自动消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //可获取焦点
        popupWindow.setOutsideTouchable(true);
        // A background, outside touch and focus together let a tap outside or the back key dismiss
        // the popup, which also fires the restore listener.
        popupWindow.setFocusable(true);
        // location receives the anchor's top-left corner in screen coordinates. The popup's x
        // centres it over the anchor, and its y puts its bottom at the anchor's top. Example: an
        // anchor at x=100 with width 40 and a popup 200 wide give x = 100 + 20 - 100 = 20. An
        // anchor top of 500 and a popup 120 high give y = 380.
        v.getLocationOnScreen(location);
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        //在控件上方居中显示
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
        //关闭时恢复window的背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(1f);
            }
        });

    }


    /**
     * 弹出删除确认窗口
     */
    public void mShowDialog(final String str) {
        // Confirmation dialog for deleting the comment whose reply_id is str. Yes sends the delete
        // and closes the dialog, and cancel only closes it.
        final Self_2Dialog dialog = new Self_2Dialog(this, true);
        dialog.setMessage("是否确认删除评论？");
        dialog.setYesOnclickListener("确定", new Self_2Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                deleteComment(str);
                dialog.dismiss();
            }
        });
        dialog.setSeeOnclickListener("取消", new Self_2Dialog.onSeeOnclickListener() {
            @Override
            public void onSeeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }






    /**
     * Fetches page page_num of the thread's comments and passes action on to handler. 10010 is the
     * initial load, 10011 replaces the rows from page 1, and 10012 appends a further page. The
     * service is rebuilt for the comments base URL on every call, as in take_comment and
     * deleteComment.
     */
    private void getComment(final int action) {
        retrofitManager.setBaseUrl("https://api.comments.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));

        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id", qid);
        arrayMap.put("pn", page_num + "");
        arrayMap.put("ps", page_size + "");
        // bindUntilEvent(DESTROY) drops the response if the activity is destroyed first. The call
        // runs on the io scheduler and its callbacks run on the main thread.
        apiManagerService.getComment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result<CommentList>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CommentList>>(IssueAskListActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        contractResult = (CommentList) response.getData();
                        // A total of "0" shows the empty view and hides the list without notifying
                        // the handler, so list keeps whatever rows it had. A null data object
                        // takes the other branch, and the handler then does nothing because
                        // contractResult is null.
                        if ((null != contractResult) && contractResult.getTotal().equals("0")) {
                            rl_no_data.setVisibility(View.VISIBLE);
                            comment_list_smartrefreshlayout.setVisibility(View.GONE);
                        } else {
                            rl_no_data.setVisibility(View.GONE);
                            comment_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                            // The handler reads contractResult, which this callback has just set,
                            // on a later turn of the main loop.
                            handler.sendEmptyMessage(action);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Only load-more advanced page_num before its request, so only it is
                        // rolled back. Initial and refresh loads are already at page 1.
                        if (action == 10012) {
                            page_num--;
                        }
                    }

                });
    }


    /**
     * Posts content to the thread as a comment (is_comment 1), together with the thread owner's id
     * and name and the device IP.
     */
    private void take_comment(String token, String content) {
        retrofitManager.setBaseUrl("https://api.comments.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id", qid);
        arrayMap.put("token", token);
        arrayMap.put("owner_uid", uid);
        arrayMap.put("owner_name", u_name);//贴主名字
        arrayMap.put("ip", ipAddress);
        // In reply mode the body carries the target comment's reply_id, and the content has the
        // prefix removed. Example: box text 回复 @ab:hi with prefix 回复 @ab: sends content hi.
        if (is_reply && currentPosition >= 0) {
            arrayMap.put("replyed_id", list.get(currentPosition).getReply_id());
            arrayMap.put("content", content.replace(currentAT, ""));
        } else {
            arrayMap.put("content", content);
        }
        arrayMap.put("is_comment", "1");

        apiManagerService.take_comment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueAskListActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // Only errno "0" counts as success. Any other reply leaves the box text
                        // and the reply state untouched.
                        if ((null != response) && response.getErrno().equals("0")) {
                            WQUtils.showToast(IssueAskListActivity.this, "评论成功");
                            //重新获取网络数据
                            page_num = 1;
                            // Reloads from page 1 so the new comment appears, then resets the box
                            // and the reply state.
                            getComment(10011);
                            // currentAT is emptied before setText(""), so the watcher's contains
                            // check passes on the empty text and it does not run its own clear.
                            // is_reply is turned off after that.
                            currentAT = "";
                            currentPosition = -1;
                            et_issue_ask_list.setText("");
                            is_reply = false;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                });

    }


    /**
     * Deletes the comment with reply id rid using userInfo's token, which the popup re-read just
     * before the dialog. On errno "0" the list reloads from page 1.
     */
    private void deleteComment(String rid) {
        retrofitManager.setBaseUrl("https://api.comments.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("token", userInfo.getToken());
        arrayMap.put("rid", rid);

        apiManagerService.deleteComment(RequestBodyUtil.getRequest(arrayMap, this))
                .compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueAskListActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        if ((null != response) && response.getErrno().equals("0")) {
                            WQUtils.showToast(IssueAskListActivity.this, "删除成功");
                            //重新获取网络数据
                            page_num= 1;
                            getComment(10011);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }

                });

    }






    /**
     * Applies the latest contractResult to the list on the main thread, according to the action
     * code from getComment. Both 10010 and 10011 create the adapter when list is null. Otherwise
     * 10011 clears list in place and refills it, and 10012 appends the new page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010://获取问题列表
                    if (null != contractResult) {
                        //老问题列表为空，则创建适配器
                        if (null == list) {
                            list = contractResult.getRows();
                            // The adapter receives the user's type, or null when no user is
                            // stored.
                            adapter = new IssueAskListAdapter(IssueAskListActivity.this, list, onRecyclerviewClickListener,userInfo == null ? null : userInfo.getUser_type());
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            list = contractResult.getRows();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011://下拉刷新
                    if (null != contractResult) {
                        //老问题列表为空，则创建适配器
                        if (null != list) {
                            list.clear();
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        } else {
                            list = contractResult.getRows();
                            adapter = new IssueAskListAdapter(IssueAskListActivity.this, list, onRecyclerviewClickListener,userInfo == null ? null : userInfo.getUser_type());
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012://上拉加载
                    // Appending needs an existing list and a non-null page of rows; otherwise the
                    // response is ignored.
                    if ((null != contractResult) && (null != list) && (null != contractResult.getRows())) {
                        list.addAll(contractResult.getRows());
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Only the first back press (repeat count 0) is handled here: it returns result 4, finishes
     * the activity and consumes the event. Held-key repeats and other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(4);
            IssueAskListActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
