/*
 * Binds the activity's nine annotated view fields. The constructor looks each id up under a root
 * view and stores the view in the matching field, and unbind clears them all again. unbind can
 * only follow construction and works at most once per binding object.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class ContractDetailActivity_ViewBinding implements Unbinder {
  private ContractDetailActivity target;

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target) {
    // With no root given, lookups start from the window's decor view, so the activity's layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractDetailActivity_ViewBinding(ContractDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the view tree or the view is not of
    // the given class, and the quoted field name appears in that error.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.iv_title_contractDetail_share = Utils.findRequiredViewAsType(source, R.id.iv_title_contractDetail_share, "field 'iv_title_contractDetail_share'", ImageView.class);
    target.tv_contract_name = Utils.findRequiredViewAsType(source, R.id.tv_contract_name, "field 'tv_contract_name'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_title_contractDetail_share, "field 'webView'", WebView.class);
    target.rl_title_contractDetail_download = Utils.findRequiredViewAsType(source, R.id.rl_title_contractDetail_download, "field 'rl_title_contractDetail_download'", RelativeLayout.class);
    target.tv_title_contractDetail_download = Utils.findRequiredViewAsType(source, R.id.tv_title_contractDetail_download, "field 'tv_title_contractDetail_download'", TextView.class);
    target.rl_title_contractDetail_collect = Utils.findRequiredViewAsType(source, R.id.rl_title_contractDetail_collect, "field 'rl_title_contractDetail_collect'", RelativeLayout.class);
    target.tv_title_contractDetail_collect = Utils.findRequiredViewAsType(source, R.id.tv_title_contractDetail_collect, "field 'tv_title_contractDetail_collect'", TextView.class);
    target.iv_title_contractDetail_collect = Utils.findRequiredViewAsType(source, R.id.iv_title_contractDetail_collect, "field 'iv_title_contractDetail_collect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractDetailActivity target = this.target;
    // Because target is cleared first, a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so the activity must not
    // use them after this.
    target.iv_base_activity_back = null;
    target.iv_title_contractDetail_share = null;
    target.tv_contract_name = null;
    target.webView = null;
    target.rl_title_contractDetail_download = null;
    target.tv_title_contractDetail_download = null;
    target.rl_title_contractDetail_collect = null;
    target.tv_title_contractDetail_collect = null;
    target.iv_title_contractDetail_collect = null;
  }
}
