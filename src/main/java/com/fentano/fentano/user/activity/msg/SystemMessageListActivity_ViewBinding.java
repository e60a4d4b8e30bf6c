/*
 * Fills SystemMessageListActivity's @BindView fields with views looked up by id, and clears those
 * fields again in unbind.
 */
package com.fentano.fentano.user.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SystemMessageListActivity_ViewBinding implements Unbinder {
  private SystemMessageListActivity target;

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target) {
    // The one-argument constructor searches the activity's whole window, starting from the decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemMessageListActivity_ViewBinding(SystemMessageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted field name goes into the error message.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.system_message_list_recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.ivBaseActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageListActivity target = this.target;
    // unbind works once per binding. Calling it a second time throws because target is already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view fields, so the binding no longer refers to the activity.
    this.target = null;

    target.mRecycleView = null;
    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.refreshLayout = null;
    target.rl_no_data = null;
  }
}
