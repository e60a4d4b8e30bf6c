/*
 * Connects a ChatListActivity to its layout. The back icon, the title, the RecyclerView, the input
 * EditText and the SmartRefreshLayout are cast and stored in the activity's fields. The back icon
 * and the add and send views get debounced listeners that forward to one onClick. The add and send
 * views are bound for clicks only, so only this object references them, and unbind uses those
 * references to clear their listeners after nulling the activity's fields. Bind once after the
 * content view is set; unbind may run only once.
 */
package com.fentano.fentano.user.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the chat screen's views and sends clicks on back, add and send to onClick.
 */
public class ChatListActivity_ViewBinding implements Unbinder {
  private ChatListActivity target;

  private View ivBaseActivityBackView;

  private View chatListAddView;

  private View chatListSendView;

  @UiThread
  public ChatListActivity_ViewBinding(ChatListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatListActivity_ViewBinding(final ChatListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack' and method 'onClick'");
    target.ivBaseActivityBack = Utils.castView(view, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
    ivBaseActivityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class; for example, a chat_list_smart that is not a SmartRefreshLayout fails here.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.chat_list_view, "field 'recycleview'", RecyclerView.class);
    target.mEdit_content = Utils.findRequiredViewAsType(source, R.id.chat_list_edit, "field 'mEdit_content'", EditText.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_list_smart, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Add and send share one onClick with the back icon, so the activity tells them apart by view
    // id.
    view = Utils.findRequiredView(source, R.id.chat_list_add, "method 'onClick'");
    chatListAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_list_send, "method 'onClick'");
    chatListSendView = view;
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
    ChatListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.recycleview = null;
    target.mEdit_content = null;
    target.smartRefreshLayout = null;

    // Listeners are cleared only for the three clicked views; the other views never received one.
    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
    chatListAddView.setOnClickListener(null);
    chatListAddView = null;
    chatListSendView.setOnClickListener(null);
    chatListSendView = null;
  }
}
