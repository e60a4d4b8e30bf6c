/*
 * Supplies the four collection tabs: the fragments are created in the constructor and paged in
 * list order by the parent adapter, and each page's title comes from TITLES at the same index.
 */
package com.fentano.fentano.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fentano.fentano.user.activity.me.fragment.CollectionAskFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionContractFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionLawFirmFragment;
import com.fentano.fentano.user.activity.me.fragment.CollectionLawyerFragment;
import com.fentano.fentano.user.adapters.CalculatorViewPagerAdapter;

import java.util.Arrays;

/**
 * Tabs of 我的收藏: questions, lawyers, law firms, contracts.
 */
public class CollectionPageAdapter extends CalculatorViewPagerAdapter {
    /**
     * The order must match the fragment list: index 1 titles CollectionLawyerFragment, index 3
     * CollectionContractFragment.
     */
    private static final String[] TITLES = {"问答", "律师", "律所", "合同"};

    public CollectionPageAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new CollectionAskFragment(), new CollectionLawyerFragment(),
                new CollectionLawFirmFragment(), new CollectionContractFragment()));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position of 4 or more throws, because TITLES has exactly four entries.
        return TITLES[position];
    }
}
