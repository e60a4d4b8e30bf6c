/*
 * Supplies the three pages of a tab pager: each fragment is created once here and kept by the
 * parent adapter, with titles from a fixed array in the same order.
 */
package com.fentano.fentano.user.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fentano.fentano.user.activity.me.fragment.AnswerFragment;
import com.fentano.fentano.user.activity.me.fragment.CommentFragment;
import com.fentano.fentano.user.activity.me.fragment.QuestionFragment;
import com.fentano.fentano.user.adapters.CalculatorViewPagerAdapter;

import java.util.Arrays;

/**
 * Tabs of 我的问答: my questions, my answers, my comments.
 */
public class AnswerPageAdapter extends CalculatorViewPagerAdapter {
    /**
     * Index i titles fragment i in the constructor's list, so both must keep the same length and
     * order.
     */
    private static final String[] TITLES = {"我的提问", "我的回答", "我的评论"};

    public AnswerPageAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new QuestionFragment(), new AnswerFragment(), new CommentFragment()));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check, so a position outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
