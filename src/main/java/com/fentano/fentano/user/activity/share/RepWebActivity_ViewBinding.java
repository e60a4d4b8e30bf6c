/*
 * Finds the web view, back icon and web title by id and stores them in a RepWebActivity's fields.
 * No listeners are attached, so unbind only nulls those three fields and marks the binding
 * cleared, and it throws if called a second time.
 */
package com.fentano.fentano.user.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

/**
 * Binds the report page's web view, back icon and title by id.
 */
public class RepWebActivity_ViewBinding implements Unbinder {
  private RepWebActivity target;

  @UiThread
  public RepWebActivity_ViewBinding(RepWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepWebActivity_ViewBinding(RepWebActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.iv_base_activity_back = null;
    target.tv_web_title = null;
  }
}
