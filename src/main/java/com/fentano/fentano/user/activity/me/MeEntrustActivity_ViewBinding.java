/*
 * Connects MeEntrustActivity's title, back arrow, tab layout and pager fields to views found by
 * id. Back-arrow clicks go through a debouncing listener to the activity's onClick. Construction
 * throws if any of the four views is missing or mistyped. unbind may run once; it nulls those
 * fields and removes the listener.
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

public class MeEntrustActivity_ViewBinding implements Unbinder {
  private MeEntrustActivity target;

  /**
   * Holds the back-arrow view only so unbind can detach its listener, which references the
   * activity.
   */
  private View view2131624117;

  @UiThread
  public MeEntrustActivity_ViewBinding(MeEntrustActivity target) {
    // Looks views up under the window's decor view, so the content layout must be in place before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeEntrustActivity_ViewBinding(final MeEntrustActivity target, View source) {
    this.target = target;

    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131624117 = view;
    // Debounced so a burst of taps on the back arrow reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.entrustTabLayout = Utils.findRequiredViewAsType(source, R.id.entrust_tabLayout, "field 'entrustTabLayout'", TabLayout.class);
    target.vpEntrustViewpager = Utils.findRequiredViewAsType(source, R.id.vp_entrust_viewpager, "field 'vpEntrustViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeEntrustActivity target = this.target;
    // A second unbind throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText_title = null;
    target.mImage_back = null;
    target.entrustTabLayout = null;
    target.vpEntrustViewpager = null;

    view2131624117.setOnClickListener(null);
    view2131624117 = null;
  }
}
