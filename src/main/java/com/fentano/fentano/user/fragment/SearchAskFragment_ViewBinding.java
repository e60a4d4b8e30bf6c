/*
 * Connects each of SearchAskFragment's eight @BindView fields to the view with the matching id in
 * source. findRequiredViewAsType fails with the named field if a view is missing or of another
 * type. unbind clears those same fields and the stored target, and may run only once per binding.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchAskFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null, which marks the bindings as cleared.
     */
    private SearchAskFragment target;

    @UiThread
    public SearchAskFragment_ViewBinding(SearchAskFragment target, View source) {
        this.target = target;
        target.search_ask_list_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.search_ask_list_smartrefreshlayout, "field 'search_ask_list_smartrefreshlayout'", SmartRefreshLayout.class);
        target.lv_search_ask_list = Utils.findRequiredViewAsType(source, R.id.lv_search_ask_list, "field 'lv_search_ask_list'", ListView.class);
        target.tv_fragment_ask_help = Utils.findRequiredViewAsType(source, R.id.tv_fragment_ask_help, "field 'tv_fragment_ask_help'", TextView.class);
        target.tv_fragment_ask_gambit = Utils.findRequiredViewAsType(source, R.id.tv_fragment_ask_gambit, "field 'tv_fragment_ask_gambit'", TextView.class);
        target.tv_fragment_ask_academic = Utils.findRequiredViewAsType(source, R.id.tv_fragment_ask_academic, "field 'tv_fragment_ask_academic'", TextView.class);
        target.tv_fragment_ask_sort = Utils.findRequiredViewAsType(source, R.id.tv_fragment_ask_sort, "field 'tv_fragment_ask_sort'", TextView.class);
        target.ll_fragment_ask_sort = Utils.findRequiredViewAsType(source, R.id.ll_fragment_ask_sort, "field 'll_fragment_ask_sort'", LinearLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAskFragment target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.search_ask_list_smartrefreshlayout = null;
        target.lv_search_ask_list = null;
        target.tv_fragment_ask_help = null;
        target.tv_fragment_ask_gambit = null;
        target.tv_fragment_ask_academic = null;
        target.tv_fragment_ask_sort = null;
        target.ll_fragment_ask_sort = null;
        target.rl_no_data = null;
    }
}
