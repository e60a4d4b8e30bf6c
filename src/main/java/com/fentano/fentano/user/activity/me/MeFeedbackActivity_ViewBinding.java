/*
 * Connects a MeFeedbackActivity to its layout. The constructor looks up the back icon, the title
 * and three RelativeLayout rows by id and stores them in the activity's fields. It gives the back
 * icon and each row a debounced listener that passes the clicked view to the activity's one
 * onClick, which must tell them apart by view id. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after it has nulled the activity's
 * fields. Binding needs the activity's content view to be set first, and unbind may run only once.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

/**
 * Binds the feedback hub's views and sends clicks on back and the three rows to onClick.
 */
public class MeFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a second unbind is detected.
   */
  private MeFeedbackActivity target;

  private View ivBaseActivityBackView;

  private View feedbackItemRlWordsView;

  private View feedbackItemRlCenterView;

  private View feedbackItemRlContactView;

  @UiThread
  public MeFeedbackActivity_ViewBinding(MeFeedbackActivity target) {
    // Uses the window's decor view as the search root, so each id below must be present somewhere
    // in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeFeedbackActivity_ViewBinding(final MeFeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description when the id is
    // absent, so a layout missing one of these views fails here at bind time rather than with a
    // later NullPointerException.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    ivBaseActivityBackView = view;
    // DebouncingOnClickListener disables debounced clicks on every view until the main thread runs
    // its re-enable post, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only looked up and cast, with no listener, so it needs no saved view for
    // unbind.
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.feedback_item_rl_words, "field 'feedbackItemRlWords' and method 'onClick'");
    target.feedbackItemRlWords = Utils.castView(view, R.id.feedback_item_rl_words, "field 'feedbackItemRlWords'", RelativeLayout.class);
    feedbackItemRlWordsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_item_rl_center, "field 'feedbackItemRlCenter' and method 'onClick'");
    target.feedbackItemRlCenter = Utils.castView(view, R.id.feedback_item_rl_center, "field 'feedbackItemRlCenter'", RelativeLayout.class);
    feedbackItemRlCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_item_rl_contact, "field 'feedbackItemRlContact' and method 'onClick'");
    target.feedbackItemRlContact = Utils.castView(view, R.id.feedback_item_rl_contact, "field 'feedbackItemRlContact'", RelativeLayout.class);
    feedbackItemRlContactView = view;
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
    MeFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage_back = null;
    target.mText_title = null;
    target.feedbackItemRlWords = null;
    target.feedbackItemRlCenter = null;
    target.feedbackItemRlContact = null;

    // Clearing the listeners removes the anonymous listeners' reference to the activity from views
    // that may outlive this binding.
    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
    feedbackItemRlWordsView.setOnClickListener(null);
    feedbackItemRlWordsView = null;
    feedbackItemRlCenterView.setOnClickListener(null);
    feedbackItemRlCenterView = null;
    feedbackItemRlContactView.setOnClickListener(null);
    feedbackItemRlContactView = null;
  }
}
