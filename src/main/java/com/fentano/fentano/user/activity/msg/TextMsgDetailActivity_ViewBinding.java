/*
 * Fills TextMsgDetailActivity's five @BindView fields with views looked up by id, and sets them
 * back to null in unbind.
 */
package com.fentano.fentano.user.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class TextMsgDetailActivity_ViewBinding implements Unbinder {
  private TextMsgDetailActivity target;

  @UiThread
  public TextMsgDetailActivity_ViewBinding(TextMsgDetailActivity target) {
    // The one-argument constructor searches the activity's window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextMsgDetailActivity_ViewBinding(TextMsgDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type, and the error
    // names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.text_msg_detail_content, "field 'content'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.text_msg_detail_date, "field 'date'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.text_msg_detail_img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.text_msg_detail_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextMsgDetailActivity target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.content = null;
    target.date = null;
    target.img = null;
    target.title = null;
  }
}
