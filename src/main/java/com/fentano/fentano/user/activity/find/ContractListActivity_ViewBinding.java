/*
 * Binds ContractListActivity's annotated view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches any given root. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails at bind time, with the field name in the message.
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

public class ContractListActivity_ViewBinding implements Unbinder {
  private ContractListActivity target;

  @UiThread
  public ContractListActivity_ViewBinding(ContractListActivity target) {
    // Uses the whole window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractListActivity_ViewBinding(ContractListActivity target, View source) {
    this.target = target;

    // Each view is looked up by its id and checked against the field's declared type before it is
    // assigned.
    target.iv_base_contract_back = Utils.findRequiredViewAsType(source, R.id.iv_base_contract_back, "field 'iv_base_contract_back'", ImageView.class);
    target.tv_title_contract_center = Utils.findRequiredViewAsType(source, R.id.tv_title_contract_center, "field 'tv_title_contract_center'", TextView.class);
    target.tv_title_contract_search = Utils.findRequiredViewAsType(source, R.id.tv_title_contract_search, "field 'tv_title_contract_search'", TextView.class);
    target.ll_contract_type = Utils.findRequiredViewAsType(source, R.id.ll_contract_type, "field 'll_contract_type'", LinearLayout.class);
    target.ll_contract_sort = Utils.findRequiredViewAsType(source, R.id.ll_contract_sort, "field 'll_contract_sort'", LinearLayout.class);
    target.tv_contract_listNum = Utils.findRequiredViewAsType(source, R.id.tv_contract_listNum, "field 'tv_contract_listNum'", TextView.class);
    target.tv_contract_type = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
    target.tv_contract_sort = Utils.findRequiredViewAsType(source, R.id.tv_contract_sort, "field 'tv_contract_sort'", TextView.class);
    target.contract_list_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.contract_list_smartrefreshlayout, "field 'contract_list_smartrefreshlayout'", SmartRefreshLayout.class);
    target.lv_contract_list = Utils.findRequiredViewAsType(source, R.id.lv_contract_list, "field 'lv_contract_list'", ListView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractListActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity stops holding its views after unbinding.
    target.iv_base_contract_back = null;
    target.tv_title_contract_center = null;
    target.tv_title_contract_search = null;
    target.ll_contract_type = null;
    target.ll_contract_sort = null;
    target.tv_contract_listNum = null;
    target.tv_contract_type = null;
    target.tv_contract_sort = null;
    target.contract_list_smartrefreshlayout = null;
    target.lv_contract_list = null;
    target.rl_no_data = null;
  }
}
