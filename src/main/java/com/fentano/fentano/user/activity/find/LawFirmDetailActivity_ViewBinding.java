/*
 * Looks up each annotated view of LawFirmDetailActivity by id inside a source view, checks its
 * type and stores it in the matching field. unbind then clears those fields and the target
 * reference. The one-argument constructor uses the activity's window decor view as the source.
 * unbind may run only once.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class LawFirmDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private LawFirmDetailActivity target;

  @UiThread
  public LawFirmDetailActivity_ViewBinding(LawFirmDetailActivity target) {
    // The search starts from the decor view, so every bound id must exist in the activity's
    // current content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawFirmDetailActivity_ViewBinding(LawFirmDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.iv_title_LawFirmDetail_share = Utils.findRequiredViewAsType(source, R.id.iv_title_LawFirmDetail_share, "field 'iv_title_LawFirmDetail_share'", ImageView.class);
    target.iv_LawfirmDetail_pic = Utils.findRequiredViewAsType(source, R.id.iv_LawfirmDetail_pic, "field 'iv_LawfirmDetail_pic'", ImageView.class);
    target.tv_LawfirmDetail_name = Utils.findRequiredViewAsType(source, R.id.tv_LawfirmDetail_name, "field 'tv_LawfirmDetail_name'", TextView.class);
    target.tv_LawfirmDetail_location = Utils.findRequiredViewAsType(source, R.id.tv_LawfirmDetail_location, "field 'tv_LawfirmDetail_location'", TextView.class);
    target.ll_LawfirmDetail_collect = Utils.findRequiredViewAsType(source, R.id.ll_LawfirmDetail_collect, "field 'll_LawfirmDetail_collect'", ImageView.class);
    target.tv_LawfirmDetail_type = Utils.findRequiredViewAsType(source, R.id.tv_LawfirmDetail_type, "field 'tv_LawfirmDetail_type'", TextView.class);
    target.tv_LawfirmDetail_locationDetail = Utils.findRequiredViewAsType(source, R.id.tv_LawfirmDetail_locationDetail, "field 'tv_LawfirmDetail_locationDetail'", TextView.class);
    target.tv_LawfirmDetail_body = Utils.findRequiredViewAsType(source, R.id.tv_LawfirmDetail_body, "field 'tv_LawfirmDetail_body'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LawFirmDetailActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views.
    target.iv_base_activity_back = null;
    target.iv_title_LawFirmDetail_share = null;
    target.iv_LawfirmDetail_pic = null;
    target.tv_LawfirmDetail_name = null;
    target.tv_LawfirmDetail_location = null;
    target.ll_LawfirmDetail_collect = null;
    target.tv_LawfirmDetail_type = null;
    target.tv_LawfirmDetail_locationDetail = null;
    target.tv_LawfirmDetail_body = null;
  }
}
