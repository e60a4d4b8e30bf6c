/*
 * Binds the three child views of a FieldAdapter row to its ViewHolder fields and sets them back to
 * null on unbind. The constructor must run before unbind, and unbind may run only once for each
 * binding.
 */
package com.fentano.fentano.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class FieldAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled in; it becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private FieldAdapter.ViewHolder target;

  @UiThread
  public FieldAdapter$ViewHolder_ViewBinding(FieldAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row layout
    // or the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.adapter_image, "field 'imageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.adapter_textview, "field 'textView'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.adapter_linear, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FieldAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind fails on the null check above.
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.linearLayout = null;
  }
}
