/*
 * Connects a MessageFeedbackActivity to its layout. The back icon, the center and right title
 * texts, the email, mobile and content EditTexts and the count TextView are stored in the
 * activity's fields. The back icon, the right title text and the rl_content view get debounced
 * listeners that all forward to one onClick. rl_content is bound for its click only, so the
 * activity has no field for it and only this object holds it until unbind. unbind nulls the
 * activity's fields first, then detaches the three listeners, and a second call throws.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

/**
 * Binds the feedback form's views and sends clicks on back, submit and the content area to
 * onClick.
 */
public class MessageFeedbackActivity_ViewBinding implements Unbinder {
  private MessageFeedbackActivity target;

  private View ivBaseActivityBackView;

  private View tvTitleRightView;

  private View rlContentView;

  @UiThread
  public MessageFeedbackActivity_ViewBinding(MessageFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageFeedbackActivity_ViewBinding(final MessageFeedbackActivity target, View source) {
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
    // The right title text is both stored and clickable, so onClick receives it and must tell it
    // apart from the back icon by view id.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four are stored without listeners, so unbind only nulls them and has no saved view to
    // detach.
    target.messageFeedbackEmail = Utils.findRequiredViewAsType(source, R.id.message_feedback_email, "field 'messageFeedbackEmail'", EditText.class);
    target.messageFeedbackMobile = Utils.findRequiredViewAsType(source, R.id.message_feedback_mobile, "field 'messageFeedbackMobile'", EditText.class);
    target.messageFeedbackContent = Utils.findRequiredViewAsType(source, R.id.message_feedback_content, "field 'messageFeedbackContent'", EditText.class);
    target.messageFeedbackCount = Utils.findRequiredViewAsType(source, R.id.message_feedback_count, "field 'messageFeedbackCount'", TextView.class);
    // Nothing is assigned to the activity for this view, so without the rlContentView field below
    // its listener could never be removed.
    view = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    rlContentView = view;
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
    MessageFeedbackActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind fails here with a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.messageFeedbackEmail = null;
    target.messageFeedbackMobile = null;
    target.messageFeedbackContent = null;
    target.messageFeedbackCount = null;

    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    rlContentView.setOnClickListener(null);
    rlContentView = null;
  }
}
