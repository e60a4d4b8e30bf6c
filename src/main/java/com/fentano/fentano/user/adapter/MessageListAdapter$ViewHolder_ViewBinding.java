/*
 * Binds the seven child views of a MessageListAdapter row, including the custom red-point view, to
 * its ViewHolder fields and sets them back to null on unbind. Each inflated row gets one binding,
 * and unbind is allowed only once per binding, because the target is cleared on the first call.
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
import com.fentano.fentano.user.view.MyRedPoint;

public class MessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled in; it becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private MessageListAdapter.ViewHolder target;

  @UiThread
  public MessageListAdapter$ViewHolder_ViewBinding(MessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws with the quoted field name if the id is missing from the row or the view
    // is not of the requested class, so all seven ids must exist in the row layout.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_icon, "field 'imageIcon'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_name, "field 'textName'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_content, "field 'textContent'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_date, "field 'textDate'", TextView.class);
    target.textType = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_type, "field 'textType'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_linear, "field 'linearLayout'", LinearLayout.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.adapter_message_list_red, "field 'redPoint'", MyRedPoint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call fails on the null check above instead of clearing
    // them a second time.
    this.target = null;

    target.imageIcon = null;
    target.textName = null;
    target.textContent = null;
    target.textDate = null;
    target.textType = null;
    target.linearLayout = null;
    target.redPoint = null;
  }
}
