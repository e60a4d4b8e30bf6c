/*
 * Looks up the five view fields of CalculatorActivity by id, from the window's decor view when
 * only the activity is given, and clears them in unbind. Each lookup fails, quoting the field
 * name, when the view is missing or has the wrong type.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  private CalculatorActivity target;

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_calculator_left = Utils.findRequiredViewAsType(source, R.id.tv_calculator_left, "field 'tv_calculator_left'", TextView.class);
    target.tv_calculator_right = Utils.findRequiredViewAsType(source, R.id.tv_calculator_right, "field 'tv_calculator_right'", TextView.class);
    // The ViewPager is bound by its own class, so an element with this id that is of another type
    // fails at bind time.
    target.vp_caluator_viewpager = Utils.findRequiredViewAsType(source, R.id.vp_caluator_viewpager, "field 'vp_caluator_viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of silently clearing
    // the fields again.
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_calculator_left = null;
    target.tv_calculator_right = null;
    target.vp_caluator_viewpager = null;
  }
}
