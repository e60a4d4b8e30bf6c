/*
 * Finds RegisterPickSkillActivity's four views by id under a root view, assigns them to its
 * fields, and nulls them again in unbind. It sets no listeners; the activity attaches its own
 * click handlers in initView.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class RegisterPickSkillActivity_ViewBinding implements Unbinder {
  private RegisterPickSkillActivity target;

  @UiThread
  public RegisterPickSkillActivity_ViewBinding(RegisterPickSkillActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterPickSkillActivity_ViewBinding(RegisterPickSkillActivity target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleview_skill, "field 'mRecycleView'", RecyclerView.class);
    target.ivBaseActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPickSkillActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycleView = null;
    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.tv_title_right = null;
  }
}
