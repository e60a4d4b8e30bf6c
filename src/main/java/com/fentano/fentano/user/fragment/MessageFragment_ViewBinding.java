/*
 * Looks up four views in MessageFragment's layout and stores them in its fields; unbind nulls
 * those fields and may run only once.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds MessageFragment's list, refresh layout, empty view and title from the inflated view.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * source must contain all four ids with views of the named classes, or Butterknife throws naming
   * the field.
   */
  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.message_list_recycleview, "field 'mRecycleView'", RecyclerView.class);
    target.mSmart = Utils.findRequiredViewAsType(source, R.id.message_list_smart, "field 'mSmart'", SmartRefreshLayout.class);
    target.mLinear_no_message = Utils.findRequiredViewAsType(source, R.id.linear_no_message, "field 'mLinear_no_message'", LinearLayout.class);
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeat call hits the check above.
    this.target = null;

    // No listeners were set, so clearing the fields is all unbind needs to do.
    target.mRecycleView = null;
    target.mSmart = null;
    target.mLinear_no_message = null;
    target.mText_title = null;
  }
}
