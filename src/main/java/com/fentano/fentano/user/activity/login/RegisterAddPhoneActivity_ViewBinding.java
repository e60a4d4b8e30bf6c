/*
 * Connects RegisterAddPhoneActivity's fields to their layout views by id and routes clicks on the
 * back arrow, the right title link and the next button to target.onClick. The single-argument
 * constructor searches the activity window's decor view as the root. unbind nulls the five fields,
 * removes the three click listeners and throws if called a second time.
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

public class RegisterAddPhoneActivity_ViewBinding implements Unbinder {
  private RegisterAddPhoneActivity target;

  /**
   * The three view fields keep the clickable views only so unbind can remove their listeners.
   */
  private View view2131624117;
  private View view2131624125;
  private View view2131624377;

  @UiThread
  public RegisterAddPhoneActivity_ViewBinding(RegisterAddPhoneActivity target) {
    // Uses the whole window as the search root, so every bound id must be present in the inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterAddPhoneActivity_ViewBinding(final RegisterAddPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'left_back'", ImageView.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    // The right title link is both a field and a click source, so it is looked up with
    // findRequiredView and then cast instead of in one typed lookup.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'title_right' and method 'onClick'");
    target.title_right = Utils.castView(view, R.id.tv_title_right, "field 'title_right'", TextView.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdit_phone = Utils.findRequiredViewAsType(source, R.id.register_edittext_phonenumber, "field 'mEdit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_button_next, "field 'register_button_next' and method 'onClick'");
    target.register_button_next = Utils.castView(view, R.id.register_button_next, "field 'register_button_next'", Button.class);
    view2131624377 = view;
    // Each listener passes the clicked view to onClick, where a switch on its id picks the action.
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
    RegisterAddPhoneActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.tv_title_center = null;
    target.title_right = null;
    target.mEdit_phone = null;
    target.register_button_next = null;

    // Removing the listeners stops later clicks from reaching an activity whose fields are now
    // null.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
  }
}
