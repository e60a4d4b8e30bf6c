/*
 * Fills fourteen view fields of LawyerListActivity by looking each one up by id in a view tree,
 * and clears them again in unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root. One instance binds a single
 * activity and can be unbound once.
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

public class LawyerListActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, and that null is how a second unbind call is
   * detected.
   */
  private LawyerListActivity target;

  @UiThread
  public LawyerListActivity_ViewBinding(LawyerListActivity target) {
    // Because the decor view is searched, the activity's content layout must already be set when
    // this runs, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawyerListActivity_ViewBinding(LawyerListActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the id is absent from
    // the tree or the view is not the requested class. So a layout missing any of these fourteen
    // views fails here at bind time, not later with a null field.
    target.iv_base_lawyer_back = Utils.findRequiredViewAsType(source, R.id.iv_base_lawyer_back, "field 'iv_base_lawyer_back'", ImageView.class);
    target.tv_title_lawyer_center = Utils.findRequiredViewAsType(source, R.id.tv_title_lawyer_center, "field 'tv_title_lawyer_center'", TextView.class);
    target.tv_title_lawyer_search = Utils.findRequiredViewAsType(source, R.id.tv_title_lawyer_search, "field 'tv_title_lawyer_search'", TextView.class);
    target.ll_lawyer_location = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_location, "field 'll_lawyer_location'", LinearLayout.class);
    target.tv_lawyer_location = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_location, "field 'tv_lawyer_location'", TextView.class);
    target.ll_lawyer_type = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_type, "field 'll_lawyer_type'", LinearLayout.class);
    target.tv_lawyer_type = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_type, "field 'tv_lawyer_type'", TextView.class);
    target.ll_lawyer_sort = Utils.findRequiredViewAsType(source, R.id.ll_lawyer_sort, "field 'll_lawyer_sort'", LinearLayout.class);
    target.tv_lawyer_sort = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_sort, "field 'tv_lawyer_sort'", TextView.class);
    target.tv_lawyer_listNum = Utils.findRequiredViewAsType(source, R.id.tv_lawyer_listNum, "field 'tv_lawyer_listNum'", TextView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", ImageView.class);
    target.contract_lawyer_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.contract_lawyer_smartrefreshlayout, "field 'contract_lawyer_smartrefreshlayout'", SmartRefreshLayout.class);
    target.lv_lawyer_list = Utils.findRequiredViewAsType(source, R.id.lv_lawyer_list, "field 'lv_lawyer_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field nulled before the views are cleared, so a
    // repeated unbind throws at once instead of clearing twice.
    LawyerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views, so they are not kept
    // reachable after the screen is gone.
    target.iv_base_lawyer_back = null;
    target.tv_title_lawyer_center = null;
    target.tv_title_lawyer_search = null;
    target.ll_lawyer_location = null;
    target.tv_lawyer_location = null;
    target.ll_lawyer_type = null;
    target.tv_lawyer_type = null;
    target.ll_lawyer_sort = null;
    target.tv_lawyer_sort = null;
    target.tv_lawyer_listNum = null;
    target.rl_no_data = null;
    target.no_data = null;
    target.contract_lawyer_smartrefreshlayout = null;
    target.lv_lawyer_list = null;
  }
}
