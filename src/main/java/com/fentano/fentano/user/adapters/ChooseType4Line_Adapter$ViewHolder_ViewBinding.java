/*
 * Connects a ChooseType4Line_Adapter slot holder to its row views. The constructor finds the
 * container, the label and the delete icon and assigns them to the holder, and unbind nulls them
 * again. The target is cleared first, so a repeated unbind throws instead of acting twice.
 */
package com.fentano.fentano.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class ChooseType4Line_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseType4Line_Adapter.ViewHolder target;

  @UiThread
  public ChooseType4Line_Adapter$ViewHolder_ViewBinding(ChooseType4Line_Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, naming the field in the message.
    target.ll_item_issueChoose4_all = Utils.findRequiredViewAsType(source, R.id.ll_item_issueChoose4_all, "field 'll_item_issueChoose4_all'", LinearLayout.class);
    target.tv_item_issueChoose4_text = Utils.findRequiredViewAsType(source, R.id.tv_item_issueChoose4_text, "field 'tv_item_issueChoose4_text'", TextView.class);
    target.iv_item_issueChoose4_x = Utils.findRequiredViewAsType(source, R.id.iv_item_issueChoose4_x, "field 'iv_item_issueChoose4_x'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseType4Line_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_issueChoose4_all = null;
    target.tv_item_issueChoose4_text = null;
    target.iv_item_issueChoose4_x = null;
  }
}
