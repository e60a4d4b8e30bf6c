/*
 * Connects MeUserInfoActivity's annotated fields to the views of its layout. The constructor looks
 * up every view under a root and assigns it. Only the title-right and back views also get
 * debounced click listeners that forward to the activity's onClick. Those two views are kept here
 * so unbind can detach their listeners. unbind clears every field and throws if it runs a second
 * time.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.ui.CircleImageView;

public class MeUserInfoActivity_ViewBinding implements Unbinder {
  private MeUserInfoActivity target;

  /**
   * Held, like the field below, only so unbind can remove the click listener set on it.
   */
  private View view2131296868;

  private View view2131296457;

  @UiThread
  public MeUserInfoActivity_ViewBinding(MeUserInfoActivity target) {
    // The decor view is the root, so the layout must already be set on the window when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeUserInfoActivity_ViewBinding(final MeUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    // A missing view makes the lookup throw, naming this field and onClick in the message. The
    // cast below then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mText_right' and method 'onClick'");
    target.mText_right = Utils.castView(view, R.id.tv_title_right, "field 'mText_right'", TextView.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The profile views get no listeners, so taps on them never reach onClick.
    target.fragmentMeIcon = Utils.findRequiredViewAsType(source, R.id.fragment_me_icon, "field 'fragmentMeIcon'", CircleImageView.class);
    target.fragmentMeName = Utils.findRequiredViewAsType(source, R.id.fragment_me_name, "field 'fragmentMeName'", TextView.class);
    target.userSign = Utils.findRequiredViewAsType(source, R.id.user_sign, "field 'userSign'", EditText.class);
    target.userSex = Utils.findRequiredViewAsType(source, R.id.user_sex, "field 'userSex'", TextView.class);
    target.userMobile = Utils.findRequiredViewAsType(source, R.id.user_mobile, "field 'userMobile'", TextView.class);
    target.userIndustry = Utils.findRequiredViewAsType(source, R.id.user_industry, "field 'userIndustry'", EditText.class);
    target.userCompany = Utils.findRequiredViewAsType(source, R.id.user_company, "field 'userCompany'", EditText.class);
    target.userProfession = Utils.findRequiredViewAsType(source, R.id.user_profession, "field 'userProfession'", EditText.class);
    target.userAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'userAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeUserInfoActivity target = this.target;
    // A null target means unbind already ran, so the repeat call fails here before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText_title = null;
    target.mText_right = null;
    target.mImage_back = null;
    target.fragmentMeIcon = null;
    target.fragmentMeName = null;
    target.userSign = null;
    target.userSex = null;
    target.userMobile = null;
    target.userIndustry = null;
    target.userCompany = null;
    target.userProfession = null;
    target.userAddress = null;

    // Clearing the listeners releases the activity reference held by the anonymous listener
    // classes.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
  }
}
