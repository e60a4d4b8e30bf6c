/*
 * Hosts two calculator fragments in a ViewPager, with two text tabs above it that switch between
 * them. initView fills the fragment list in order, left then right, and then mListener wires the
 * clicks and attaches the adapter. Tab clicks and swipes both go through currentPager, so the
 * highlighted tab follows the page on screen. The indexes 0 and 1 used by the tabs must match the
 * order of mFragments.
 */
package com.fentano.fentano.user.activity.find;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.adapters.CalculatorViewPagerAdapter;
import com.fentano.fentano.user.base.FentanoUserBaseActivity;
import com.fentano.fentano.user.fragment.LeftCalculatorFragment;
import com.fentano.fentano.user.fragment.RightCalculatorFragment;

import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends FentanoUserBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_base_activity_back)
    ImageView iv_base_activity_back;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_calculator_left)
    TextView tv_calculator_left;
    @BindView(R.id.tv_calculator_right)
    TextView tv_calculator_right;
    @BindView(R.id.vp_caluator_viewpager)
    ViewPager vp_caluator_viewpager;

    /**
     * Null until initView fills it. The adapter receives this list, so mListener must run after
     * both fragments are added.
     */
    private List<Fragment> mFragments = null;

    @Override
    protected int setContentView() {
        return R.layout.activity_calculator;
    }

    private void initTitle() {
        tv_title_center.setText("天数计算器");
        iv_base_activity_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        super.initView();
        initTitle();
        mFragments = new ArrayList<Fragment>();
        LeftCalculatorFragment leftCalculatorFragment = new LeftCalculatorFragment();
        RightCalculatorFragment rightCalculatorFragment = new RightCalculatorFragment();
        mFragments.add(leftCalculatorFragment);
        mFragments.add(rightCalculatorFragment);
        // This runs after the list is populated, because mListener builds the adapter from
        // mFragments.
        mListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_calculator_left:
                // The tab is recolored at once. If setCurrentItem changes the page, onPageSelected
                // calls currentPager again with the same index.
                currentPager(0);
                vp_caluator_viewpager.setCurrentItem(0);
                break;
            case R.id.tv_calculator_right:
                currentPager(1);
                vp_caluator_viewpager.setCurrentItem(1);
                break;
            case R.id.iv_base_activity_back:
                finish();
                break;
        }
    }

    // 0 highlights the left tab, anything else the right tab
    private void currentPager(int current) {
        // Each branch sets both tabs, so no earlier highlight is left behind. The selected tab
        // gets white text, and the other gets dark gray, rgb(54,54,54).
        if (current == 0) {
            tv_calculator_left.setTextColor(Color.rgb(255, 255, 255));
            tv_calculator_left.setBackgroundResource(R.drawable.switch_button_left);
            tv_calculator_right.setTextColor(Color.rgb(54, 54, 54));
            tv_calculator_right.setBackgroundResource(R.drawable.switch_button_right_checked);
        } else {
            tv_calculator_right.setTextColor(Color.rgb(255, 255, 255));
            tv_calculator_right.setBackgroundResource(R.drawable.switch_button_right);
            tv_calculator_left.setTextColor(Color.rgb(54, 54, 54));
            tv_calculator_left.setBackgroundResource(R.drawable.switch_button_left_checked);
        }
    }

    private void mListener() {
        iv_base_activity_back.setOnClickListener(this);
        tv_calculator_left.setOnClickListener(this);
        tv_calculator_right.setOnClickListener(this);

        CalculatorViewPagerAdapter adapter = new CalculatorViewPagerAdapter(getSupportFragmentManager(), mFragments);
        vp_caluator_viewpager.setAdapter(adapter);
        // With only two pages, a limit of 1 keeps the page that is not shown alive, so neither
        // fragment is torn down when switching.
        vp_caluator_viewpager.setOffscreenPageLimit(1);
        vp_caluator_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes reach this code without a click, so this call alone keeps the tabs in
                // step with the pager.
                currentPager(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
