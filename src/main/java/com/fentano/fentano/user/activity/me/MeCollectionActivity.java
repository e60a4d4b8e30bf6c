/*
 * Shows the user's collection as tabbed pages. initView sets the title, shows the back arrow and
 * gives the ViewPager a CollectionPageAdapter built on the support fragment manager. The TabLayout
 * then mirrors that adapter as tabs, and tapping the back arrow finishes the activity.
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
import com.fentano.fentano.user.adapter.CollectionPageAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;

public class MeCollectionActivity extends FentanoUserBaseActivity {
    @BindView(R.id.collection_tabLayout)
    TabLayout collection_tabLayout;
    @BindView(R.id.vp_collection_viewpager)
    ViewPager collection_viewpager;
    @BindView(R.id.iv_base_activity_back)
    ImageView mImage_back;
    @BindView(R.id.tv_title_center)
    TextView mText_title;
    private CollectionPageAdapter pageAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_me_collection;
    }

    @Override
    protected void initView() {
        super.initView();
        mText_title.setText("我的收藏");
        mImage_back.setVisibility(View.VISIBLE);
        // The adapter is set on the pager before setupWithViewPager, so the tab layout can build
        // one tab per adapter page right away.
        pageAdapter = new CollectionPageAdapter(getSupportFragmentManager());
        collection_viewpager.setAdapter(pageAdapter);
        collection_tabLayout.setupWithViewPager(collection_viewpager);
    }

    @OnClick({R.id.iv_base_activity_back})
    public void onClick(View view) {
        // Only the back arrow is wired to this handler, so any other id falls through and nothing
        // happens.
        switch (view.getId()) {
            case R.id.iv_base_activity_back:
                finish();
                break;
        }
    }
}
