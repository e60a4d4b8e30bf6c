/*
 * Supplies the two entrust tabs, published first and accepted second; the fragments are built once
 * in the constructor and the titles are read by position.
 */
package com.fentano.fentano.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fentano.fentano.user.activity.me.fragment.EntrustAcceptFragment;
import com.fentano.fentano.user.activity.me.fragment.EntrustPublishFragment;
import com.fentano.fentano.user.adapters.CalculatorViewPagerAdapter;

import java.util.Arrays;

/**
 * Tabs of 我的委托: entrusts I published, entrusts I accepted.
 */
public class EntrustPageAdapter extends CalculatorViewPagerAdapter {
    /**
     * Position 0 must stay the publish fragment and 1 the accept fragment for these titles to line
     * up.
     */
    private static final String[] TITLES = {"我发布的", "我受理的"};

    public EntrustPageAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new EntrustPublishFragment(), new EntrustAcceptFragment()));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
