/*
 * Connects an IssueEntrustActivity to its layout. The constructor looks up the title bar, text
 * box, location row and type row by id under a root view and writes each, cast to its declared
 * class, into the activity's fields. unbind nulls those same fields. The target reference is the
 * only state, and it is kept until the first unbind.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class IssueEntrustActivity_ViewBinding implements Unbinder {
  private IssueEntrustActivity target;

  @UiThread
  public IssueEntrustActivity_ViewBinding(IssueEntrustActivity target) {
    // Uses the decor view as the root, so this must run after the activity's content view is set.
    // Otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueEntrustActivity_ViewBinding(IssueEntrustActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field when the id is missing
    // or the view has another class, so layout mistakes surface during binding.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.et_issue_entrust_body = Utils.findRequiredViewAsType(source, R.id.et_issue_entrust_body, "field 'et_issue_entrust_body'", EditText.class);
    target.rl_issue_entrust_location = Utils.findRequiredViewAsType(source, R.id.rl_issue_entrust_location, "field 'rl_issue_entrust_location'", RelativeLayout.class);
    target.tv_issue_entrust_location = Utils.findRequiredViewAsType(source, R.id.tv_issue_entrust_location, "field 'tv_issue_entrust_location'", TextView.class);
    target.rl_issue_entrust_type = Utils.findRequiredViewAsType(source, R.id.rl_issue_entrust_type, "field 'rl_issue_entrust_type'", RelativeLayout.class);
    target.tv_issue_entrust_type = Utils.findRequiredViewAsType(source, R.id.tv_issue_entrust_type, "field 'tv_issue_entrust_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueEntrustActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are the ones the activity's listeners and click handling read, so they must not
    // be used after unbind.
    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.et_issue_entrust_body = null;
    target.rl_issue_entrust_location = null;
    target.tv_issue_entrust_location = null;
    target.rl_issue_entrust_type = null;
    target.tv_issue_entrust_type = null;
  }
}
