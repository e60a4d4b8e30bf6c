/*
 * Assigns five of RegisterBindMobileActivity's view fields. The back icon and the two buttons get
 * debounced listeners calling target.onClick with the clicked view. Those three views are also
 * kept here so unbind can null the fields and then remove the listeners; a second unbind throws.
 */
package com.fentano.fentano.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

/**
 * Binds the bind-mobile screen's views and sends clicks on back and both buttons to onClick.
 */
public class RegisterBindMobileActivity_ViewBinding implements Unbinder {
  private RegisterBindMobileActivity target;

  /**
   * Held for unbind only.
   */
  private View ivBaseActivityBackView;

  private View haveAccountView;

  private View registerAccountView;

  @UiThread
  public RegisterBindMobileActivity_ViewBinding(RegisterBindMobileActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterBindMobileActivity_ViewBinding(final RegisterBindMobileActivity target, View source) {
    this.target = target;

    View view;
    // Required: a missing id or wrong type throws with this description.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack' and method 'onClick'");
    target.ivBaseActivityBack = Utils.castView(view, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
    ivBaseActivityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title center and title right are fields only; a tap on the right title is not routed here.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // have_account and register_account are Buttons that both feed the same onClick.
    view = Utils.findRequiredView(source, R.id.have_account, "field 'mButton_have' and method 'onClick'");
    target.mButton_have = Utils.castView(view, R.id.have_account, "field 'mButton_have'", Button.class);
    haveAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_account, "field 'mButton_register' and method 'onClick'");
    target.mButton_register = Utils.castView(view, R.id.register_account, "field 'mButton_register'", Button.class);
    registerAccountView = view;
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
    RegisterBindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.mButton_have = null;
    target.mButton_register = null;

    // Each listener captures target, so it is removed to drop that reference.
    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
    haveAccountView.setOnClickListener(null);
    haveAccountView = null;
    registerAccountView.setOnClickListener(null);
    registerAccountView = null;
  }
}
