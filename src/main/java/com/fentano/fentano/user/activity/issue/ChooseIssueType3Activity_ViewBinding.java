/*
 * Binds the three views the activity needs from its layout into its fields when constructed, and
 * sets them back to null on unbind. The one-argument constructor uses the window's decor view as
 * the root to search.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ChooseIssueType3Activity_ViewBinding implements Unbinder {
  private ChooseIssueType3Activity target;

  @UiThread
  public ChooseIssueType3Activity_ViewBinding(ChooseIssueType3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseIssueType3Activity_ViewBinding(ChooseIssueType3Activity target, View source) {
    this.target = target;

    // Each id must be found under source as the given type; the quoted text names the field when
    // the lookup fails.
    target.tv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.tv_base_activity_back, "field 'tv_base_activity_back'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.id_flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'id_flowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseIssueType3Activity target = this.target;
    // Because target is cleared below, a second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_base_activity_back = null;
    target.tv_title_right = null;
    target.id_flowlayout = null;
  }
}
