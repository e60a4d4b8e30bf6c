/*
 * Assigns GuidanceActivity's three @BindView fields by looking up their ids in a source view, and
 * nulls them again on unbind.
 */
package com.fentano.fentano.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class GuidanceActivity_ViewBinding implements Unbinder {
  private GuidanceActivity target;

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target) {
    // Uses the activity's decor view as the root, so views are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidanceActivity_ViewBinding(GuidanceActivity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at once with the field name in the message, rather
    // than leaving a null field.
    target.vp_guidance = Utils.findRequiredViewAsType(source, R.id.vp_guidance, "field 'vp_guidance'", ViewPager.class);
    target.ll_Pager_Dots = Utils.findRequiredViewAsType(source, R.id.ll_Pager_Dots, "field 'll_Pager_Dots'", LinearLayout.class);
    target.view_go = Utils.findRequiredView(source, R.id.view_go, "field 'view_go'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidanceActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_guidance = null;
    target.ll_Pager_Dots = null;
    target.view_go = null;
  }
}
