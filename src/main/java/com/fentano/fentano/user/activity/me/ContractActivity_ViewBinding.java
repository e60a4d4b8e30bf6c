/*
 * Connects ContractActivity's four view fields to views in a layout and clears them again. The
 * one-argument constructor uses the activity window's decor view as the search root. The
 * two-argument one looks up each id and assigns the typed view. unbind nulls all four fields after
 * dropping its target reference, so a second unbind throws IllegalStateException.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class ContractActivity_ViewBinding implements Unbinder {
  private ContractActivity target;

  @UiThread
  public ContractActivity_ViewBinding(ContractActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContractActivity_ViewBinding(ContractActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails instead of returning null when an id is absent or its view has
    // another type, and the quoted field name appears in that failure message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.ivBaseActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.iv_title_contractDetail_share = Utils.findRequiredViewAsType(source, R.id.iv_title_contractDetail_share, "field 'iv_title_contractDetail_share'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.iv_title_contractDetail_share = null;
  }
}
