/*
 * Binds an Again_ChooseType4Line_Adapter slot holder to its row layout. The constructor finds the
 * container, the label and the delete icon and stores them in the holder. unbind clears them so
 * the holder no longer refers to the row views. unbind can run only once; a second call throws.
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

public class Again_ChooseType4Line_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Again_ChooseType4Line_Adapter.ViewHolder target;

  @UiThread
  public Again_ChooseType4Line_Adapter$ViewHolder_ViewBinding(
      Again_ChooseType4Line_Adapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class, naming the field in the message.
    target.ll_item_issueChoose4_all = Utils.findRequiredViewAsType(source, R.id.ll_item_issueChoose4_all, "field 'll_item_issueChoose4_all'", LinearLayout.class);
    target.tv_item_issueChoose4_text = Utils.findRequiredViewAsType(source, R.id.tv_item_issueChoose4_text, "field 'tv_item_issueChoose4_text'", TextView.class);
    target.iv_item_issueChoose4_x = Utils.findRequiredViewAsType(source, R.id.iv_item_issueChoose4_x, "field 'iv_item_issueChoose4_x'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Again_ChooseType4Line_Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_item_issueChoose4_all = null;
    target.tv_item_issueChoose4_text = null;
    target.iv_item_issueChoose4_x = null;
  }
}
