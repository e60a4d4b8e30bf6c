/*
 * Binds the views of the issue add-comment screen into the activity's fields, and later clears
 * them. The one-argument constructor searches under the window's decor view. Each lookup is
 * required, so a missing id or a view of the wrong type fails at binding time. unbind may run only
 * once, because a second call finds target already null and throws.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class IssueAddCommentActivity_ViewBinding implements Unbinder {
  private IssueAddCommentActivity target;

  @UiThread
  public IssueAddCommentActivity_ViewBinding(IssueAddCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target is stored before the lookups so that unbind can later null the same fields.
   */
  @UiThread
  public IssueAddCommentActivity_ViewBinding(IssueAddCommentActivity target, View source) {
    this.target = target;

    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.et_issue_addAsk_body = Utils.findRequiredViewAsType(source, R.id.et_issue_addAsk_body, "field 'et_issue_addAsk_body'", EditText.class);
    target.sw_chooseType2_cryptonym = Utils.findRequiredViewAsType(source, R.id.sw_chooseType2_cryptonym, "field 'sw_chooseType2_cryptonym'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueAddCommentActivity target = this.target;
    // A second unbind throws, which shows that the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.et_issue_addAsk_body = null;
    target.sw_chooseType2_cryptonym = null;
  }
}
