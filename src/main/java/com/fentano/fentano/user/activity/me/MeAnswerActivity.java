/*
 * Builds a tabbed screen. A title bar has a back arrow, and a TabLayout is tied to a ViewPager
 * whose pages come from an AnswerPageAdapter built on the support fragment manager. initView sets
 * the title text and shows the back arrow, and clicks on that arrow reach onClick through the
 * @OnClick binding and finish the activity.
 */
package com.fentano.fentano.user.activity.me;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapter.AnswerPageAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

public class MeAnswerActivity extends FentanoUserBaseActivity {

    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.answer_tabLayout)
    TabLayout answerTabLayout;
    @BindView(R.id.vp_answer_viewpager)
    ViewPager vpAnswerViewpager;
    private AnswerPageAdapter answerPageAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_me_answer;
    }

    @Override
    protected void initView() {
        super.initView();
        mText_title.setText("我的问答");
        mImage_back.setVisibility(View.VISIBLE);

        // The adapter is set on the ViewPager before setupWithViewPager, so the tab layout can
        // build its tabs from the adapter's pages right away.
        answerPageAdapter = new AnswerPageAdapter(getSupportFragmentManager());
        vpAnswerViewpager.setAdapter(answerPageAdapter);
        answerTabLayout.setupWithViewPager(vpAnswerViewpager);

    }



    @OnClick({ R.id.iv_base_activity_back })
    public void onClick(View view) {
        // Only the back arrow's id is bound, so any other id falls through the switch and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
        }
    }
}
