/*
 * Binds FindFragment's title and six tile fields to their views by id when constructed, and clears
 * them again in unbind. Each lookup uses findRequiredViewAsType, which throws if the id is absent
 * or the view has another type, naming the field in the message.
 */
package com.fentano.fentano.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.ll_find_tabOne = Utils.findRequiredViewAsType(source, R.id.ll_find_tabOne, "field 'll_find_tabOne'", RelativeLayout.class);
    target.ll_find_tabTwo = Utils.findRequiredViewAsType(source, R.id.ll_find_tabTwo, "field 'll_find_tabTwo'", RelativeLayout.class);
    target.ll_find_tabThree = Utils.findRequiredViewAsType(source, R.id.ll_find_tabThree, "field 'll_find_tabThree'", RelativeLayout.class);
    target.ll_find_tabFour = Utils.findRequiredViewAsType(source, R.id.ll_find_tabFour, "field 'll_find_tabFour'", RelativeLayout.class);
    target.ll_find_tabFive = Utils.findRequiredViewAsType(source, R.id.ll_find_tabFive, "field 'll_find_tabFive'", RelativeLayout.class);
    target.ll_find_tabSix = Utils.findRequiredViewAsType(source, R.id.ll_find_tabSix, "field 'll_find_tabSix'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw IllegalStateException instead
    // of clearing twice; the local copy keeps the fragment reachable for the nulling below.
    this.target = null;

    target.tv_title_center = null;
    target.ll_find_tabOne = null;
    target.ll_find_tabTwo = null;
    target.ll_find_tabThree = null;
    target.ll_find_tabFour = null;
    target.ll_find_tabFive = null;
    target.ll_find_tabSix = null;
  }
}
