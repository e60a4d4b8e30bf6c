/*
 * Connects LoginForgotPasswordActivity's fields to their layout views by id and routes clicks on
 * the back and next views to target.onClick. The single-argument constructor searches the activity
 * window's decor view; the two-argument one searches any given root. unbind nulls the five fields
 * and detaches both listeners, and may run only once.
 */
package com.fentano.fentano.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class LoginForgotPasswordActivity_ViewBinding implements Unbinder {
  private LoginForgotPasswordActivity target;

  /**
   * Both view fields keep the clickable views so unbind can remove their listeners after the
   * target's own fields are cleared.
   */
  private View view2131624117;
  private View view2131624256;

  @UiThread
  public LoginForgotPasswordActivity_ViewBinding(LoginForgotPasswordActivity target) {
    // Uses the whole window as the search root, so every bound id must exist somewhere in the
    // inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForgotPasswordActivity_ViewBinding(final LoginForgotPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails if the id is missing from the layout; the message names the field and method so a
    // layout mismatch is easy to locate.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'left_back'", ImageView.class);
    view2131624117 = view;
    // The debouncing listener passes the clicked view to onClick, whose switch on the view id
    // picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'text_center'", TextView.class);
    target.title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'title_right'", TextView.class);
    target.mEdit_phone = Utils.findRequiredViewAsType(source, R.id.login_edittext_phonenumber, "field 'mEdit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_button_next, "field 'mButton_next' and method 'onClick'");
    target.mButton_next = Utils.castView(view, R.id.login_button_next, "field 'mButton_next'", Button.class);
    view2131624256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForgotPasswordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.text_center = null;
    target.title_right = null;
    target.mEdit_phone = null;
    target.mButton_next = null;

    // Detaching the listener stops later clicks from reaching an activity whose fields are now
    // null.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624256.setOnClickListener(null);
    view2131624256 = null;
  }
}
