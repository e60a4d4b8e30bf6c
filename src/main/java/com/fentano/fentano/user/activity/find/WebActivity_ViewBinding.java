/*
 * Assigns WebActivity's back icon, title text and web view from the layout, and nulls them on
 * unbind. No click listeners are set here.
 */
package com.fentano.fentano.user.activity.find;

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
 * Binds the web screen's back icon, title and web view by id.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target) {
    // Searches the activity's decor view, so its content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
    // The field webView comes from the id web_view. Each lookup fails with its quoted description
    // when the id is absent or holds another type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_web_title = null;
    target.webView = null;
  }
}
