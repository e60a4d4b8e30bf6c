/*
 * Connects MeFragment to its inflated layout: the constructor looks up each required view, stores
 * nine of them in the fragment's fields, and gives ten views a click listener that forwards to
 * target.onClick. The same View objects are kept here so unbind can later detach those listeners.
 * unbind must follow the constructor exactly once; it nulls the fragment's view fields and this
 * binding's references so the views can be released.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.ui.CircleImageView;

/**
 * Binds MeFragment's header views and sends clicks on the header, menu rows and login buttons to
 * onClick.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private MeFragment target;

  /**
   * Each of these ten fields keeps a view that got a listener, only so unbind can remove it.
   */
  private View fragmentRlUserView;

  private View unloginLoginView;

  private View unloginRegisterView;

  private View fragmentRlAnswerView;

  private View fragmentRlEntrustView;

  private View fragmentRlCollectionView;

  private View fragmentRlDownloadView;

  private View fragmentRlAuthView;

  private View fragmentRlFeedbackView;

  private View fragmentRlSettingView;

  /**
   * Must run on the UI thread. source must contain every id looked up below; a missing view or one
   * of the wrong class makes Butterknife throw, naming the field or method from the description
   * string.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each view that is both stored and clicked, or clicked only.
    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    target.mCircle_icon = Utils.findRequiredViewAsType(source, R.id.fragment_me_icon, "field 'mCircle_icon'", CircleImageView.class);
    target.mText_name = Utils.findRequiredViewAsType(source, R.id.fragment_me_name, "field 'mText_name'", TextView.class);
    target.mText_type = Utils.findRequiredViewAsType(source, R.id.fragment_me_type, "field 'mText_type'", TextView.class);
    target.mText_sign = Utils.findRequiredViewAsType(source, R.id.fragment_me_sign, "field 'mText_sign'", TextView.class);
    // Found as a plain View first because the same object also needs a listener; castView then
    // checks it is a RelativeLayout before storing it.
    view = Utils.findRequiredView(source, R.id.fragment_rl_user, "field 'fragmentRlUserLogin' and method 'onClick'");
    target.fragmentRlUserLogin = Utils.castView(view, R.id.fragment_rl_user, "field 'fragmentRlUserLogin'", RelativeLayout.class);
    fragmentRlUserView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onClick once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same onClick with the clicked view, so onClick has to tell
        // them apart by the view's id.
        target.onClick(p0);
      }
    });
    // Stored but given no listener, so it has no entry among the views unbind detaches.
    target.fragmentRlUserUnlogin = Utils.findRequiredViewAsType(source, R.id.fragment_rl_user_unlogin, "field 'fragmentRlUserUnlogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unlogin_login, "field 'mButton_login' and method 'onClick'");
    target.mButton_login = Utils.castView(view, R.id.unlogin_login, "field 'mButton_login'", Button.class);
    unloginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unlogin_register, "field 'unloginRegister' and method 'onClick'");
    target.unloginRegister = Utils.castView(view, R.id.unlogin_register, "field 'unloginRegister'", TextView.class);
    unloginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the fragment gets no field, and the view is reachable later only
    // through fragmentRlAnswerView.
    view = Utils.findRequiredView(source, R.id.fragment_rl_answer, "method 'onClick'");
    fragmentRlAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rl_entrust, "method 'onClick'");
    fragmentRlEntrustView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rl_collection, "method 'onClick'");
    fragmentRlCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rl_download, "method 'onClick'");
    fragmentRlDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rl_auth, "method 'onClick'");
    fragmentRlAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rl_feedback, "method 'onClick'");
    fragmentRlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_rl_setting, "method 'onClick'");
    fragmentRlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Calling it a second time throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest so a later call fails at the check above instead of touching nulled
    // fields.
    this.target = null;

    // Drops the fragment's references so it no longer holds these views.
    target.mText_title = null;
    target.mCircle_icon = null;
    target.mText_name = null;
    target.mText_type = null;
    target.mText_sign = null;
    target.fragmentRlUserLogin = null;
    target.fragmentRlUserUnlogin = null;
    target.mButton_login = null;
    target.unloginRegister = null;

    // Each listener captures target, so removing it stops the views from keeping the fragment
    // alive and from calling onClick after unbind.
    fragmentRlUserView.setOnClickListener(null);
    fragmentRlUserView = null;
    unloginLoginView.setOnClickListener(null);
    unloginLoginView = null;
    unloginRegisterView.setOnClickListener(null);
    unloginRegisterView = null;
    fragmentRlAnswerView.setOnClickListener(null);
    fragmentRlAnswerView = null;
    fragmentRlEntrustView.setOnClickListener(null);
    fragmentRlEntrustView = null;
    fragmentRlCollectionView.setOnClickListener(null);
    fragmentRlCollectionView = null;
    fragmentRlDownloadView.setOnClickListener(null);
    fragmentRlDownloadView = null;
    fragmentRlAuthView.setOnClickListener(null);
    fragmentRlAuthView = null;
    fragmentRlFeedbackView.setOnClickListener(null);
    fragmentRlFeedbackView = null;
    fragmentRlSettingView.setOnClickListener(null);
    fragmentRlSettingView = null;
  }
}
