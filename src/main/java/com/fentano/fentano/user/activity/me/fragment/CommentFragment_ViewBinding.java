/*
 * Connects CommentFragment's four @BindView fields to views in its inflated layout and clears them
 * again on unbind.
 */
package com.fentano.fentano.user.activity.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentFragment_ViewBinding implements Unbinder {
    private CommentFragment target;

    /**
     * Each lookup finds the view in source by id and checks its type; findRequiredViewAsType
     * throws if a view is missing or of another type, so the layout must contain all four ids.
     */
    @UiThread
    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        target.lvCollectionList = Utils.findRequiredViewAsType(source, R.id.lv_collection_list, "field 'lvCollectionList'", ListView.class);
        target.collecttionListSmartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.collecttion_list_smartrefreshlayout, "field 'collecttionListSmartrefreshlayout'", SmartRefreshLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ImageView.class);
    }

    /**
     * Dropping the target and nulling its fields lets the views be released; a second call finds
     * target null and throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvCollectionList = null;
        target.collecttionListSmartrefreshlayout = null;
        target.rl_no_data = null;
        target.no_data = null;
    }
}
