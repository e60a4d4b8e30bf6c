/*
 * Binds the home fragment's six view fields to views found in an inflated layout, and clears them
 * again on unbind. The constructor fills every field from the source view, and unbind may run only
 * once, after which the fragment holds no view references.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class;
    // the quoted field name only feeds that error message.
    target.tv_home_search = Utils.findRequiredViewAsType(source, R.id.tv_home_search, "field 'tv_home_search'", TextView.class);
    target.ll_home_ask = Utils.findRequiredViewAsType(source, R.id.ll_home_ask, "field 'll_home_ask'", LinearLayout.class);
    target.home_tabLayout = Utils.findRequiredViewAsType(source, R.id.home_tabLayout, "field 'home_tabLayout'", TabLayout.class);
    target.tv_home_num = Utils.findRequiredViewAsType(source, R.id.tv_home_num, "field 'tv_home_num'", TextView.class);
    target.home_list_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.home_list_smartrefreshlayout, "field 'home_list_smartrefreshlayout'", SmartRefreshLayout.class);
    target.lv_home_list = Utils.findRequiredViewAsType(source, R.id.lv_home_list, "field 'lv_home_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_home_search = null;
    target.ll_home_ask = null;
    target.home_tabLayout = null;
    target.tv_home_num = null;
    target.home_list_smartrefreshlayout = null;
    target.lv_home_list = null;
  }
}
