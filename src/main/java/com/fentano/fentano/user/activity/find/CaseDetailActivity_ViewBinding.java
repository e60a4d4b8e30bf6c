/*
 * Binds the seven views of CaseDetailActivity into its fields by id, looking them up in a source
 * view, and sets those fields back to null on unbind.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class CaseDetailActivity_ViewBinding implements Unbinder {
  private CaseDetailActivity target;

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailActivity_ViewBinding(CaseDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
    // field name appears in the error message.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.tv_find_caseDetail_type1 = Utils.findRequiredViewAsType(source, R.id.tv_find_caseDetail_type1, "field 'tv_find_caseDetail_type1'", TextView.class);
    target.tv_find_caseDetail_type2 = Utils.findRequiredViewAsType(source, R.id.tv_find_caseDetail_type2, "field 'tv_find_caseDetail_type2'", TextView.class);
    target.tv_find_caseDetail_body = Utils.findRequiredViewAsType(source, R.id.tv_find_caseDetail_body, "field 'tv_find_caseDetail_body'", TextView.class);
    target.rl_find_caseDetail_getCase = Utils.findRequiredViewAsType(source, R.id.rl_find_caseDetail_getCase, "field 'rl_find_caseDetail_getCase'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds these views, and any later use of these fields in
    // it finds null.
    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.tv_find_caseDetail_type1 = null;
    target.tv_find_caseDetail_type2 = null;
    target.tv_find_caseDetail_body = null;
    target.rl_find_caseDetail_getCase = null;
  }
}
