/*
 * Shows the user's entrust items as tabbed pages. initView sets the title, shows the back arrow
 * and gives the ViewPager an EntrustPageAdapter backed by the support fragment manager, then links
 * the TabLayout to that pager. Tapping the back arrow finishes the activity.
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
import com.fentano.fentano.user.adapter.EntrustPageAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

public class MeEntrustActivity extends FentanoUserBaseActivity {

    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    @BindView(R.id.entrust_tabLayout)
    TabLayout entrustTabLayout;
    @BindView(R.id.vp_entrust_viewpager)
    ViewPager vpEntrustViewpager;
    private EntrustPageAdapter entrustPageAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_me_entrust;
    }

    @Override
    protected void initView() {
        super.initView();
        mText_title.setText("我的委托");
        mImage_back.setVisibility(View.VISIBLE);
        // The support fragment manager lets the adapter attach its page fragments to this
        // activity.
        entrustPageAdapter = new EntrustPageAdapter(getSupportFragmentManager());
        vpEntrustViewpager.setAdapter(entrustPageAdapter);
        // Linking the two makes selecting a tab change the page, and swiping a page change the
        // selected tab.
        entrustTabLayout.setupWithViewPager(vpEntrustViewpager);
    }
    @OnClick({R.id.iv_base_activity_back})
    public void onClick(View view) {
        // Any id other than the back arrow is ignored.
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
        }
    }
}
