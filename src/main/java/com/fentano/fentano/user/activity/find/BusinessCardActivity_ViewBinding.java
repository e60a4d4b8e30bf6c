/*
 * Connects each @BindView field of BusinessCardActivity to its view by id, and clears those fields
 * again. Built with only the activity, it searches the window's decor view. Every lookup goes
 * through findRequiredViewAsType, which fails when the id is missing or the view has another type,
 * and the quoted field name is put in the error. unbind nulls every field and the stored target,
 * so a second unbind throws IllegalStateException.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class BusinessCardActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null value marks bindings that are already cleared.
   */
  private BusinessCardActivity target;

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target) {
    // The decor view is used as the root so that ids anywhere in the window, including the title
    // bar views, are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessCardActivity_ViewBinding(BusinessCardActivity target, View source) {
    this.target = target;

    // The quoted text is the description used in the error when the view is absent or has the
    // wrong type. Keep it in step with the field name.
    target.rl_base_activity_backround = Utils.findRequiredViewAsType(source, R.id.rl_base_activity_backround, "field 'rl_base_activity_backround'", RelativeLayout.class);
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.iv_businessCard_pic = Utils.findRequiredViewAsType(source, R.id.iv_businessCard_pic, "field 'iv_businessCard_pic'", ImageView.class);
    target.iv_businessCard_sex = Utils.findRequiredViewAsType(source, R.id.iv_businessCard_sex, "field 'iv_businessCard_sex'", ImageView.class);
    target.tv_businessCard_name = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_name, "field 'tv_businessCard_name'", TextView.class);
    target.tv_businessCard_lawfirm = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_lawfirm, "field 'tv_businessCard_lawfirm'", TextView.class);
    target.tv_businessCard_location = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_location, "field 'tv_businessCard_location'", TextView.class);
    target.tv_businessCard_education = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_education, "field 'tv_businessCard_education'", TextView.class);
    target.tv_businessCard_body = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_body, "field 'tv_businessCard_body'", TextView.class);
    target.rl_businessCard_share = Utils.findRequiredViewAsType(source, R.id.rl_businessCard_share, "field 'rl_businessCard_share'", RelativeLayout.class);
    target.tv_businessCard_type1 = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_type1, "field 'tv_businessCard_type1'", TextView.class);
    target.tv_businessCard_type2 = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_type2, "field 'tv_businessCard_type2'", TextView.class);
    target.tv_businessCard_type3 = Utils.findRequiredViewAsType(source, R.id.tv_businessCard_type3, "field 'tv_businessCard_type3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields can still be
    // nulled afterwards.
    BusinessCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must mirror the constructor: each new binding needs a matching null here, or the
    // activity keeps a reference to that view.
    target.rl_base_activity_backround = null;
    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.iv_businessCard_pic = null;
    target.iv_businessCard_sex = null;
    target.tv_businessCard_name = null;
    target.tv_businessCard_lawfirm = null;
    target.tv_businessCard_location = null;
    target.tv_businessCard_education = null;
    target.tv_businessCard_body = null;
    target.rl_businessCard_share = null;
    target.tv_businessCard_type1 = null;
    target.tv_businessCard_type2 = null;
    target.tv_businessCard_type3 = null;
  }
}
