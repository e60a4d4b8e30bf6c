/*
 * Fills four view fields of NoBusinessActivity, namely the back icon, the two title texts and the
 * go button, by id lookup in a view tree. The unbind method clears them once. The one-argument
 * form searches the activity's decor view, so the content layout must already be set.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class NoBusinessActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, so a repeated unbind throws.
   */
  private NoBusinessActivity target;

  @UiThread
  public NoBusinessActivity_ViewBinding(NoBusinessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoBusinessActivity_ViewBinding(NoBusinessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the requested class.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.bt_nobusin_go = Utils.findRequiredViewAsType(source, R.id.bt_nobusin_go, "field 'bt_nobusin_go'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoBusinessActivity target = this.target;
    // The field is nulled before the views are cleared, so a second unbind fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.bt_nobusin_go = null;
  }
}
