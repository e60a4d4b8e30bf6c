/*
 * Looks up the registration screen's views by id, assigns them to the activity's fields, and
 * routes clicks on seven of them to the activity's onClick. Each clickable view is also kept in
 * its own field, so unbind can remove its listener later. findRequiredView and
 * findRequiredViewAsType fail with an exception when an id is absent from source, so the layout
 * must contain every bound id. unbind nulls the fields and listeners and may be called only once.
 */
package com.fentano.fentano.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class RegisterCreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; nulled by unbind, which also marks the bindings as cleared.
   */
  private RegisterCreateAccountActivity target;

  /**
   * Holds a clickable view only so unbind can detach its listener; the six fields after it do the
   * same for the other clickable views.
   */
  private View view2131624117;

  private View view2131624125;

  private View view2131624380;

  private View view2131624377;

  private View view2131624382;

  private View view2131624383;

  private View view2131624386;

  @UiThread
  public RegisterCreateAccountActivity_ViewBinding(RegisterCreateAccountActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCreateAccountActivity_ViewBinding(final RegisterCreateAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception message when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'left_back' and method 'onClick'");
    // castView checks that the found view is an ImageView and throws otherwise.
    target.left_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'left_back'", ImageView.class);
    view2131624117 = view;
    // The debouncing listener ignores a click that arrives before the previous one's re-enable
    // post has run, so a fast double tap, for example on the next button, reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The center title is bound as a field only and has no click handler.
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'title_right' and method 'onClick'");
    target.title_right = Utils.castView(view, R.id.tv_title_right, "field 'title_right'", TextView.class);
    view2131624125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_register_all = Utils.findRequiredViewAsType(source, R.id.ll_register_all, "field 'll_register_all'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.register_image_icon, "field 'mImage_icon' and method 'onClick'");
    target.mImage_icon = Utils.castView(view, R.id.register_image_icon, "field 'mImage_icon'", ImageView.class);
    view2131624380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdit_nickName = Utils.findRequiredViewAsType(source, R.id.register_edittext_nickname, "field 'mEdit_nickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_button_next, "field 'mButton_next' and method 'onClick'");
    target.mButton_next = Utils.castView(view, R.id.register_button_next, "field 'mButton_next'", Button.class);
    view2131624377 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.register_checkbox_protocol, "field 'mCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_register_man, "field 'tv_register_man' and method 'onClick'");
    target.tv_register_man = Utils.castView(view, R.id.tv_register_man, "field 'tv_register_man'", TextView.class);
    view2131624382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_woman, "field 'tv_register_woman' and method 'onClick'");
    target.tv_register_woman = Utils.castView(view, R.id.tv_register_woman, "field 'tv_register_woman'", TextView.class);
    view2131624383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The protocol link is bound for its click only; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.register_textview_read, "method 'onClick'");
    view2131624386 = view;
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
    RegisterCreateAccountActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.tv_title_center = null;
    target.title_right = null;
    target.ll_register_all = null;
    target.mImage_icon = null;
    target.mEdit_nickName = null;
    target.mButton_next = null;
    target.mCheckbox = null;
    target.tv_register_man = null;
    target.tv_register_woman = null;

    // Each listener is removed before its field is nulled, since the field is the only remaining
    // reference to that view.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624380.setOnClickListener(null);
    view2131624380 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
    view2131624382.setOnClickListener(null);
    view2131624382 = null;
    view2131624383.setOnClickListener(null);
    view2131624383 = null;
    view2131624386.setOnClickListener(null);
    view2131624386 = null;
  }
}
