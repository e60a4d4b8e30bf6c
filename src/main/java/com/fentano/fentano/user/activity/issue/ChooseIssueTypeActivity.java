/*
 * Entry screen of question posting, where the user chooses one of three question types. Each of
 * the three rows first checks for a network connection and shows a snackbar if there is none;
 * otherwise it opens ChooseIssueType2Activity with IssueType "1", "2" or "3", the same values
 * ChooseIssueType4Activity switches on to pick its field group. The static sInstance lets that
 * later screen close this one after a question is posted.
 */
package com.fentano.fentano.user.activity.issue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.frame.utils.SnackBarUtil;
import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.library.utils.NetStateUtil;

/**
 * @description:选择问题类型，问题发布入口
 */

public class ChooseIssueTypeActivity extends FentanoUserBaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.ll_issueType_help)
    LinearLayout ll_issueType_help;
    @BindView(R.id.ll_issueType_speak)
    LinearLayout ll_issueType_speak;
    @BindView(R.id.ll_find_academic)
    LinearLayout ll_find_academic;//学术
    /**
     * Set in initView and read by ChooseIssueType4Activity to close this screen once a question is
     * posted. It points at the last created instance until that instance is destroyed.
     */
    public static ChooseIssueTypeActivity sInstance;

    /**
     * The title bar's right button is hidden here and only the back arrow is shown.
     */
    private void initTitle() {
        tv_title_center.setText("选择分类");
        tv_title_right.setVisibility(View.GONE);
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_issue_choosetype;
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        sInstance = this;
        iv_base_activity_back.setOnClickListener(this);
        ll_issueType_help.setOnClickListener(this);
        ll_issueType_speak.setOnClickListener(this);
        ll_find_academic.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if no newer instance has replaced it, so destroying an older copy
        // keeps the reference to the current one.
        if (sInstance == this) {
            sInstance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.ll_issueType_help:
                // Connectivity is checked on tap, not on start, so the screen opens offline and
                // only the move to the next step is blocked.
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    //进入选择二级分类
                    Intent intent = new Intent(this, ChooseIssueType2Activity.class);
                    // REORDER_TO_FRONT brings a ChooseIssueType2Activity already in the task to
                    // the front instead of stacking a second one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("IssueType", "1");
                    startActivity(intent);
                }
                break;
            case R.id.ll_issueType_speak:
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    //进入选择二级分类
                    Intent intent2 = new Intent(this, ChooseIssueType2Activity.class);
                    intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent2.putExtra("IssueType", "2");
                    startActivity(intent2);
                }
                break;
            case R.id.ll_find_academic://发布问题-》学术
                if (!NetStateUtil.hasNetWorkConnection(getApplication())) {
                    SnackBarUtil.shortSnackbar(getWindow().getDecorView(), "当前网络不可用", getResources().getColor(R.color.darkgray)).show();
                } else {
                    //进入选择二级分类
                    Intent intent3 = new Intent(this, ChooseIssueType2Activity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent3.putExtra("IssueType", "3");
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }
}
