/*
 * Shows one question with its type and tag labels, author, pictures and answers, and lets the user
 * favourite, share, answer, report, edit or delete from it. The question number arrives as the
 * "Issue_no" intent extra. getQuestionDetail stores the server reply in the shared detail field
 * and sends its action code to the handler: 10010 builds the screen the first time and 10011
 * refreshes it. Click handlers and the answer popup start other screens with request codes, and
 * onActivityResult maps each return to a reload or to the delete-question dialog. Every network
 * call resets the shared retrofitManager's base URL, stops when the activity is destroyed and
 * delivers its result on the main thread.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.okhttp.ObserverWrapper;
import com.fentano.frame.result.Result;
import com.fentano.frame.utils.GlideUtil;
import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.activity.SearchActivity;
import com.fentano.fentano.user.activity.login.LoginAccountActivity;
import com.fentano.fentano.user.activity.share.RepWebActivity;
import com.fentano.fentano.user.activity.share.ShareListActivity;
import com.fentano.fentano.user.adapters.IssueDetailAdapter;
import com.fentano.fentano.user.adapters.IssueDetail_Line_Adapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.bean.Event_msg;
import com.fentano.fentano.user.bean.IssueDetail;
import com.fentano.fentano.user.bean.RegisterBean;
import com.fentano.fentano.user.bean.ShareBean;
import com.fentano.fentano.user.rest.ApiManagerService;
import com.fentano.fentano.user.ui.Self_2Dialog;
import com.fentano.fentano.user.ui.Self_3Dialog;
import com.fentano.fentano.user.ui.ShowPhoto;
import com.fentano.fentano.user.utils.GetIpAdress;
import com.fentano.fentano.user.utils.RequestBodyUtil;
import com.fentano.fentano.user.utils.UserInfoUtil;
import com.fentano.fentano.user.utils.WQUtils;
import com.fentano.fentano.user.view.NoScrollListview;
import com.fentano.library.utils.NetStateUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every view registered in mListener is routed through
 * the single onClick switch on view id.
 */
public class IssueDetailActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_base_search_back)
    ImageView iv_base_search_back;
    @BindView(R.id.tv_title_search_center)
    TextView tv_title_search_center;
    @BindView(R.id.iv_title_search_search)
    ImageView iv_title_search_search;
    /**
     * Horizontal strip holding the question's type label followed by its tags, filled from
     * typeData.
     */
    @BindView(R.id.cl_issue_detail_horizontalList)
    RecyclerView cl_issue_detail_horizontalList;
    @BindView(R.id.tv_issueDetail_title)
    TextView tv_issueDetail_title;
    /**
     * Entry point for adding an answer; opens the add-answer screen when there is network and a
     * logged-in user.
     */
    @BindView(R.id.rl_issueDetail_addAsd)
    RelativeLayout rl_issueDetail_addAsd;
    @BindView(R.id.expandable_text)
    TextView expandable_text;
    /**
     * Collapsible view that receives the question body text.
     */
    @BindView(R.id.expand_text_view)
    ExpandableTextView expand_text_view;
    @BindView(R.id.ll_issueDetail_picGroup)
    LinearLayout ll_issueDetail_picGroup;
    /**
     * Up to three picture slots. How many are visible depends on how many URLs the question's pics
     * string holds.
     */
    @BindView(R.id.iv_issueDetail_picOne)
    ImageView iv_issueDetail_picOne;
    @BindView(R.id.iv_issueDetail_picTwo)
    ImageView iv_issueDetail_picTwo;
    @BindView(R.id.iv_issueDetail_picThree)
    ImageView iv_issueDetail_picThree;
    /**
     * Answer list. Its adapter is rebuilt from detail's comment list on every load and refresh.
     */
    @BindView(R.id.lv_issueDetail_list)
    NoScrollListview lv_issueDetail_list;
    /**
     * Placeholder shown when the question has no answers.
     */
    @BindView(R.id.ll_issueDetail_noAsk)
    LinearLayout ll_issueDetail_noAsk;
    /**
     * Shows the answer total built from detail.getTotal().
     */
    @BindView(R.id.tv_issueDetail_askNum)
    TextView tv_issueDetail_askNum;
    @BindView(R.id.iv_issue_detail_avatar)
    ImageView iv_issue_detail_avatar;
    /**
     * Author name line. For a named author whose type is 认证律师 it also carries that type.
     */
    @BindView(R.id.tv_issue_detail_name)
    TextView tv_issue_detail_name;
    /**
     * Author signature line, hidden for anonymous questions and left empty when there is no
     * signature.
     */
    @BindView(R.id.tv_issue_detail_gq)
    TextView tv_issue_detail_gq;
    @BindView(R.id.tv_issue_detail_num)
    TextView tv_issue_detail_num;
    /**
     * Tapping this opens the answer list screen.
     */
    @BindView(R.id.ll_issue_goNum)
    LinearLayout ll_issue_goNum;
    /**
     * Favourite toggle. Its image is sc when the question is not favourited and ysc when it is,
     * kept in step with isConollect.
     */
    @BindView(R.id.ll_issueDetail_collect)
    ImageView ll_issueDetail_collect;

    /**
     * Request code for the add-answer screen. A return with RESULT_OK reloads the answers.
     */
    private static final int TO_Comment = 1;
    /**
     * Request code shared by the answer list screen and the edit-answer screen. A return with
     * result code 4 reloads the answers.
     */
    private static final int TO_ASK_Comment = 2;
    private IssueDetailAdapter adapter;
    /**
     * Passed to every IssueDetailAdapter so a tap inside an answer can open showPop. It is built
     * in more(), which runs from initView before any adapter exists.
     */
    private IssueDetailAdapter.mCallback mCallback;

    /**
     * Last question detail received from the server. Each getQuestionDetail success replaces it,
     * and the handler, the click handlers and the popup all read it.
     */
    private IssueDetail detail;
    /**
     * The same list instance is handed to horizontalAdapter. It is cleared and refilled in place,
     * never replaced, so the 10011 refresh can redraw it with notifyDataSetChanged.
     */
    private List<String> typeData = new ArrayList<>();
    /**
     * Static reference to the running instance, set in initView and cleared in onDestroy.
     */
    public static IssueDetailActivity sInstance;
    /**
     * Answers from the latest load. The 10012 like update indexes into it with pos.
     */
    private List<IssueDetail.CommentBean> comment;
    private IssueDetail_Line_Adapter horizontalAdapter;
    /**
     * Picture URLs split from a pics string that contains a comma. It is null when the string has
     * no comma, and then the whole string is treated as one URL.
     */
    private String[] pics;
    /**
     * Question object cached by the handler from detail. The share button reads its report URL.
     */
    private IssueDetail.QuestionBean question;
    /**
     * Question id taken from the "Issue_no" extra. Loads and refresh triggers are skipped while it
     * is empty.
     */
    private String issue_no;
    /**
     * Cached login info, re-read before most actions that need a token. Null means the user is not
     * logged in.
     */
    private RegisterBean userInfo;
    /**
     * Index of the answer whose like count the 10012 handler case bumps. It must point at that
     * answer by the time commentLike succeeds.
     */
    private int pos;
    /**
     * True when the question is favourited. It decides whether a tap on the favourite icon adds or
     * removes, and it changes only from server data or a successful favourite call.
     */
    private boolean isConollect;

    /**
     * Public setter for pos, the index the 10012 like update uses after a successful commentLike.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    @Override
    protected int setContentView() {
        // Layout resource for this screen.
        return R.layout.activity_issue_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Publishes this instance. onDestroy clears it only if it still points here.
        sInstance = IssueDetailActivity.this;
        // The right-hand title icon is reused as the more/share button, handled under
        // iv_title_search_search in onClick.
        iv_title_search_search.setImageResource(R.mipmap.gengduo);
        issue_no = getIntent().getStringExtra("Issue_no");
        userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
        // Without a question number nothing is fetched and the screen keeps its layout defaults.
        if (!TextUtils.isEmpty(issue_no)) {
            // The first fetch uses 10010, the only handler path that creates horizontalAdapter.
            // Later 10011 refreshes depend on it.
            getQuestionDetail(10010, issue_no);
        }
        // The response is observed on the main thread, so it cannot be handled before initView
        // returns. That means mCallback and the listeners set here exist before the handler builds
        // any adapter.
        mListener();
    }

    /**
     * Reloads with 10011 when another screen posts "edit" or "Is_reported" on EventBus; any other
     * message is ignored. It runs on the main thread, so the handler and views are touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(Event_msg event) {
        if (event != null) {
            if ((event.getMessgae().equals("edit") || event.getMessgae().equals("Is_reported")) && !TextUtils.isEmpty(issue_no)) {
                getQuestionDetail(10011, issue_no);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in mListener so EventBus holds no reference to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still names this instance, so a newer instance
        // that already replaced it is not wiped.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    /**
     * Builds mCallback, registers this activity for EventBus messages (undone in onDestroy) and
     * routes each clickable view to onClick.
     */
    private void mListener() {

        more();
        EventBus.getDefault().register(this);
        iv_base_search_back.setOnClickListener(this);
        tv_title_search_center.setOnClickListener(this);
        iv_title_search_search.setOnClickListener(this);
        rl_issueDetail_addAsd.setOnClickListener(this);
        iv_issueDetail_picOne.setOnClickListener(this);
        ll_issueDetail_collect.setOnClickListener(this);
        iv_issueDetail_picTwo.setOnClickListener(this);
        iv_issueDetail_picThree.setOnClickListener(this);
        ll_issue_goNum.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Actions that need the server re-read login info first and send a guest to
        // LoginAccountActivity. Several also stop with a snackbar when there is no network.
        switch (v.getId()) {
            case R.id.ll_issueDetail_collect://收藏
                // Re-reads login info so a login made on another screen since this one opened is
                // seen here.
                userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                if (userInfo == null) {
                    WQUtils.startActivity(IssueDetailActivity.this, LoginAccountActivity.class);
                } else {
                    // isConollect picks the call: false adds the favourite, true removes it. The
                    // icon and flag flip only when the server answers errno "0". Nothing is sent
                    // while detail or the question id is missing.
                    if (!isConollect) {//收藏
                        if (detail != null && detail.getQuestion() != null && !TextUtils.isEmpty(detail.getQuestion().getQid())) {
                            favorite_add(detail.getQuestion().getQid());
                        }
                    } else {//取消收藏
                        if (detail != null && detail.getQuestion() != null && !TextUtils.isEmpty(detail.getQuestion().getQid())) {
                            favorite_delete(detail.getQuestion().getQid());
                        }
                    }
                }

                break;
            case R.id.iv_issueDetail_picOne:
                Intent intent_photo = new Intent(IssueDetailActivity.this, ShowPhoto.class);
                // Uses pics[0] when the pics string was split. Otherwise the whole pics string is
                // passed to the viewer as one URL.
                if (pics != null) {
                    intent_photo.putExtra("URL_Photo", pics[0]);
                } else {
                    intent_photo.putExtra("URL_Photo", detail.getQuestion().getPics());
                }
                startActivity(intent_photo);
                break;
            case R.id.iv_issueDetail_picTwo:
                Intent intent_photo2 = new Intent(IssueDetailActivity.this, ShowPhoto.class);
                // pics[1] is used when pics was split. This view is made visible only by the two-
                // and three-picture cases in the handler.
                if (pics != null) {
                    intent_photo2.putExtra("URL_Photo", pics[1]);
                } else {
                    intent_photo2.putExtra("URL_Photo", detail.getQuestion().getPics());

                }
                startActivity(intent_photo2);
                break;
            case R.id.iv_issueDetail_picThree:
                Intent intent_photo3 = new Intent(IssueDetailActivity.this, ShowPhoto.class);
                // pics[2] is used when pics was split. This view is made visible only by the
                // three-picture case in the handler.
                if (pics != null) {
                    intent_photo3.putExtra("URL_Photo", pics[2]);
                } else {
                    intent_photo3.putExtra("URL_Photo", detail.getQuestion().getPics());

                }
                startActivity(intent_photo3);
                break;
            case R.id.ll_issue_goNum://跳到回答列表页面
                // With no connection only the snackbar shows; no screen opens.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                    if (userInfo == null) {
                        WQUtils.startActivity(IssueDetailActivity.this, LoginAccountActivity.class);
                    } else {
                        if (detail != null) {
                            if (detail.getQuestion() != null) {
                                // Opens the answer list only when both the question id and the
                                // asker's user id are non-empty. The screen gets QID, UID and
                                // U_NAME and returns through TO_ASK_Comment.
                                if (!TextUtils.isEmpty(detail.getQuestion().getQid()) && !TextUtils.isEmpty(detail.getQuestion().getUid())) {
                                    Intent intent = new Intent(IssueDetailActivity.this, IssueAskListActivity.class);
                                    // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance
                                    // of the target activity to the front of the task instead of
                                    // stacking a second copy.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    intent.putExtra("QID", detail.getQuestion().getQid());
                                    intent.putExtra("UID", detail.getQuestion().getUid());
                                    intent.putExtra("U_NAME", detail.getQuestion().getUname());
                                    startActivityForResult(intent, TO_ASK_Comment);
                                }

                            }
                        }

                    }
                }

                break;
            case R.id.rl_issueDetail_addAsd://添加回答
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    userInfo = UserInfoUtil.getUserInfo(getApplicationContext());
                    if (userInfo == null) {
                        WQUtils.startActivity(IssueDetailActivity.this, LoginAccountActivity.class);
                    } else {
                        // Passes the question's ids, author name and title to the add-answer
                        // screen. A missing question or id shows the 问题不存在 toast instead.
                        if (detail != null && detail.getQuestion() != null && !TextUtils.isEmpty(detail.getQuestion().getQid()) && !TextUtils.isEmpty(detail.getQuestion().getUid())) {
                            Intent intent = new Intent(IssueDetailActivity.this, IssueAddAskActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("QID", detail.getQuestion().getQid());
                            intent.putExtra("UID", detail.getQuestion().getUid());
                            intent.putExtra("U_NAME", detail.getQuestion().getUname());
                            intent.putExtra("Title", detail.getQuestion().getTitle());
                            startActivityForResult(intent, TO_Comment);
                        } else {
                            WQUtils.showToast(IssueDetailActivity.this, "问题不存在");
                        }
                    }


                }
                break;
            case R.id.iv_base_search_back:
                finish();
                break;
            case R.id.tv_title_search_center:
                // The centre title acts as a search entry and opens SearchActivity.
                WQUtils.startActivity(IssueDetailActivity.this, SearchActivity.class);
                break;
            case R.id.iv_title_search_search:
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    // Nothing happens until a detail with a question has loaded.
                    if (detail != null && detail.getQuestion() != null) {
                        Intent intent = new Intent(IssueDetailActivity.this, ShareListActivity.class);
                        ShareBean shareBean;
                        // A logged-in user's bean carries the report URL with their token
                        // appended. A guest's bean gets an empty report URL.
                        if (userInfo != null) {
                            // The report link is question.getReport_url() followed by "&token="
                            // and the token. A report URL ending "?qid=9" with token "abc" becomes
                            // "...?qid=9&token=abc".
                            shareBean = new ShareBean("http://cdn.example/icon.jpg", detail.getQuestion().getTitle(), detail.getQuestion().getContent(), detail.getQuestion().getShare_url(), question.getReport_url() + "&token=" + userInfo.getToken());
                            shareBean.setIs_reported(detail.getQuestion().getIs_reported());
                            // When the current user wrote the question, the bean also carries the
                            // edit data: id, type, pictures, tags, anonymity, title and body.
                            // jubao is set to "---" and edit to 1.
                            if (detail.getQuestion().getUid().equals(userInfo.getUser_id())) {
                                shareBean.setJubao("---");
                                shareBean.setEdit(1);
                                shareBean.setQid(issue_no);
                                shareBean.setIssue_type(detail.getQuestion().getType());
                                shareBean.setPic(detail.getQuestion().getPics());
                                shareBean.setType_id(detail.getQuestion().getTag_name());
                                shareBean.setAnonymous(detail.getQuestion().getIs_anonymous());
                                shareBean.setTitle(detail.getQuestion().getTitle());
                                shareBean.setBody(detail.getQuestion().getContent());
                                if (userInfo != null) {
                                    // Delete is offered only when the loaded answer list is
                                    // non-null and empty and the server's comment count is exactly
                                    // "0". delete_qid then carries issue_no.
                                    if (detail.getComment() != null && detail.getComment().size() <= 0 && detail.getQuestion() != null) {
                                        if (detail.getQuestion().getComment_counts().equals("0")) {
                                            shareBean.setDelete(1);
                                            shareBean.setDelete_qid(issue_no);
                                        }
                                    }

                                }
                            }
                        } else {
                            shareBean = new ShareBean("http://cdn.example/icon.jpg", detail.getQuestion().getTitle(), detail.getQuestion().getContent(), detail.getQuestion().getShare_url(), "");
                        }
                        intent.putExtra("shareBean", shareBean);
                        intent.putExtra("issue", "111");
                        // Request code 5 lets onActivityResult recognise a return from the share
                        // screen. Result code 18 from it opens the delete-question dialog.
                        startActivityForResult(intent, 5);
                    }


                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch pairs a request code with the result code its screen returns. Add-answer
        // with RESULT_OK, answer list or edit with 4, and the report page (11) with 15 all reload
        // through 10011. Any other pair is ignored.
        if (requestCode == TO_Comment && resultCode == RESULT_OK && !TextUtils.isEmpty(issue_no)) {//添加评论跳转返回
            getQuestionDetail(10011, issue_no);
        }
        if (requestCode == TO_ASK_Comment && resultCode == 4 && !TextUtils.isEmpty(issue_no)) {//跳转到回答列表页面回来的时候
            getQuestionDetail(10011, issue_no);
        }
        if (requestCode == 11 && resultCode == 15 && !TextUtils.isEmpty(issue_no)) {//跳转到举报页面回来的标识
            getQuestionDetail(10011, issue_no);
        }
        // A return from the share screen with result code 18 asks whether to delete the whole
        // question.
        if (requestCode == 5 && resultCode == 18) {
            mShowDialog();//弹出提示框
        }
    }

    /**
     * Confirms deleting the whole question. Only the confirm button calls deleteQuestion with
     * issue_no, and either button closes the dialog.
     */
    public void mShowDialog() {
        final Self_3Dialog dialog = new Self_3Dialog(this, true);
        dialog.setMessage("是否确认删除该问题？");
        dialog.setYesOnclickListener("确定", new Self_3Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                deleteQuestion(issue_no);
                dialog.dismiss();
            }
        });
        dialog.setSeeOnclickListener("取消", new Self_3Dialog.onSeeOnclickListener() {
            @Override
            public void onSeeClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹框
     */

    public void more() {
        // The callback only forwards the tapped view and answer position to showPop. The handler
        // hands it to every IssueDetailAdapter it creates.
        mCallback = new IssueDetailAdapter.mCallback() {
            @Override
            public void more(View view, int position) {
                showPop(view, position);
            }
        };
    }

    /**
     * Sets the whole window's alpha: showPop passes 0.8f to dim it while the popup is open, and
     * the popup's dismiss listener passes 1f to restore it. FLAG_DIM_BEHIND is added on each call.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Confirms deleting the answer at position i of detail's comment list. The reply id is read
     * only when the user confirms, so i must still index the current list at that moment.
     */
    public void mShowDialog(final int i) {
        final Self_2Dialog dialog = new Self_2Dialog(this, true);
        dialog.setMessage("是否确认删除该回答？");
        dialog.setYesOnclickListener("确定", new Self_2Dialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // deleteComment reloads the answers with 10011 on success, which rebuilds the list
                // without the removed answer.
                deleteComment(detail.getComment().get(i).getReply_id());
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
     * Builds a popup menu for answer i, anchored above the tapped view. The answer's author gets
     * edit, plus delete when the answer has no nested replies. Other logged-in users get report. A
     * guest's report option leads to the login screen.
     */
    private void showPop(View view, final int i) {
        // The background is dimmed before the popup is built. The dismiss listener set at the end
        // undoes this however the popup closes.
        darkenBackground(0.8f);
        final View popView = LayoutInflater.from(IssueDetailActivity.this).inflate(R.layout.popwindow_more_delete, null);
        final PopupWindow window = new PopupWindow(popView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll_popwindow_report = (LinearLayout) popView.findViewById(R.id.ll_popwindow_report);
        LinearLayout ll_popwindow_edit = (LinearLayout) popView.findViewById(R.id.ll_popwindow_edit);
        LinearLayout ll_popwindow_delete = (LinearLayout) popView.findViewById(R.id.ll_popwindow_delete);
        View view_popwindow_1 = popView.findViewById(R.id.view_popwindow_1);
        View view_popwindow_2 = popView.findViewById(R.id.view_popwindow_2);
        ll_popwindow_report.setMinimumWidth(popView.getMeasuredWidth() - 30);
        ll_popwindow_edit.setMinimumWidth(popView.getMeasuredWidth() - 30);
        ll_popwindow_delete.setMinimumWidth(popView.getMeasuredWidth() - 30);
        // Login is re-read so the menu reflects the current session.
        userInfo = UserInfoUtil.getUserInfo(IssueDetailActivity.this);
        if (userInfo != null) {
            // Ownership is decided by comparing the answer's user id with the logged-in user's id.
            if (detail.getComment().get(i).getUser_id().equals(userInfo.getUser_id())) {
                ll_popwindow_report.setVisibility(View.GONE);//举报消失
                view_popwindow_1.setVisibility(View.VISIBLE);//画线显示
                ll_popwindow_edit.setVisibility(View.VISIBLE);//编辑显示
                ll_popwindow_edit.setOnClickListener(new View.OnClickListener() {//编辑
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(IssueDetailActivity.this, Again_IssueAddAskActivity.class);
                        intent.putExtra("rid", detail.getComment().get(i).getReply_id());
                        intent.putExtra("body", detail.getComment().get(i).getContent());
                        intent.putExtra("pic", detail.getComment().get(i).getPics());
                        intent.putExtra("anonymous", detail.getComment().get(i).getIs_anonymous());
                        // Edits reuse TO_ASK_Comment, so a return with result code 4 reloads the
                        // answers.
                        startActivityForResult(intent, TO_ASK_Comment);
                        window.dismiss();
                    }
                });
                // Delete is shown only when the answer's nested reply list is present and empty. A
                // null list leaves the delete row in its layout state.
                if (detail.getComment().get(i).getComment_rows() != null && detail.getComment().get(i).getComment_rows().size() <= 0) {//判断是否有楼中楼
                    view_popwindow_2.setVisibility(View.VISIBLE);//删除出现
                    ll_popwindow_delete.setVisibility(View.VISIBLE);//删除显示
                    ll_popwindow_delete.setOnClickListener(new View.OnClickListener() {//删除
                        @Override
                        public void onClick(View v) {
                            // Login is checked again at tap time because the popup can stay open
                            // while the session changes.
                            userInfo = UserInfoUtil.getUserInfo(IssueDetailActivity.this);
                            if (userInfo == null) {
                                WQUtils.startActivity(IssueDetailActivity.this, LoginAccountActivity.class);
                            } else {
                                // mShowDialog(i) asks for confirmation before deleteComment runs.
                                mShowDialog(i);
                            }
                            window.dismiss();
                        }
                    });
                }
            }
            // The report listener is attached for every logged-in user, though the row is hidden
            // for the answer's author.
            ll_popwindow_report.setOnClickListener(new View.OnClickListener() {//举报
                @Override
                public void onClick(View v) {
                    userInfo = UserInfoUtil.getUserInfo(IssueDetailActivity.this);
                    if (userInfo == null) {
                        WQUtils.startActivity(IssueDetailActivity.this, LoginAccountActivity.class);
                    } else {
                        // An is_reported value of "1" means this answer was already reported, so a
                        // toast replaces a second report. Otherwise the report page opens with the
                        // token appended under request code 11, and result 15 reloads.
                        if (detail.getComment().get(i).getIs_reported().equals("1")) {
                            WQUtils.showToast(IssueDetailActivity.this, "请勿重复举报");
                        } else {
                            Intent intent = new Intent(IssueDetailActivity.this, RepWebActivity.class);
                            intent.putExtra("Web_URL", detail.getComment().get(i).getReport_url() + "&token=" + userInfo.getToken());
                            startActivityForResult(intent, 11);
                        }
                    }
                    window.dismiss();
                }
            });
        } else {
            // For guests the edit row and its divider are hidden. The delete row is left in its
            // layout state.
            view_popwindow_1.setVisibility(View.GONE);//画线隐藏
            ll_popwindow_edit.setVisibility(View.GONE);//编辑隐藏
            ll_popwindow_report.setOnClickListener(new View.OnClickListener() {//举报
                @Override
                public void onClick(View v) {
                    WQUtils.startActivity(IssueDetailActivity.this, LoginAccountActivity.class);
                    window.dismiss();
                }
            });
        }
        // measure(0, 0) passes an unspecified spec for both sides, so the popup reports its
        // natural size before it is shown. The position math below needs that size.
        popView.measure(0, 0);
        int popupWidht = popView.getMeasuredWidth();
        int popupHeight = popView.getMeasuredHeight();
        int[] location = new int[2];

        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the popup, or the back key, close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        view.getLocationOnScreen(location);
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Centres the popup horizontally over the anchor and puts its bottom at the anchor's top.
        // With the anchor at x=100, width 40, and a popup 200 wide, x = 100 + 20 - 100 = 20. With
        // the anchor top at y=500 and a popup 120 high, y = 380.
        window.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - popupWidht / 2, location[1] - popupHeight);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {//透明度
            @Override
            public void onDismiss() {
                // Restores full window alpha to match the 0.8f dim applied when the popup opened.
                darkenBackground(1f);

            }
        });
    }

    /**
     * 获取问题详情
     *
     * @param action
     * @param issue_no
     */
    private void getQuestionDetail(final int action, String issue_no) {
        // The shared retrofitManager is pointed at the question server and the service rebuilt on
        // each call, because the favourite calls here point it at a different server. Every
        // request method repeats this pair.
        retrofitManager.setBaseUrl("https://bar-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("qid", issue_no);
        // ps and pn are sent as the fixed strings "100" and "1" on every load and refresh.
        map.put("ps", "100");
        map.put("pn", "1");
        // bindUntilEvent(DESTROY) drops the response once the activity is destroyed. The request
        // runs on the io scheduler and its result is handled on the main thread.
        apiManagerService.getQuestionDetai(RequestBodyUtil.getRequest(map, IssueDetailActivity.this)).compose(this.<Result<IssueDetail>>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result<IssueDetail>>(IssueDetailActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result<IssueDetail> response) {
                        // detail is overwritten before the message is sent, and the handler reads
                        // this field, so the action code only chooses how the screen is redrawn. A
                        // null payload sets detail to null and sends no message.
                        detail = response.getData();
                        if (detail != null) {
                            handler.sendEmptyMessage(action);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Error reporting is left to ObserverWrapper.
                        super.onError(e);
                    }
                });
    }

    /**
     * 加入收藏
     *
     * @param qid
     */
    private void favorite_add(String qid) {
        // Adds the question to favourites on the account server, with type "question" and pid set
        // to the question id.
        retrofitManager.setBaseUrl("https://account-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "question");
        map.put("pid", qid);
        apiManagerService.favorite_add(RequestBodyUtil.getRequest(map, IssueDetailActivity.this)).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueDetailActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // Only errno "0" switches the icon to ysc and sets isConollect. Any other
                        // answer leaves both unchanged, so the next tap tries to add again.
                        if (response != null && response.getErrno().equals("0")) {
                            ll_issueDetail_collect.setImageResource(R.mipmap.ysc);
                            isConollect = true;
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 取消收藏
     *
     * @param qid
     */
    private void favorite_delete(String qid) {
        // Removes the favourite on the account server, using the same type and pid fields as
        // favorite_add.
        retrofitManager.setBaseUrl("https://account-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", "question");
        map.put("pid", qid);
        apiManagerService.favorite_delete(RequestBodyUtil.getRequest(map, IssueDetailActivity.this)).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueDetailActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // Only errno "0" switches the icon back to sc and clears isConollect. Any
                        // other answer leaves the question shown as favourited.
                        if (response != null && response.getErrno().equals("0")) {
                            ll_issueDetail_collect.setImageResource(R.mipmap.sc);
                            isConollect = false;
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 评论点赞
     *
     * @param thread_id
     * @param reply_id
     * @param token
     */
    public void commentLike(String thread_id, String reply_id, String token) {
        // Public entry point for liking an answer. It sends thread_id, token, reply_id and the
        // device IP address to the question server.
        retrofitManager.setBaseUrl("https://bar-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("thread_id", thread_id);
        map.put("token", token);
        map.put("reply_id", reply_id);
        map.put("ip", GetIpAdress.getIPAddress(IssueDetailActivity.this));
        apiManagerService.commentLike(RequestBodyUtil.getRequest(map, IssueDetailActivity.this)).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueDetailActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // On errno "0" with a non-empty issue_no, it shows a snackbar and sends
                        // 10012. That case bumps the like count at pos locally instead of
                        // reloading the whole question.
                        if (response != null && response.getErrno().equals("0") && !TextUtils.isEmpty(issue_no)) {
                            SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "点赞成功", getResources().getColor(R.color.darkgray)).show();
                            handler.sendEmptyMessage(10012);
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
     *
     * @param rid
     */
    private void deleteComment(String rid) {
        // Deletes one answer by reply id. The token is read straight from userInfo, which the
        // delete tap in showPop has just checked is non-null.
        retrofitManager.setBaseUrl("https://bar-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", userInfo.getToken());
        map.put("rid", rid);
        apiManagerService.deleteComment(RequestBodyUtil.getRequest(map, IssueDetailActivity.this)).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueDetailActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        // A successful delete shows a toast and reloads with 10011, so the answer
                        // list and counts come from the server again.
                        if (response != null && response.getErrno().equals("0")) {
                            WQUtils.showToast(IssueDetailActivity.this, "删除成功");
                            getQuestionDetail(10011, issue_no);
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 删除问题
     *
     * @param qid
     */
    private void deleteQuestion(String qid) {
        // Deletes the whole question. The token is read straight from userInfo, which the share
        // button only fills into a delete-enabled bean for a logged-in user.
        retrofitManager.setBaseUrl("https://bar-api.example");
        apiManagerService = new ApiManagerService(retrofitManager.getRetrofit(getDefaultHeader()));
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", userInfo.getToken());
        map.put("qid", qid);
        apiManagerService.deleteQuestion(RequestBodyUtil.getRequest(map, IssueDetailActivity.this)).compose(this.<Result>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverWrapper<Result>(IssueDetailActivity.this, this, true) {
                    @Override
                    public void onSuccess(Result response) {
                        if (response != null && response.getErrno().equals("0")) {
                            WQUtils.showToast(IssueDetailActivity.this, "删除成功");
                            // finish() only schedules the close, so the "updata" message below is
                            // still posted for other screens listening on EventBus.
                            finish();
                            EventBus.getDefault().post(new Event_msg("updata"));
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Receives the action codes sent by the network callbacks: 10010 is the first build, 10011 a
     * refresh and 10012 a local like update. It is created with the activity on the main thread,
     * so every case runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10010://数据处理
                    // Everything in this case is skipped when the question object is missing.
                    question = detail.getQuestion();
                    if (question != null) {

                        // Type "1", "2" or "3" adds one leading label (帮助, 话题 or 学术). Any other
                        // type adds none. On this first pass typeData is only appended to.
                        if (!TextUtils.isEmpty(question.getType()) && question.getType().equals("1")) {
                            typeData.add("帮助");
                        } else if (!TextUtils.isEmpty(question.getType()) && question.getType().equals("2")) {
                            typeData.add("话题");
                        } else if (!TextUtils.isEmpty(question.getType()) && question.getType().equals("3")) {
                            typeData.add("学术");
                        }
                        String tag = question.getTag_name();
                        if (!TextUtils.isEmpty(tag)) {
                            // Tags are comma-separated: "a,b" adds "a" then "b". A tag string with
                            // no comma is added whole.
                            if (tag.contains(",")) {
                                String[] str = tag.split(",");
                                for (int i = 0; i < str.length; i++) {
                                    typeData.add(str[i]);
                                }
                            } else {
                                typeData.add(tag);
                            }
                        }

                        //设置布局管理器
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(IssueDetailActivity.this);
                        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        cl_issue_detail_horizontalList.setLayoutManager(mLinearLayoutManager);
                        // The only place horizontalAdapter is created. The 10011 case refills
                        // typeData and calls notifyDataSetChanged on this adapter, so it relies on
                        // a 10010 pass having run first.
                        horizontalAdapter = new IssueDetail_Line_Adapter(IssueDetailActivity.this, typeData);
                        cl_issue_detail_horizontalList.setAdapter(horizontalAdapter);
                        // A named author of type 认证律师 is shown as uname, " · ", then the type. In
                        // both branches, an anonymous question shows only the anonymous name and
                        // hides the signature line.
                        if (!TextUtils.isEmpty(question.getAuthor_type()) && question.getAuthor_type().equals("认证律师")) {
                            if (question.getIs_anonymous().equals("1")) {
                                tv_issue_detail_name.setText(question.getAnonymous_username());
                                tv_issue_detail_gq.setVisibility(View.GONE);
                            } else {
                                tv_issue_detail_gq.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(question.getSignature())) {
                                    tv_issue_detail_gq.setText(question.getSignature());
                                } else {
                                    tv_issue_detail_gq.setText("");
                                }
                                if (question.getAuthor_type().equals("认证律师")) {
                                    tv_issue_detail_name.setText(question.getUname() + " · " + question.getAuthor_type());
                                } else {
                                    tv_issue_detail_name.setText(question.getUname());
                                }
                            }

                        } else {
                            if (question.getIs_anonymous().equals("1")) {
                                tv_issue_detail_name.setText("" + question.getAnonymous_username());
                                tv_issue_detail_gq.setVisibility(View.GONE);
                            } else {
                                tv_issue_detail_gq.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(question.getSignature())) {
                                    tv_issue_detail_gq.setText(question.getSignature());
                                } else {
                                    tv_issue_detail_gq.setText("");
                                }
                                tv_issue_detail_name.setText("" + question.getUname());
                            }

                        }

                        // The avatar loads only for a non-anonymous question ("0") that has an
                        // avatar URL. Otherwise this pass does not touch the image.
                        if (!TextUtils.isEmpty(question.getAvatar()) && question.getIs_anonymous().equals("0")) {
                            GlideUtil.getInstance().loadCircleImage_lvba(IssueDetailActivity.this, iv_issue_detail_avatar, question.getAvatar());
                        }
                        if (!TextUtils.isEmpty(question.getComment_counts())) {
                            tv_issue_detail_num.setText("" + question.getComment_counts());
                        }

                        // is_favorite "0" shows sc and clears isConollect, and "1" shows ysc and
                        // sets it. Any other value leaves both as they were.
                        if (!TextUtils.isEmpty(question.getIs_favorite()) && question.getIs_favorite().equals("0")) {
                            ll_issueDetail_collect.setImageResource(R.mipmap.sc);//收藏
                            isConollect = false;
                        } else if (!TextUtils.isEmpty(question.getIs_favorite()) && question.getIs_favorite().equals("1")) {
                            ll_issueDetail_collect.setImageResource(R.mipmap.ysc);//已收藏
                            isConollect = true;
                        }
                        if (!TextUtils.isEmpty(question.getTitle())) {
                            tv_issueDetail_title.setText(question.getTitle());
                        }
                        if (!TextUtils.isEmpty(question.getContent())) {
                            expand_text_view.setText(question.getContent());
                        }
                        // A pics string with a comma is split into URLs. "u1,u2" gives two
                        // entries, so the first two slots show and the third hides. "u1," also has
                        // a comma but splits to one entry, because split drops trailing empty
                        // strings. More than three entries match no case and leave the slots as
                        // they were.
                        if (!TextUtils.isEmpty(question.getPics())) {//判断是否有图片
                            ll_issueDetail_picGroup.setVisibility(View.VISIBLE);
                            if (question.getPics().contains(",")) {//判断是否是多张图片
                                pics = question.getPics().split(",");
                                switch (pics.length) {
                                    case 1:
                                        iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                        iv_issueDetail_picTwo.setVisibility(View.GONE);
                                        iv_issueDetail_picThree.setVisibility(View.GONE);
                                        GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, pics[0], true);
                                        break;
                                    case 2:
                                        iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                        iv_issueDetail_picTwo.setVisibility(View.VISIBLE);
                                        iv_issueDetail_picThree.setVisibility(View.GONE);
                                        GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, pics[0], true);
                                        GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picTwo, pics[1], true);
                                        break;
                                    case 3:
                                        iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                        iv_issueDetail_picTwo.setVisibility(View.VISIBLE);
                                        iv_issueDetail_picThree.setVisibility(View.VISIBLE);
                                        GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, pics[0], true);
                                        GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picTwo, pics[1], true);
                                        GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picThree, pics[2], true);
                                        break;
                                }

                            } else {
                                // Reset to null so the picture click handlers pass the whole
                                // string as one URL, not a split left over from an earlier load.
                                pics = null;
                                iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                iv_issueDetail_picTwo.setVisibility(View.GONE);
                                iv_issueDetail_picThree.setVisibility(View.GONE);
                                GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, question.getPics(), true);
                            }
                        } else {
                            ll_issueDetail_picGroup.setVisibility(View.GONE);
                        }

                        // The answer adapter is rebuilt with mCallback. With no answers the
                        // placeholder is shown and the list view keeps its current visibility.
                        comment = detail.getComment();
                        if (comment != null && comment.size() > 0) {
                            lv_issueDetail_list.setVisibility(View.VISIBLE);
                            ll_issueDetail_noAsk.setVisibility(View.GONE);
                            adapter = new IssueDetailAdapter(IssueDetailActivity.this, comment, mCallback);
                            lv_issueDetail_list.setAdapter(adapter);
                        } else {
                            ll_issueDetail_noAsk.setVisibility(View.VISIBLE);
                        }
                        if (detail != null) {
                            // The answer total comes from detail.getTotal(): a total of 3 gives
                            // the text "3个回答".
                            tv_issueDetail_askNum.setText(detail.getTotal() + "个回答");
                        }
                    }
                    break;
                case 10011://数据处理
                    // Refresh path with the same view logic as 10010. It clears typeData before
                    // refilling it and hides the answer list when there are no answers.
                    comment = detail.getComment();
                    question = detail.getQuestion();

                    if (comment != null && comment.size() > 0) {
                        lv_issueDetail_list.setVisibility(View.VISIBLE);
                        ll_issueDetail_noAsk.setVisibility(View.GONE);
                        adapter = new IssueDetailAdapter(IssueDetailActivity.this, comment, mCallback);
                        lv_issueDetail_list.setAdapter(adapter);
                    } else {
                        ll_issueDetail_noAsk.setVisibility(View.VISIBLE);
                        // Hiding the list here means answers removed on the server disappear after
                        // a refresh.
                        lv_issueDetail_list.setVisibility(View.GONE);
                    }
                    // Clearing first keeps the label strip from growing on each refresh.
                    typeData.clear();
                    if (!TextUtils.isEmpty(question.getType()) && question.getType().equals("1")) {
                        typeData.add("帮助");
                    } else if (!TextUtils.isEmpty(question.getType()) && question.getType().equals("2")) {
                        typeData.add("话题");
                    } else if (!TextUtils.isEmpty(question.getType()) && question.getType().equals("3")) {
                        typeData.add("学术");
                    }
                    String tag = question.getTag_name();
                    if (!TextUtils.isEmpty(tag)) {
                        if (tag.contains(",")) {
                            String[] str = tag.split(",");
                            for (int i = 0; i < str.length; i++) {
                                typeData.add(str[i]);
                            }
                        } else {
                            typeData.add(tag);
                        }
                    }
                    // Redraws the strip from the refilled typeData using the adapter built in the
                    // 10010 pass.
                    horizontalAdapter.notifyDataSetChanged();
                    if (comment != null && comment.size() > 0) {
                        lv_issueDetail_list.setVisibility(View.VISIBLE);
                        ll_issueDetail_noAsk.setVisibility(View.GONE);
                        adapter = new IssueDetailAdapter(IssueDetailActivity.this, comment, mCallback);
                        lv_issueDetail_list.setAdapter(adapter);
                    } else {
                        ll_issueDetail_noAsk.setVisibility(View.VISIBLE);
                    }
                    if (!TextUtils.isEmpty(question.getAuthor_type()) && question.getAuthor_type().equals("认证律师")) {
                        if (question.getIs_anonymous().equals("1")) {
                            tv_issue_detail_name.setText(question.getAnonymous_username());
                            tv_issue_detail_gq.setVisibility(View.GONE);
                        } else {
                            tv_issue_detail_gq.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(question.getSignature())) {
                                tv_issue_detail_gq.setText(question.getSignature());
                            } else {
                                tv_issue_detail_gq.setText("");
                            }
                            if (question.getAuthor_type().equals("认证律师")) {
                                tv_issue_detail_name.setText(question.getUname() + " · " + question.getAuthor_type());
                            } else {
                                tv_issue_detail_name.setText(question.getUname());
                            }
                        }

                    } else {
                        if (question.getIs_anonymous().equals("1")) {
                            tv_issue_detail_name.setText("" + question.getAnonymous_username());
                            tv_issue_detail_gq.setVisibility(View.GONE);
                        } else {
                            tv_issue_detail_gq.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(question.getSignature())) {
                                tv_issue_detail_gq.setText(question.getSignature());
                            } else {
                                tv_issue_detail_gq.setText("");
                            }
                            tv_issue_detail_name.setText("" + question.getUname());
                        }

                    }

                    if (!TextUtils.isEmpty(question.getAvatar()) && question.getIs_anonymous().equals("0")) {
                        GlideUtil.getInstance().loadCircleImage_lvba(IssueDetailActivity.this, iv_issue_detail_avatar, question.getAvatar());
                    } else {
                        // When the avatar should not show, an empty URL is passed to the loader
                        // rather than leaving the image from the earlier load untouched.
                        GlideUtil.getInstance().loadCircleImage_lvba(IssueDetailActivity.this, iv_issue_detail_avatar, "");
                    }


                    if (detail != null) {
                        tv_issueDetail_askNum.setText(detail.getTotal() + "个回答");
                    }
                    if (!TextUtils.isEmpty(question.getComment_counts())) {
                        tv_issue_detail_num.setText("" + question.getComment_counts());
                    }


                    if (!TextUtils.isEmpty(question.getTitle())) {
                        tv_issueDetail_title.setText(question.getTitle());
                    }
                    if (!TextUtils.isEmpty(question.getContent())) {
                        expand_text_view.setText(question.getContent());
                    }
                    if (!TextUtils.isEmpty(question.getPics())) {//判断是否有图片
                        ll_issueDetail_picGroup.setVisibility(View.VISIBLE);
                        if (question.getPics().contains(",")) {//判断是否是多张图片
                            pics = question.getPics().split(",");
                            switch (pics.length) {
                                case 1:
                                    iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                    iv_issueDetail_picTwo.setVisibility(View.GONE);
                                    iv_issueDetail_picThree.setVisibility(View.GONE);
                                    GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, pics[0], true);
                                    break;
                                case 2:
                                    iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                    iv_issueDetail_picTwo.setVisibility(View.VISIBLE);
                                    iv_issueDetail_picThree.setVisibility(View.GONE);
                                    GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, pics[0], true);
                                    GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picTwo, pics[1], true);
                                    break;
                                case 3:
                                    iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                                    iv_issueDetail_picTwo.setVisibility(View.VISIBLE);
                                    iv_issueDetail_picThree.setVisibility(View.VISIBLE);
                                    GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, pics[0], true);
                                    GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picTwo, pics[1], true);
                                    GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picThree, pics[2], true);
                                    break;
                            }

                        } else {
                            // Reset to null for the same reason as in the first-load case: the
                            // picture clicks must not use a stale split.
                            pics = null;
                            iv_issueDetail_picOne.setVisibility(View.VISIBLE);
                            iv_issueDetail_picTwo.setVisibility(View.GONE);
                            iv_issueDetail_picThree.setVisibility(View.GONE);
                            GlideUtil.getInstance().loadCardImage(IssueDetailActivity.this, iv_issueDetail_picOne, question.getPics(), true);
                        }
                    } else {
                        ll_issueDetail_picGroup.setVisibility(View.GONE);
                    }

                    break;
                case 10012:
                    // Updates the answer at pos: the up count is parsed as an integer and stored
                    // as text one higher, so "7" becomes "8", and is_liked becomes "1". An empty
                    // count is left alone. It uses comment and adapter from the last 10010 or
                    // 10011 pass.
                    if (!TextUtils.isEmpty(comment.get(pos).getUp())) {
                        comment.get(pos).setUp(Integer.valueOf(comment.get(pos).getUp()) + 1 + "");
                        comment.get(pos).setIs_liked("1");
                        adapter.notifyDataSetChanged();
                    }

                    break;

            }
        }
    };
}
