/*
 * Connects ShareListActivity to its layout. The constructor looks up the four LinearLayout rows
 * into the activity's fields and attaches debounced click listeners that call share_cancel,
 * toWechat, toWechatFriends, toQQ, toQQZone and toSinaBlog, keeping each clicked view in a field.
 * unbind reverses this by clearing the activity fields and removing every listener. It can run
 * only once: a second call throws IllegalStateException because target is already null.
 */
package com.fentano.fentano.user.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  /**
   * Each clicked view is kept so unbind can remove its listener later.
   */
  private View view2131624757;

  private View view2131624750;

  private View view2131624752;

  private View view2131624749;

  private View view2131624748;

  private View view2131624747;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(final ShareListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the id is absent or the view is not a
    // LinearLayout; the text names the field in that message.
    target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
    target.ll_jubao = Utils.findRequiredViewAsType(source, R.id.ll_jubao, "field 'll_jubao'", LinearLayout.class);
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'share_cancel'");
    view2131624757 = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step posted by the first
    // click has run, so a quick double tap does not start two actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share_cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_wechat, "method 'toWechat'");
    view2131624750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_wechat_friends, "method 'toWechatFriends'");
    view2131624752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWechatFriends();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_qq, "method 'toQQ'");
    view2131624749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_qq_zone, "method 'toQQZone'");
    view2131624748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toQQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_list_sina_blog, "method 'toSinaBlog'");
    view2131624747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSinaBlog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // A null target means unbind already ran; clearing it right away makes any repeat call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_more = null;
    target.ll_jubao = null;
    target.ll_edit = null;
    target.ll_delete = null;

    // Removing the listeners drops the views' references to these handlers and, through them, to
    // the activity.
    view2131624757.setOnClickListener(null);
    view2131624757 = null;
    view2131624750.setOnClickListener(null);
    view2131624750 = null;
    view2131624752.setOnClickListener(null);
    view2131624752 = null;
    view2131624749.setOnClickListener(null);
    view2131624749 = null;
    view2131624748.setOnClickListener(null);
    view2131624748 = null;
    view2131624747.setOnClickListener(null);
    view2131624747 = null;
  }
}
