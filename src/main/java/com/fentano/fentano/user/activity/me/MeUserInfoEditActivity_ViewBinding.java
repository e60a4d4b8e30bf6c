/*
 * Finds each view the edit-profile screen needs by resource id under a root view and stores it in
 * the matching MeUserInfoEditActivity field. The lookups are "required" Butterknife lookups, which
 * throw if an id is missing or the view has the wrong type, so the layout must already be inflated
 * when the constructor runs. Five of the views send clicks to the activity's single onViewClicked.
 * unbind reverses everything: it drops the target, nulls the activity's view fields and detaches
 * the five listeners, and it may be called only once.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.ui.CircleImageView;

/**
 * Binds MeUserInfoEditActivity's views by resource id and routes five of them to its
 * onViewClicked. Each clickable view is also kept in a field here, so unbind can detach its
 * listener.
 */
public class MeUserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value there is how a second unbind is detected.
   */
  private MeUserInfoEditActivity target;

  /**
   * These five hold the raw clickable views only so unbind can remove their listeners after the
   * activity's typed fields have been cleared.
   */
  private View titleRightView;
  private View backView;
  private View fragmentMeIconView;
  private View userRlSexView;
  private View userRlLocationView;

  @UiThread
  public MeUserInfoEditActivity_ViewBinding(MeUserInfoEditActivity target) {
    // Uses the window's decor view as the root so every lookup searches the whole window; call it
    // only after the activity has set its content view, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeUserInfoEditActivity_ViewBinding(final MeUserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message when the lookup fails.
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    // Lookup and cast are split here, unlike the plain fields, because the uncast View is also
    // kept in titleRightView and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mText_right' and method 'onViewClicked'");
    target.mText_right = Utils.castView(view, R.id.tv_title_right, "field 'mText_right'", TextView.class);
    titleRightView = view;
    // Butterknife's debouncing listener ignores further clicks on any debounced view until the
    // main thread's next pass, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so onViewClicked has to
        // tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onViewClicked'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_me_icon, "field 'mImage_icon' and method 'onViewClicked'");
    target.mImage_icon = Utils.castView(view, R.id.fragment_me_icon, "field 'mImage_icon'", CircleImageView.class);
    fragmentMeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mText_name = Utils.findRequiredViewAsType(source, R.id.fragment_me_name, "field 'mText_name'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_rl_name, "field 'user_name'", RelativeLayout.class);
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.user_line_sex = Utils.findRequiredView(source, R.id.user_line_sex, "field 'user_line_sex'");
    view = Utils.findRequiredView(source, R.id.user_rl_sex, "field 'user_rl_sex' and method 'onViewClicked'");
    target.user_rl_sex = Utils.castView(view, R.id.user_rl_sex, "field 'user_rl_sex'", RelativeLayout.class);
    userRlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.user_rl_phone = Utils.findRequiredViewAsType(source, R.id.user_rl_phone, "field 'user_rl_phone'", RelativeLayout.class);
    target.user_rl_industry = Utils.findRequiredViewAsType(source, R.id.user_rl_industry, "field 'user_rl_industry'", RelativeLayout.class);
    target.user_rl_company = Utils.findRequiredViewAsType(source, R.id.user_rl_company, "field 'user_rl_company'", RelativeLayout.class);
    target.user_rl_profession = Utils.findRequiredViewAsType(source, R.id.user_rl_profession, "field 'user_rl_profession'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.user_rl_location, "field 'user_rl_location' and method 'onViewClicked'");
    target.user_rl_location = Utils.castView(view, R.id.user_rl_location, "field 'user_rl_location'", RelativeLayout.class);
    userRlLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textSex = Utils.findRequiredViewAsType(source, R.id.text_sex, "field 'textSex'", TextView.class);
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'textMobile'", TextView.class);
    target.editIndustry = Utils.findRequiredViewAsType(source, R.id.edit_industry, "field 'editIndustry'", EditText.class);
    target.editCompany = Utils.findRequiredViewAsType(source, R.id.edit_company, "field 'editCompany'", EditText.class);
    target.editProfession = Utils.findRequiredViewAsType(source, R.id.edit_profession, "field 'editProfession'", EditText.class);
    // Cast to TextView, not EditText, so any TextView (or subclass) under this id satisfies the
    // check.
    target.editCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'editCity'", TextView.class);
    target.editSign = Utils.findRequiredViewAsType(source, R.id.edit_qianming, "field 'editSign'", EditText.class);
    target.ll_register_all = Utils.findRequiredViewAsType(source, R.id.ll_register_all, "field 'll_register_all'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeUserInfoEditActivity target = this.target;
    // Fails loudly on a second unbind instead of doing nothing; target is nulled before the fields
    // so the guard holds from this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references into the view tree, and any later access to
    // these fields throws NullPointerException.
    target.mText_title = null;
    target.mText_right = null;
    target.mImage_back = null;
    target.mImage_icon = null;
    target.mText_name = null;
    target.user_name = null;
    target.user_line_sex = null;
    target.user_rl_sex = null;
    target.user_rl_phone = null;
    target.user_rl_industry = null;
    target.user_rl_company = null;
    target.user_rl_profession = null;
    target.user_rl_location = null;
    target.textSex = null;
    target.textMobile = null;
    target.editIndustry = null;
    target.editCompany = null;
    target.editProfession = null;
    target.editCity = null;
    target.editSign = null;
    target.ll_register_all = null;

    // Each anonymous listener captured target, so removing it breaks the view-to-activity
    // reference; the views are nulled afterwards so the binding keeps nothing alive either.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
    backView.setOnClickListener(null);
    backView = null;
    fragmentMeIconView.setOnClickListener(null);
    fragmentMeIconView = null;
    userRlSexView.setOnClickListener(null);
    userRlSexView = null;
    userRlLocationView.setOnClickListener(null);
    userRlLocationView = null;
  }
}
