/*
 * Wires the settings screen to its layout. The constructor looks up each required view under a
 * root, stores it in a MeSettingActivity field, and attaches a debounced listener that forwards
 * clicks to the activity's single onClick handler. Six clickable views are also kept in this
 * object so unbind can later detach their listeners. unbind nulls the activity's fields and the
 * stored views, and a second call throws.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class MeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value here is what marks the
   * bindings as already released.
   */
  private MeSettingActivity target;

  /**
   * Each clickable view is held here as well as in the activity. This lets unbind remove its click
   * listener even after the activity's fields are nulled.
   */
  private View view2131296457;

  private View view2131296871;

  private View view2131296876;

  private View view2131296875;

  private View view2131296878;

  private View view2131296869;

  @UiThread
  public MeSettingActivity_ViewBinding(MeSettingActivity target) {
    // Uses the window's decor view as the root, so every id below is searched across the whole
    // activity window. The layout must already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeSettingActivity_ViewBinding(final MeSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    // findRequiredView throws if the id is missing, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131296457 = view;
    // The debounced listener drops rapid repeat taps, so a double tap reaches onClick once. Every
    // click listener here routes to the same onClick, which must tell views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'settingSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.setting_clear_cache, "field 'settingClearCache' and method 'onClick'");
    target.settingClearCache = Utils.castView(view, R.id.setting_clear_cache, "field 'settingClearCache'", RelativeLayout.class);
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_protocol, "field 'settingProtocol' and method 'onClick'");
    target.settingProtocol = Utils.castView(view, R.id.setting_protocol, "field 'settingProtocol'", RelativeLayout.class);
    view2131296876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_change_pwd, "field 'settingChangePwd' and method 'onClick'");
    target.settingChangePwd = Utils.castView(view, R.id.setting_change_pwd, "field 'settingChangePwd'", RelativeLayout.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_loginout, "field 'settingLoginout' and method 'onClick'");
    target.settingLoginout = Utils.castView(view, R.id.setting_loginout, "field 'settingLoginout'", RelativeLayout.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.settingCacheSize = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'settingCacheSize'", TextView.class);
    target.mRl_phone = Utils.findRequiredViewAsType(source, R.id.setting_rl_phone, "field 'mRl_phone'", RelativeLayout.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
    // This row has a click handler but no activity field, so only the holder field keeps it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.setting_change_update, "method 'onClick'");
    view2131296869 = view;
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
    MeSettingActivity target = this.target;
    // Reading and nulling target before anything else makes a second unbind fail at once instead
    // of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText_title = null;
    target.mImage_back = null;
    target.settingSwitch = null;
    target.settingClearCache = null;
    target.settingProtocol = null;
    target.settingChangePwd = null;
    target.settingLoginout = null;
    target.settingCacheSize = null;
    target.mRl_phone = null;
    target.textVersion = null;

    // Detaching the listeners drops the anonymous classes' reference to the activity, which they
    // captured as the final target.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296876.setOnClickListener(null);
    view2131296876 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296869.setOnClickListener(null);
    view2131296869 = null;
  }
}
