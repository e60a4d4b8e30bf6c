/*
 * Binds the views of a lawyer detail screen into fields of the activity and later clears them. The
 * one-argument constructor uses the window's decor view as the search root and hands off to the
 * two-argument one. That constructor looks up each view by resource id and assigns it to the
 * matching activity field. unbind nulls those same fields so the activity no longer holds the
 * views, and it can succeed only once per binding instance.
 */
package com.fentano.fentano.user.activity.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class LawyerDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks this binding as already
   * cleared.
   */
  private LawyerDetailActivity target;

  @UiThread
  public LawyerDetailActivity_ViewBinding(LawyerDetailActivity target) {
    // Searching from the decor view covers all of the activity's content, so the content view must
    // already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LawyerDetailActivity_ViewBinding(LawyerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing under
    // source or the view cannot be cast to the given class. A layout lacking any of these ids
    // therefore fails here, at bind time, rather than later.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.iv_title_LawyerDetail_share = Utils.findRequiredViewAsType(source, R.id.iv_title_LawyerDetail_share, "field 'iv_title_LawyerDetail_share'", ImageView.class);
    target.tv_LawyerDetail_name = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_name, "field 'tv_LawyerDetail_name'", TextView.class);
    target.iv_LawyerDetail_pic = Utils.findRequiredViewAsType(source, R.id.iv_LawyerDetail_pic, "field 'iv_LawyerDetail_pic'", ImageView.class);
    target.iv_LawyerDetail_sex = Utils.findRequiredViewAsType(source, R.id.iv_LawyerDetail_sex, "field 'iv_LawyerDetail_sex'", ImageView.class);
    target.tv_LawyerDetail_askNum = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_askNum, "field 'tv_LawyerDetail_askNum'", TextView.class);
    target.tv_LawyerDetail_declare = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_declare, "field 'tv_LawyerDetail_declare'", TextView.class);
    target.ll_LawyerDetail_collect = Utils.findRequiredViewAsType(source, R.id.ll_LawyerDetail_collect, "field 'll_LawyerDetail_collect'", ImageView.class);
    target.tv_LawyerDetail_education = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_education, "field 'tv_LawyerDetail_education'", TextView.class);
    target.tv_LawyerDetail_type = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_type, "field 'tv_LawyerDetail_type'", TextView.class);
    target.tv_LawyerDetail_lawfirm = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_lawfirm, "field 'tv_LawyerDetail_lawfirm'", TextView.class);
    target.tv_LawyerDetail_location = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_location, "field 'tv_LawyerDetail_location'", TextView.class);
    target.tv_LawyerDetail_body = Utils.findRequiredViewAsType(source, R.id.tv_LawyerDetail_body, "field 'tv_LawyerDetail_body'", TextView.class);
    target.rl_title_LawyerDetail_online = Utils.findRequiredViewAsType(source, R.id.rl_title_LawyerDetail_online, "field 'rl_title_LawyerDetail_online'", RelativeLayout.class);
    target.rl_title_LawyerDetail_phone = Utils.findRequiredViewAsType(source, R.id.rl_title_LawyerDetail_phone, "field 'rl_title_LawyerDetail_phone'", RelativeLayout.class);
    target.ll_title_LawyerDetail_online = Utils.findRequiredViewAsType(source, R.id.ll_title_LawyerDetail_online, "field 'll_title_LawyerDetail_online'", LinearLayout.class);
  }

  /**
   * Subclasses that override this must call it, so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable for the clearing below after the field is
    // nulled.
    LawyerDetailActivity target = this.target;
    // A second unbind throws here instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_base_activity_back = null;
    target.iv_title_LawyerDetail_share = null;
    target.tv_LawyerDetail_name = null;
    target.iv_LawyerDetail_pic = null;
    target.iv_LawyerDetail_sex = null;
    target.tv_LawyerDetail_askNum = null;
    target.tv_LawyerDetail_declare = null;
    target.ll_LawyerDetail_collect = null;
    target.tv_LawyerDetail_education = null;
    target.tv_LawyerDetail_type = null;
    target.tv_LawyerDetail_lawfirm = null;
    target.tv_LawyerDetail_location = null;
    target.tv_LawyerDetail_body = null;
    target.rl_title_LawyerDetail_online = null;
    target.rl_title_LawyerDetail_phone = null;
    target.ll_title_LawyerDetail_online = null;
  }
}
