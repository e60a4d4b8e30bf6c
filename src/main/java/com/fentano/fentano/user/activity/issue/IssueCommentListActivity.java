/*
 * Shows the paged comments under one answer, picked out by the thread and reply ids in the
 * starting Intent, and lets the user post a comment, reply to a listed comment, or report or
 * delete one. getComment fetches a page off the main thread and, on success, posts an action code
 * to the handler, which builds or updates the adapter. The refresh and load-more listeners, the
 * post and delete callbacks and a report result all drive getComment through the shared page_num.
 * reply stores an @-prefix and a target position that take_comment later reads, and the text
 * watcher drops that reply mode once the prefix is edited away.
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
import com.fentano.fentano.user.adapters.CommentListAdapter;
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

public class IssueCommentListActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;

    @BindView(R.id.tv_title_center)
    TextView tv_title_center;

    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    @BindView(R.id.comment_list_smartrefreshlayout)
    SmartRefreshLayout comment_list_smartrefreshlayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_issue_ask_list)
    EditText et_issue_ask_list;

    @BindView(R.id.tv_issue_ask_list_go)
    TextView tv_issue_ask_list_go;

    @BindView(R.id.rl_no_data)
    RelativeLayout rl_no_data;

    /**
     * Owner id and name from the Intent; take_comment sends them as owner_uid and owner_name.
     */
    private String uid;
    private String u_name;
    private String ipAddress;

    private String currentAT;
    /**
     * True while the input targets a listed comment rather than the answer itself; set by reply,
     * cleared by the watcher or a successful post.
     */
    private boolean is_reply;

    /**
     * 1-based page sent as "pn"; reset to 1 by every refresh path, raised by load-more and lowered
     * again if that load fails.
     */
    private int page_num = 1;
    private int page_size = 10;

    /**
     * Last page returned by getComment; the handler reads its rows, and load-more reads its total.
     */
    private CommentList contractResult;
    /**
     * The same list instance is handed to the adapter, which is why the refresh case mutates it in
     * place instead of replacing it.
     */
    private List<CommentList.CommentBean> list;
    private CommentListAdapter adapter;
    /**
     * Index in list of the comment being replied to; -1 means no reply target, which makes
     * take_comment fall back to rid.
     */
    private int currentPosition = -1;
    private RegisterBean registerBean,userInfo;

    private CommentListAdapter.OnRecyclerviewItemClickListener onRecyclerviewClickListener;

    private String qid;
    public String rid;
    
    private void initTitle() {
        tv_title_center.setText("回答评论");
        tv_title_right.setVisibility(View.GONE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_ask_list;
    }

    /**
     * Order matters: the Intent extras must be read before the first getComment, which sends qid
     * and rid.
     */
    @Override
    protected void initView() {
        super.initView();
        initTitle();
        Intent intent = getIntent();
        qid = intent.getStringExtra("Thread_id");
        rid = intent.getStringExtra("Reply_id");
        uid = intent.getStringExtra("UID");
        u_name = intent.getStringExtra("U_NAME");
        ipAddress = GetIpAdress.getIPAddress(this);
        registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
        // userInfo supplies the user type handed to the adapter and the id compared in showPop to
        // decide whether the delete option is offered.
        userInfo = UserInfoUtil.getUserInfo(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//添加分割线
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //创建线性布局
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        //RecyclerView设置布局管理器
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Without both ids no request is made, so the list stays empty until a pull-to-refresh.
        if (!TextUtils.isEmpty(qid) && !TextUtils.isEmpty(rid)) {
            getComment(10010);
        }

        mListener();
    }

    /**
     * 获取焦点打开键盘
     * @param text
     */
    public void showSoftInputFromWindow(EditText text) {
        // Making the field focusable and requesting focus before setting SOFT_INPUT_STATE_VISIBLE
        // is what lets the keyboard open on that field.
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * 回复
     * @param position
     */
    public void reply(int position) {
        // Example: a comment by "Ann" gives "回复 @Ann:"; the cursor is moved past it so typing
        // continues after the prefix.
        currentAT = "回复 @"
                + list.get(position).getAnonymous_username() + ":";
        et_issue_ask_list.setText(currentAT);
        et_issue_ask_list.setSelection(currentAT.length());
        // currentPosition and is_reply are read by take_comment to pick replyed_id, so they must
        // stay in step with currentAT.
        currentPosition = position;
        is_reply = true;
        showSoftInputFromWindow(et_issue_ask_list);
    }

    /**
     * 显示更多按钮
     * @param position
     * @param view
     */
    public void more(int position,View view){
        showPop(view,position);
    }

    /**
     * Created during field initialisation, so it handles messages on the thread that built the
     * activity; getComment posts to it from a main-thread callback.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 10010://回复列表 初始化
                    // 10010 is the first load: the adapter is created here only when no list
                    // exists yet.
                    if (contractResult != null) {
                        if (list == null) {
                            list = contractResult.getRows();
                            // A missing user passes a null user type to the adapter.
                            adapter = new CommentListAdapter(IssueCommentListActivity.this, list, onRecyclerviewClickListener, userInfo == null ? null : userInfo.getUser_type());
                            mRecyclerView.setAdapter(adapter);
                        } else {
                            list = contractResult.getRows();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 10011://回复列表 刷新
                    if (contractResult!=null){
                        if (list!=null){
                            // Clearing and refilling the existing list keeps the adapter pointing
                            // at the same instance, so notifyDataSetChanged shows the new first
                            // page.
                            list.clear();
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        }else{
                            list=contractResult.getRows();
                            adapter = new CommentListAdapter(IssueCommentListActivity.this, list, onRecyclerviewClickListener, userInfo == null ? null : userInfo.getUser_type());
                            mRecyclerView.setAdapter(adapter);
                        }
                    }
                    break;
                case 10012://回复列表 加载
                    // Load-more appends to the current list only once a list exists; a page with
                    // null rows is ignored.
                    if (contractResult!=null&&list!=null) {
                        if (contractResult.getRows() != null) {
                            list.addAll(contractResult.getRows());
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    private void mListener() {
        comment_list_smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts at the first page, and finishRefresh(2000) ends the
                // animation after 2000 ms whether or not the request has returned.
                page_num = 1;
                getComment(10011);
                refreshlayout.finishRefresh(2000);
            }
        });
        comment_list_smartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The total comes back as a string. Example with total "25": at page_num 1, 25 >
                // 10 loads page 2; at 2, 25 > 20 loads page 3; at 3, 25 > 30 fails and the "已显示全部"
                // snackbar shows.
                if (contractResult != null && Integer.valueOf(contractResult.getTotal()) > page_num * 10) {
                    page_num++;
                    getComment(10012);
                    refreshlayout.finishLoadmore(2000);
                } else {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "已显示全部", getResources().getColor(R.color.darkgray)).show();
                    refreshlayout.finishLoadmore(2000);
                }
            }
        });
        // The item-click callback does nothing; it must exist before the handler builds an
        // adapter, since it is passed to the adapter's constructor.
        onRecyclerviewClickListener = new CommentListAdapter.OnRecyclerviewItemClickListener() {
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

                // Editing any part of the @-prefix away leaves reply mode and empties the whole
                // input. is_reply is cleared before setText("") so the watcher call that setText
                // triggers finds is_reply false and does not recurse.
                if(is_reply&&!s.toString().contains(currentAT)){
                    is_reply = false;
                    et_issue_ask_list.setText("");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                // Result code 4 is returned both here and from the hardware back key in onKeyDown,
                // so the caller sees the same code either way.
                setResult(4);
                finish();
                break;
            case R.id.tv_issue_ask_list_go:
                String content=et_issue_ask_list.getText().toString().trim();
                if(!TextUtils.isEmpty(content)){
                    // User info is re-read on each tap, so signing in from the login screen takes
                    // effect on the next send without reopening this screen.
                    registerBean = UserInfoUtil.getUserInfo(getApplicationContext());
                    if (registerBean != null) {
                        take_comment(registerBean.getToken(),content);
                    } else {
                        WQUtils.startActivity(this, LoginAccountActivity.class);
                    }
                }else{
                    WQUtils.showToast(this,"请输入评论内容");
                }
                break;
        }
    }

    /**
     * 接收Activity回传参数用来更新内容
     * @param requestCode 请求码
     * @param resultCode  接收回传参数
     * @param data        intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code used when opening the report page in showPop; result 15 from it
        // reloads the first page.
        if (requestCode == 11 && resultCode == 15) {
            page_num = 1;
            getComment(10011);
        }
    }

    /**
     * 调整窗口背景透明度
     */
    private void darkenBackground(Float bgcolor){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.8 dims the window while the popup shows; the dismiss listener restores it to 1.
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }


    private void showPop(View v, int i){
        darkenBackground(Float.valueOf(0.8f));
        View view = LayoutInflater.from(this).inflate(R.layout.popwindow_more_delete, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_popwindow_report =(LinearLayout) view.findViewById(R.id.ll_popwindow_report);
        LinearLayout ll_popwindow_delete =(LinearLayout) view.findViewById(R.id.ll_popwindow_delete);
        View view_popwindow_2 =view.findViewById(R.id.view_popwindow_2);

        ll_popwindow_report.setMinimumWidth(view.getMeasuredWidth() - 30);
        ll_popwindow_delete.setMinimumWidth(view.getMeasuredWidth() - 30);

        // The delete row and its listener are set up only for the signed-in user's own comment,
        // which also hides the report row; for other comments, or when no user is loaded, the rows
        // keep their layout visibility and only report is wired.
        if (list.get(i).getUser_id()!=null){
            if(userInfo != null && list.get(i).getUser_id().equals(userInfo.getUser_id())){
                ll_popwindow_report.setVisibility(View.GONE);
                view_popwindow_2.setVisibility(View.VISIBLE);
                ll_popwindow_delete.setVisibility(View.VISIBLE);
                ll_popwindow_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userInfo = UserInfoUtil.getUserInfo(IssueCommentListActivity.this);
                        if (userInfo!=null){
                            mShowDialog(list.get(i).getReply_id());
                        }else{
                            WQUtils.startActivity(IssueCommentListActivity.this,LoginAccountActivity.class);
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        }
        ll_popwindow_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userInfo = UserInfoUtil.getUserInfo(IssueCommentListActivity.this);
                if (userInfo!=null){
                    // A comment already flagged with "1" is not reported again; otherwise the
                    // report page opens with the token appended to the comment's report URL, and
                    // its result returns to onActivityResult with request code 11.
                    if(list.get(i).getIs_reported().equals("1")){
                        WQUtils.showToast(IssueCommentListActivity.this,"请勿重复举报");
                    }else {
                        Intent intent = new Intent(IssueCommentListActivity.this,RepWebActivity.class);
                        intent.putExtra("Web_URL", list.get(i).getReport_url()+ "&token="+userInfo.getToken());
                        startActivityForResult(intent,11);
                    }
                }else{
                    WQUtils.startActivity(IssueCommentListActivity.this,LoginAccountActivity.class);
                }
                popupWindow.dismiss();
            }
        });
        // measure(0, 0) passes UNSPECIFIED specs, so the popup gets its natural size, which the
        // position maths below needs before it is shown.
        view.measure(0, 0);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        // A background drawable together with outside-touchable and focusable makes a tap outside
        // the popup, or the back key, dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        v.getLocationOnScreen(location);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Centres the popup over the anchor and places its bottom edge at the anchor's top.
        // Example: anchor at x 100, width 200, popup width 300 gives x = 100 + 100 - 150 = 50.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight);
        /**
         * 监听设置背景颜色变回来
         */
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackground(Float.valueOf(1f));
            }
        });
    }

    /**
     * 弹出删除确认弹框
     * @param str
     */
    public void mShowDialog(final String str){
        // The delete request is sent only after the "确定" button; "取消" just closes the dialog.
        final Self_2Dialog dialog = new Self_2Dialog(IssueCommentListActivity.this, true);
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
     * 获取回复列表
     * 初始化
     * 刷新
     * 加载
     */
    private void getComment(final int action){
        // The base URL is set and the service rebuilt on each call before the request is made.
        retrofitManager.setBaseUrl("https://api.forum.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id", qid);
        arrayMap.put("reply_id",rid);
        arrayMap.put("pn", page_num+"");
        arrayMap.put("ps", page_size+"");
        // bindUntilEvent(DESTROY) drops the result once the activity is destroyed; work runs on
        // the io scheduler and the callbacks on the main thread, where the views and handler are
        // touched.
        apiManagerService.getComment(RequestBodyUtil.getRequest(arrayMap,this))
                .compose(this.<Result<CommentList>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<CommentList>>(this,this,true) {
                    @Override
                    public void onSuccess(Result response) {
                        contractResult = (CommentList) response.getData();//获取服务器返回的数据
                        // A total of "0" shows the empty view and sends no message, so a list
                        // already on screen keeps its old rows. A null body takes the else branch,
                        // and each handler case then checks contractResult itself.
                        if(contractResult!=null&&contractResult.getTotal().equals("0")){
                            rl_no_data.setVisibility(View.VISIBLE);
                            comment_list_smartrefreshlayout.setVisibility(View.GONE);
                        }else {
                            rl_no_data.setVisibility(View.GONE);
                            comment_list_smartrefreshlayout.setVisibility(View.VISIBLE);
                            handler.sendEmptyMessage(action);
                        }

                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Undoing the increment of a failed load-more lets the next pull request
                        // the same page again.
                        if (action == 10012) {
                            page_num--;
                        }
                    }
                });
    }
    /**
    *评论回复
    **/
    private void take_comment(String token, String content){
        retrofitManager.setBaseUrl("https://api.forum.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        arrayMap.put("thread_id",qid);
        arrayMap.put("token",token);
        arrayMap.put("owner_uid",uid);
        arrayMap.put("owner_name",u_name);
        arrayMap.put("ip",ipAddress);
        // A reply to a listed comment targets that comment's reply id and sends the text without
        // the @-prefix; otherwise the comment goes to the answer rid from the Intent with the text
        // as typed.
        if(is_reply&&currentPosition>=0){
            arrayMap.put("replyed_id",list.get(currentPosition).getReply_id());
            arrayMap.put("content",content.replace(currentAT,""));
        }else{
            arrayMap.put("replyed_id",rid);
            arrayMap.put("content",content);
        }
        arrayMap.put("is_comment","0");
        apiManagerService.take_comment(RequestBodyUtil.getRequest(arrayMap,this))
                .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this,this,true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response!=null){
                            // Only errno "0" counts as success; any other code leaves the input
                            // and reply state as they were so the user can retry.
                            if(response.getErrno().equals("0")){
                                WQUtils.showToast(IssueCommentListActivity.this,"评论成功");
                                page_num = 1;
                                getComment(10011);
                                // currentAT is cleared before the input, so when setText("") fires
                                // the watcher, "" still contains "" and the watcher does nothing;
                                // is_reply is then cleared directly.
                                currentAT="";
                                currentPosition=-1;
                                et_issue_ask_list.setText("");
                                is_reply = false;
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }
    /**
     * 删除评论
     * @param rid
     */
    private void deleteComment(String rid){
        retrofitManager.setBaseUrl("https://api.forum.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> arrayMap = new ArrayMap<>();
        // userInfo is non-null here because the delete row re-reads it and opens the confirm
        // dialog only when a user is found. The parameter rid is the chosen comment's reply id and
        // hides the field of the same name.
        arrayMap.put("token", userInfo.getToken());
        arrayMap.put("rid", rid);
        apiManagerService.deleteComment(RequestBodyUtil.getRequest(arrayMap,this))
                .compose(this.<Result<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(this,this,true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response!=null){
                            if(response.getErrno().equals("0")){
                                WQUtils.showToast(IssueCommentListActivity.this,"删除成功");
                                // After a deletion the list is reloaded from the first page rather
                                // than removing the row locally.
                                page_num = 1;
                                getComment(10011);
                            }
                        }
                    }
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        // Only the first back press is handled here, and it returns result 4 like the on-screen
        // back arrow; repeats from a held key and every other key go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(4);
            finish();
            b=true;
        } else {
            b=super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
