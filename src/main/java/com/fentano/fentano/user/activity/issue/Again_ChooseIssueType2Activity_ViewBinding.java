/*
 * Connects the activity's six view fields to views found by id under a root view, and sets them
 * back to null on unbind. The one-argument constructor uses the activity's window decor view as
 * the root. ButterKnife's findRequiredViewAsType throws if an id is missing or the view has
 * another type, so all six views must exist in the layout.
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

public class Again_ChooseIssueType2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; its nulling marks the bindings as cleared.
   */
  private Again_ChooseIssueType2Activity target;

  @UiThread
  public Again_ChooseIssueType2Activity_ViewBinding(Again_ChooseIssueType2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Again_ChooseIssueType2Activity_ViewBinding(Again_ChooseIssueType2Activity target,
      View source) {
    this.target = target;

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
    Again_ChooseIssueType2Activity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.et_issue_chooseType2_title = null;
    target.et_issue_chooseType2_body = null;
    target.sw_chooseType2_cryptonym = null;
  }
}
