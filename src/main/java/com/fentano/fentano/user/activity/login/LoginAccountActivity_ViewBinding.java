/*
 * Looks up LoginAccountActivity's views in the source view, assigns eight fields, and gives eight
 * views a debounced listener that calls target.onClick with the clicked view. Each view with a
 * listener is also kept in a field here. That lets unbind clear the activity's fields and then
 * detach every listener. unbind may run once; a second call throws.
 */
package com.fentano.fentano.user.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

/**
 * Binds the login screen's views and sends clicks on the title bar, buttons and third-party icons
 * to onClick.
 */
public class LoginAccountActivity_ViewBinding implements Unbinder {
  private LoginAccountActivity target;

  /**
   * Views with listeners, held only so unbind can remove those listeners.
   */
  private View ivBaseActivityBackView;

  private View tvTitleRightView;

  private View loginButtonView;

  private View loginForgotPasswordView;

  private View loginImagebuttonShowPwdView;

  private View loginWeiboView;

  private View loginQqView;

  private View loginWeixinView;

  @UiThread
  public LoginAccountActivity_ViewBinding(LoginAccountActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAccountActivity_ViewBinding(final LoginAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is missing; castView then checks
    // the type for the field.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'left_back' and method 'onClick'");
    target.left_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'left_back'", ImageView.class);
    ivBaseActivityBackView = view;
    // The debouncing listener drops a tap that comes before the main thread has caught up after
    // the previous one. It captures target, so it must be removed on unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title-right text is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'title_right' and method 'onClick'");
    target.title_right = Utils.castView(view, R.id.tv_title_right, "field 'title_right'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title center gets a field only, with no listener.
    target.text_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'text_center'", TextView.class);
    // The login button, like all eight click sources, calls the same target.onClick with the
    // clicked view as argument.
    view = Utils.findRequiredView(source, R.id.login_button, "field 'login_button' and method 'onClick'");
    target.login_button = Utils.castView(view, R.id.login_button, "field 'login_button'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password, "field 'login_forgot_password' and method 'onClick'");
    target.login_forgot_password = Utils.castView(view, R.id.login_forgot_password, "field 'login_forgot_password'", TextView.class);
    loginForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both text fields are bound without listeners.
    target.login_edittext_password = Utils.findRequiredViewAsType(source, R.id.login_edittext_password, "field 'login_edittext_password'", EditText.class);
    target.login_edittext_phonenumber = Utils.findRequiredViewAsType(source, R.id.login_edittext_phonenumber, "field 'login_edittext_phonenumber'", EditText.class);
    // The show-password image button is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.login_imagebutton_show_pwd, "field 'login_imagebutton_show_pwd' and method 'onClick'");
    target.login_imagebutton_show_pwd = Utils.castView(view, R.id.login_imagebutton_show_pwd, "field 'login_imagebutton_show_pwd'", ImageButton.class);
    loginImagebuttonShowPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three third-party icons get a listener but no activity field; only this binding holds
    // them.
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onClick'");
    loginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
    loginWeixinView = view;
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
    LoginAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, so the activity no longer reaches these views after unbind.
    target.left_back = null;
    target.title_right = null;
    target.text_center = null;
    target.login_button = null;
    target.login_forgot_password = null;
    target.login_edittext_password = null;
    target.login_edittext_phonenumber = null;
    target.login_imagebutton_show_pwd = null;

    // Detaching each listener drops the link from the view back to the activity through the
    // captured target.
    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    loginForgotPasswordView.setOnClickListener(null);
    loginForgotPasswordView = null;
    loginImagebuttonShowPwdView.setOnClickListener(null);
    loginImagebuttonShowPwdView = null;
    loginWeiboView.setOnClickListener(null);
    loginWeiboView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
  }
}
