/*
 * Connects RegisterSetPwdActivity's annotated fields to views in its layout and routes clicks from
 * four views to its onClick. The constructor looks up each view by id and fails if a required view
 * is missing or has the wrong type. It keeps the four clickable views in fields so that unbind can
 * detach their listeners. unbind may run only once: it nulls the activity's view fields, removes
 * the listeners and clears the target.
 */
package com.fentano.fentano.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class RegisterSetPwdActivity_ViewBinding implements Unbinder {
  private RegisterSetPwdActivity target;

  /**
   * These held views exist only so unbind can remove their click listeners later.
   */
  private View view2131624390;

  private View view2131624392;

  private View view2131624377;

  private View view2131624125;

  @UiThread
  public RegisterSetPwdActivity_ViewBinding(RegisterSetPwdActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterSetPwdActivity_ViewBinding(final RegisterSetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.left_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'left_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    // The view is both a field and a click target, so it is looked up once with findRequiredView
    // and then cast, instead of using findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'title_right' and method 'onClick'");
    target.title_right = Utils.castView(view, R.id.tv_title_right, "field 'title_right'", TextView.class);
    view2131624125 = view;
    // DebouncingOnClickListener passes a click on only while no other debounced click is being
    // handled, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdit_password = Utils.findRequiredViewAsType(source, R.id.register_edittext_password, "field 'mEdit_password'", EditText.class);
    target.mEdit_confirm_password = Utils.findRequiredViewAsType(source, R.id.register_edittext_confirm_password, "field 'mEdit_confirm_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_imagebutton_input_pwd, "field 'mImageButton_password' and method 'onClick'");
    target.mImageButton_password = Utils.castView(view, R.id.register_imagebutton_input_pwd, "field 'mImageButton_password'", ImageButton.class);
    view2131624390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_imagebutton_confirm_pwd, "field 'mImageButton_confirm_password' and method 'onClick'");
    target.mImageButton_confirm_password = Utils.castView(view, R.id.register_imagebutton_confirm_pwd, "field 'mImageButton_confirm_password'", ImageButton.class);
    view2131624392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_title = Utils.findRequiredViewAsType(source, R.id.register_title, "field 'register_title'", TextView.class);
    // The next button has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.register_button_next, "method 'onClick'");
    view2131624377 = view;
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
    RegisterSetPwdActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.tv_title_center = null;
    target.title_right = null;
    target.mEdit_password = null;
    target.mEdit_confirm_password = null;
    target.mImageButton_password = null;
    target.mImageButton_confirm_password = null;
    target.register_title = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // listeners hold.
    view2131624390.setOnClickListener(null);
    view2131624390 = null;
    view2131624392.setOnClickListener(null);
    view2131624392 = null;
    view2131624377.setOnClickListener(null);
    view2131624377 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
  }
}
