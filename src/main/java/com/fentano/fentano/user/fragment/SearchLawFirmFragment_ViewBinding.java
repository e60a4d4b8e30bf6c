/*
 * Binds SearchLawFirmFragment's refresh layout, list view and empty-state layout from the inflated
 * view by id. unbind sets those fields back to null and forgets the fragment, so a second unbind
 * throws.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchLawFirmFragment_ViewBinding implements Unbinder {
  private SearchLawFirmFragment target;

  @UiThread
  public SearchLawFirmFragment_ViewBinding(SearchLawFirmFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class.
    target.search_list_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.search_list_smartrefreshlayout, "field 'search_list_smartrefreshlayout'", SmartRefreshLayout.class);
    target.lv_search_list = Utils.findRequiredViewAsType(source, R.id.lv_search_list, "field 'lv_search_list'", ListView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLawFirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes the null check reject a second unbind.
    this.target = null;

    target.search_list_smartrefreshlayout = null;
    target.lv_search_list = null;
    target.rl_no_data = null;
  }
}
