/*
 * Connects MeCollectionActivity's title, back arrow, tab layout and pager fields to views found by
 * id. Back-arrow clicks go through a debouncing listener to the activity's onClick. The
 * constructor fails at once if a view is missing or has the wrong type. unbind may run once; it
 * nulls the four fields and detaches the listener.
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

public class MeCollectionActivity_ViewBinding implements Unbinder {
  private MeCollectionActivity target;

  /**
   * Holds the back-arrow view only so unbind can remove its listener, which references the
   * activity.
   */
  private View view2131624117;

  @UiThread
  public MeCollectionActivity_ViewBinding(MeCollectionActivity target) {
    // Looks views up under the window's decor view, so the activity's content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeCollectionActivity_ViewBinding(final MeCollectionActivity target, View source) {
    this.target = target;

    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131624117 = view;
    // Debounced so that quick repeat taps on the back arrow do not call onClick again and again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collection_tabLayout = Utils.findRequiredViewAsType(source, R.id.collection_tabLayout, "field 'collection_tabLayout'", TabLayout.class);
    target.collection_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_collection_viewpager, "field 'collection_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeCollectionActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText_title = null;
    target.mImage_back = null;
    target.collection_tabLayout = null;
    target.collection_viewpager = null;

    view2131624117.setOnClickListener(null);
    view2131624117 = null;
  }
}
