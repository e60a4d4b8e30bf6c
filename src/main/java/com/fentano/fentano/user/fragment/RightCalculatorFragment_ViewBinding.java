/*
 * Binds the six calculator views of RightCalculatorFragment: the constructor finds each required
 * view by id and assigns it to the matching fragment field, and unbind sets those fields to null
 * and drops the fragment reference.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class RightCalculatorFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private RightCalculatorFragment target;

  @UiThread
  public RightCalculatorFragment_ViewBinding(RightCalculatorFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the view is missing or has the wrong
    // type.
    target.tv_calculator_date_time = Utils.findRequiredViewAsType(source, R.id.tv_calculator_date_time, "field 'tv_calculator_date_time'", TextView.class);
    target.tv_calculator_date_type = Utils.findRequiredViewAsType(source, R.id.tv_calculator_date_type, "field 'tv_calculator_date_type'", TextView.class);
    target.et_calculator_date_num = Utils.findRequiredViewAsType(source, R.id.et_calculator_date_num, "field 'et_calculator_date_num'", EditText.class);
    target.tv_calculator_date_result = Utils.findRequiredViewAsType(source, R.id.tv_calculator_date_result, "field 'tv_calculator_date_result'", TextView.class);
    target.tv_calculator_date_go = Utils.findRequiredViewAsType(source, R.id.tv_calculator_date_go, "field 'tv_calculator_date_go'", TextView.class);
    target.tv_calculator_date_cz = Utils.findRequiredViewAsType(source, R.id.tv_calculator_date_cz, "field 'tv_calculator_date_cz'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RightCalculatorFragment target = this.target;
    // A second unbind call throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once unbound.
    target.tv_calculator_date_time = null;
    target.tv_calculator_date_type = null;
    target.et_calculator_date_num = null;
    target.tv_calculator_date_result = null;
    target.tv_calculator_date_go = null;
    target.tv_calculator_date_cz = null;
  }
}
