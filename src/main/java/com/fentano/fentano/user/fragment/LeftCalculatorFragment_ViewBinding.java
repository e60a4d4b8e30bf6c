/*
 * Wires the day calculator fragment's six text views to the inflated layout and releases them on
 * unbind. The fragment must not touch those fields between unbind and a new binding, since they
 * are null then.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class LeftCalculatorFragment_ViewBinding implements Unbinder {
  private LeftCalculatorFragment target;

  @UiThread
  public LeftCalculatorFragment_ViewBinding(LeftCalculatorFragment target, View source) {
    this.target = target;

    // Lookups run against the root view passed in; a missing id or a view of another class makes
    // construction throw, naming the field.
    target.tv_calculator_day_start = Utils.findRequiredViewAsType(source, R.id.tv_calculator_day_start, "field 'tv_calculator_day_start'", TextView.class);
    target.tv_calculator_day_end = Utils.findRequiredViewAsType(source, R.id.tv_calculator_day_end, "field 'tv_calculator_day_end'", TextView.class);
    target.tv_calculator_day_result = Utils.findRequiredViewAsType(source, R.id.tv_calculator_day_result, "field 'tv_calculator_day_result'", TextView.class);
    target.tv_calculator_day_result1 = Utils.findRequiredViewAsType(source, R.id.tv_calculator_day_result1, "field 'tv_calculator_day_result1'", TextView.class);
    target.tv_calculator_day_go = Utils.findRequiredViewAsType(source, R.id.tv_calculator_day_go, "field 'tv_calculator_day_go'", TextView.class);
    target.tv_calculator_day_cz = Utils.findRequiredViewAsType(source, R.id.tv_calculator_day_cz, "field 'tv_calculator_day_cz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeftCalculatorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the check above and throw.
    this.target = null;

    // Nulling the fields lets the destroyed view tree be freed while the fragment itself lives on.
    target.tv_calculator_day_start = null;
    target.tv_calculator_day_end = null;
    target.tv_calculator_day_result = null;
    target.tv_calculator_day_result1 = null;
    target.tv_calculator_day_go = null;
    target.tv_calculator_day_cz = null;
  }
}
