/*
 * Binds and clears the text view of an IssueDetail_Line_Adapter.ViewHolder. The constructor finds
 * the required TextView in the row view and keeps the holder, and unbind nulls both the field and
 * the holder.
 */
package com.fentano.fentano.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class IssueDetail_Line_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueDetail_Line_Adapter.ViewHolder target;

  @UiThread
  public IssueDetail_Line_Adapter$ViewHolder_ViewBinding(
      IssueDetail_Line_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_item_issueDetail_text = Utils.findRequiredViewAsType(source, R.id.tv_item_issueDetail_text, "field 'tv_item_issueDetail_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDetail_Line_Adapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_issueDetail_text = null;
  }
}
