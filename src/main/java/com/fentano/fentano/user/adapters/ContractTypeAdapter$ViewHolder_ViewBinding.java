/*
 * Binds ContractTypeAdapter.ViewHolder's imageView, textView and linearLayout to the views with
 * ids adapter_image, adapter_textview and adapter_linear in the row, and stops with an error
 * naming the field if one is missing or has another type. unbind clears the three fields and
 * throws IllegalStateException when called a second time.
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

public class ContractTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContractTypeAdapter.ViewHolder target;

  @UiThread
  public ContractTypeAdapter$ViewHolder_ViewBinding(ContractTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.adapter_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.adapter_textview, "field 'textView'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.adapter_linear, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so a later unbind call reaches the guard above and throws.
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.linearLayout = null;
  }
}
