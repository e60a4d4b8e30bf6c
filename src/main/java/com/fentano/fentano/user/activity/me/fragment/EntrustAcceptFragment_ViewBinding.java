/*
 * Connects EntrustAcceptFragment's three @BindView fields to views in its inflated layout and
 * clears them again on unbind.
 */
package com.fentano.fentano.user.activity.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EntrustAcceptFragment_ViewBinding implements Unbinder {
    private EntrustAcceptFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from source or the view has another type,
     * so the layout must contain all three ids.
     */
    @UiThread
    public EntrustAcceptFragment_ViewBinding(EntrustAcceptFragment target, View source) {
        this.target = target;

        target.lvCollectionList = Utils.findRequiredViewAsType(source, R.id.lv_collection_list, "field 'lvCollectionList'", ListView.class);
        target.collecttionListSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.collecttion_list_smartrefreshlayout, "field 'collecttionListSmartrefreshlayout'", SmartRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EntrustAcceptFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvCollectionList = null;
        target.collecttionListSmartrefreshlayout = null;
        target.rl_no_data = null;
    }
}
