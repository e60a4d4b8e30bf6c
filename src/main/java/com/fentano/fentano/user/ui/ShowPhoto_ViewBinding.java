/*
 * ButterKnife binder for ShowPhoto: it finds the photoView view under a root view, stores it in
 * the activity's field, and unbind clears that field again.
 */
package com.fentano.fentano.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

import uk.co.senab.photoview.PhotoView;

public class ShowPhoto_ViewBinding implements Unbinder {
  private ShowPhoto target;

  @UiThread
  public ShowPhoto_ViewBinding(ShowPhoto target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPhoto_ViewBinding(ShowPhoto target, View source) {
    this.target = target;

    target.photoView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPhoto target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoView = null;
  }
}
