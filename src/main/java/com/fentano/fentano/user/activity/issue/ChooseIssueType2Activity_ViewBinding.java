/*
 * Binds the six annotated view fields of ChooseIssueType2Activity to views found by id, and sets
 * them back to null on unbind.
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

public class ChooseIssueType2Activity_ViewBinding implements Unbinder {
  private ChooseIssueType2Activity target;

  @UiThread
  public ChooseIssueType2Activity_ViewBinding(ChooseIssueType2Activity target) {
    // Uses the window's decor view as the root, so views are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseIssueType2Activity_ViewBinding(ChooseIssueType2Activity target, View source) {
    this.target = target;

    // Looks each view up by id under source and casts it to the given class; the quoted field name
    // goes into the error raised when the view is missing or of another type.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.et_issue_chooseType2_title = Utils.findRequiredViewAsType(source, R.id.et_issue_chooseType2_title, "field 'et_issue_chooseType2_title'", EditText.class);
    target.et_issue_chooseType2_body = Utils.findRequiredViewAsType(source, R.id.et_issue_chooseType2_body, "field 'et_issue_chooseType2_body'", EditText.class);
    target.sw_chooseType2_cryptonym = Utils.findRequiredViewAsType(source, R.id.sw_chooseType2_cryptonym, "field 'sw_chooseType2_cryptonym'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseIssueType2Activity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind fail at the
    // check above.
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.et_issue_chooseType2_title = null;
    target.et_issue_chooseType2_body = null;
    target.sw_chooseType2_cryptonym = null;
  }
}
