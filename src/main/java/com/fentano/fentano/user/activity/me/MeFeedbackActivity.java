/*
 * Shows the feedback menu screen. It sets the page title, shows the back arrow, and routes taps on
 * three rows to the message feedback, customer service and contact screens. The back arrow closes
 * the screen.
 */
package com.fentano.fentano.user.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.utils.WQUtils;

public class MeFeedbackActivity extends FentanoUserBaseActivity{

    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;

    @BindView(R.id.tv_title_center)
    TextView mText_title;

    @BindView(R.id.feedback_item_rl_words)
    RelativeLayout feedbackItemRlWords;
    @BindView(R.id.feedback_item_rl_center)
    RelativeLayout feedbackItemRlCenter;
    @BindView(R.id.feedback_item_rl_contact)
    RelativeLayout feedbackItemRlContact;


    @Override
    protected int setContentView() {
        return R.layout.activity_me_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        // The shared title bar is reused, so the title and the back arrow must be set here for the
        // iv_base_activity_back case in onClick to be reachable.
        mText_title.setText("意见反馈");
        mImage_back.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.iv_base_activity_back, R.id.feedback_item_rl_center,
            R.id.feedback_item_rl_words, R.id.feedback_item_rl_contact})
    public void onClick(View view) {
        // Each case pairs one id from the @OnClick list with one action, so any row added to the
        // layout needs its id in both places.
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
            case R.id.feedback_item_rl_words:
                WQUtils.startActivity(this, MessageFeedbackActivity.class);
                break;
            case R.id.feedback_item_rl_center:
                WQUtils.startActivity(this, CustomerServiceActivity.class);
                break;
            case R.id.feedback_item_rl_contact:
                WQUtils.startActivity(this, ContractActivity.class);
                break;
        }
    }
}
