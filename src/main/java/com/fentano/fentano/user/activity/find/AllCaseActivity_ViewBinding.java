/*
 * Binds the activity's view fields to views found by id, and clears them again on unbind. The
 * one-argument constructor searches the activity's decor view, while the two-argument one takes
 * any root view. findRequiredViewAsType fails on a missing view or a wrong type, and the
 * description string names the field in that error.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllCaseActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private AllCaseActivity target;

  @UiThread
  public AllCaseActivity_ViewBinding(AllCaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllCaseActivity_ViewBinding(AllCaseActivity target, View source) {
    this.target = target;

    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.ll_allCase_location = Utils.findRequiredViewAsType(source, R.id.ll_allCase_location, "field 'll_allCase_location'", LinearLayout.class);
    target.ll_allCase_type = Utils.findRequiredViewAsType(source, R.id.ll_allCase_type, "field 'll_allCase_type'", LinearLayout.class);
    target.tv_allCase_location = Utils.findRequiredViewAsType(source, R.id.tv_allCase_location, "field 'tv_allCase_location'", TextView.class);
    target.tv_allCase_type = Utils.findRequiredViewAsType(source, R.id.tv_allCase_type, "field 'tv_allCase_type'", TextView.class);
    target.allCase_list_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.allCase_list_smartrefreshlayout, "field 'allCase_list_smartrefreshlayout'", SmartRefreshLayout.class);
    target.lv_allCase_list = Utils.findRequiredViewAsType(source, R.id.lv_allCase_list, "field 'lv_allCase_list'", ListView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AllCaseActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.iv_base_activity_back = null;
    target.tv_title_right = null;
    target.ll_allCase_location = null;
    target.ll_allCase_type = null;
    target.tv_allCase_location = null;
    target.tv_allCase_type = null;
    target.allCase_list_smartrefreshlayout = null;
    target.lv_allCase_list = null;
    target.rl_no_data = null;
  }
}
