/*
 * Looks up the views of a RegisterVerificationActivity inside a source view, stores them on the
 * activity's fields and routes clicks on three of them to the activity's onClick. The constructor
 * does the lookups and keeps the three clickable views in its own fields. unbind later clears the
 * activity's fields and removes those listeners. unbind can succeed only once per instance,
 * because it nulls target and throws on a second call.
 */
package com.fentano.fentano.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.ui.IdentifyingCodeView;

public class RegisterVerificationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value afterwards marks the bindings as
   * cleared.
   */
  private RegisterVerificationActivity target;

  /**
   * Holds the back view so unbind can remove its listener; the next two fields do the same for the
   * right title and the reget text.
   */
  private View view2131624117;

  private View view2131624125;

  private View view2131624395;

  @UiThread
  public RegisterVerificationActivity_ViewBinding(RegisterVerificationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be in
    // place when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterVerificationActivity_ViewBinding(final RegisterVerificationActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only names the field and method in the error raised when the id is
    // missing from source.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'left_back'", ImageView.class);
    view2131624117 = view;
    // All three listeners pass the clicked view to the same onClick, so the activity must tell the
    // views apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", IdentifyingCodeView.class);
    view = Utils.findRequiredView(source, R.id.register_textview_reget, "field 'register_textview_reget' and method 'onClick'");
    target.register_textview_reget = Utils.castView(view, R.id.register_textview_reget, "field 'register_textview_reget'", TextView.class);
    view2131624395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.register_textview_content = Utils.findRequiredViewAsType(source, R.id.register_textview_content, "field 'register_textview_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterVerificationActivity target = this.target;
    // A second unbind stops here instead of reaching the view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_back = null;
    target.tv_title_center = null;
    target.title_right = null;
    target.verification_code = null;
    target.register_textview_reget = null;
    target.register_textview_content = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624395.setOnClickListener(null);
    view2131624395 = null;
  }
}
