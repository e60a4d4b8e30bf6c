/*
 * Connects MeAnswerActivity's four view fields to their views and routes back-arrow clicks to its
 * onClick, then undoes all of it in unbind. The two-argument constructor looks up each id under
 * the given root. It keeps the back view in view2131624117 so its listener can be removed later,
 * and wraps clicks in a DebouncingOnClickListener. unbind clears the target first, so a second
 * call throws IllegalStateException.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class MeAnswerActivity_ViewBinding implements Unbinder {
  private MeAnswerActivity target;

  private View view2131624117;

  @UiThread
  public MeAnswerActivity_ViewBinding(MeAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeAnswerActivity_ViewBinding(final MeAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    // The back view is fetched untyped first because the same instance serves both the mImage_back
    // field and the click listener; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131624117 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.answerTabLayout = Utils.findRequiredViewAsType(source, R.id.answer_tabLayout, "field 'answerTabLayout'", TabLayout.class);
    target.vpAnswerViewpager = Utils.findRequiredViewAsType(source, R.id.vp_answer_viewpager, "field 'vpAnswerViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText_title = null;
    target.mImage_back = null;
    target.answerTabLayout = null;
    target.vpAnswerViewpager = null;

    // The listener holds the target captured in the constructor, so removing it stops the view
    // from keeping the activity reachable.
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
  }
}
