/*
 * Binds a SystemMessageListAdapter row holder to its views. The constructor finds each required
 * view in the row layout and stores it in the holder's fields, and unbind later clears those
 * fields. The constructor must run before the holder is used, and unbind may run only once for
 * each binding.
 */
package com.fentano.fentano.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class SystemMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled and later cleared. It becomes null once unbind has run, which
   * is how a second unbind is detected.
   */
  private SystemMessageListAdapter.ViewHolder target;

  @UiThread
  public SystemMessageListAdapter$ViewHolder_ViewBinding(SystemMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row layout or names a view of another type.
    // The quoted field name goes into that error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.adapter_system_message_image, "field 'mImage'", ImageView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.adapter_system_message_content, "field 'textContent'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.adapter_system_message_title, "field 'textTitle'", TextView.class);
    target.textQuestionTitle = Utils.findRequiredViewAsType(source, R.id.adapter_system_message_question_title, "field 'textQuestionTitle'", TextView.class);
    target.textDetail = Utils.findRequiredViewAsType(source, R.id.adapter_system_message_details, "field 'textDetail'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.adapter_system_message_date, "field 'textDate'", TextView.class);
    // question_line is kept as a plain View, so no type is checked for it.
    target.question_line = Utils.findRequiredView(source, R.id.question_line, "field 'question_line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemMessageListAdapter.ViewHolder target = this.target;
    // A second call finds target null and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;
    target.textContent = null;
    target.textTitle = null;
    target.textQuestionTitle = null;
    target.textDetail = null;
    target.textDate = null;
    target.question_line = null;
  }
}
