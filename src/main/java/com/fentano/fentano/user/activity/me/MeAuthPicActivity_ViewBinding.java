/*
 * Binds MeAuthPicActivity's fifteen view fields and gives twelve of them a debounced listener that
 * calls target.onClick with the clicked view. Each listened view is also stored here, so unbind
 * can null the activity's fields and then remove all twelve listeners. Only the two edit texts and
 * the title center have no listener. The binding can be released once; a second unbind throws.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

/**
 * Binds the certification-photo screen's views and sends clicks on every photo button and image,
 * back and submit to onClick.
 */
public class MeAuthPicActivity_ViewBinding implements Unbinder {
  private MeAuthPicActivity target;

  /**
   * One field per view with a listener, kept only so unbind can detach it.
   */
  private View authLicenseButtonOneView;

  private View authLicenseButtonTwoView;

  private View authLicenseButtonNianshenView;

  private View authCardButtonOnePositiveView;

  private View authCardButtonOneOppositeView;

  private View authLicenseImageOneView;

  private View authLicenseImageTwoView;

  private View authLicenseImageNianshenView;

  private View authCardImageOnePositiveView;

  private View authCardImageOneOppositeView;

  private View tvTitleRightView;

  private View ivBaseActivityBackView;

  @UiThread
  public MeAuthPicActivity_ViewBinding(MeAuthPicActivity target) {
    // Uses the decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeAuthPicActivity_ViewBinding(final MeAuthPicActivity target, View source) {
    this.target = target;

    View view;
    // Five buttons come first: license one, license two, nianshen, card_one_positive and
    // card_one_opposite. Each fails with its quoted description if missing or of another type.
    view = Utils.findRequiredView(source, R.id.auth_license_button_one, "field 'mButton_license_one' and method 'onClick'");
    target.mButton_license_one = Utils.castView(view, R.id.auth_license_button_one, "field 'mButton_license_one'", Button.class);
    authLicenseButtonOneView = view;
    // Debounced: a tap before the main thread has handled the previous one is dropped. The
    // listener captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_license_button_two, "field 'mButton_license_two' and method 'onClick'");
    target.mButton_license_two = Utils.castView(view, R.id.auth_license_button_two, "field 'mButton_license_two'", Button.class);
    authLicenseButtonTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The nianshen button follows the same pattern and routes to the same onClick.
    view = Utils.findRequiredView(source, R.id.auth_license_button_nianshen, "field 'mButton_nianshen' and method 'onClick'");
    target.mButton_nianshen = Utils.castView(view, R.id.auth_license_button_nianshen, "field 'mButton_nianshen'", Button.class);
    authLicenseButtonNianshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card_one_positive and card_one_opposite buttons follow the same pattern.
    view = Utils.findRequiredView(source, R.id.auth_card_button_one_positive, "field 'mButton_card_one_positive' and method 'onClick'");
    target.mButton_card_one_positive = Utils.castView(view, R.id.auth_card_button_one_positive, "field 'mButton_card_one_positive'", Button.class);
    authCardButtonOnePositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_card_button_one_opposite, "field 'mButton_card_one_opposite' and method 'onClick'");
    target.mButton_card_one_opposite = Utils.castView(view, R.id.auth_card_button_one_opposite, "field 'mButton_card_one_opposite'", Button.class);
    authCardButtonOneOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five images beside the buttons are click sources too, calling the same onClick.
    view = Utils.findRequiredView(source, R.id.auth_license_image_one, "field 'mImage_license_one' and method 'onClick'");
    target.mImage_license_one = Utils.castView(view, R.id.auth_license_image_one, "field 'mImage_license_one'", ImageView.class);
    authLicenseImageOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_license_image_two, "field 'mImage_license_two' and method 'onClick'");
    target.mImage_license_two = Utils.castView(view, R.id.auth_license_image_two, "field 'mImage_license_two'", ImageView.class);
    authLicenseImageTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_license_image_nianshen, "field 'mImage_nianshen' and method 'onClick'");
    target.mImage_nianshen = Utils.castView(view, R.id.auth_license_image_nianshen, "field 'mImage_nianshen'", ImageView.class);
    authLicenseImageNianshenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The card images are bound and routed like the license images.
    view = Utils.findRequiredView(source, R.id.auth_card_image_one_positive, "field 'mImage_card_one_positive' and method 'onClick'");
    target.mImage_card_one_positive = Utils.castView(view, R.id.auth_card_image_one_positive, "field 'mImage_card_one_positive'", ImageView.class);
    authCardImageOnePositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_card_image_one_opposite, "field 'mImage_card_one_opposite' and method 'onClick'");
    target.mImage_card_one_opposite = Utils.castView(view, R.id.auth_card_image_one_opposite, "field 'mImage_card_one_opposite'", ImageView.class);
    authCardImageOneOppositeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two edit texts get fields only, with no listener.
    target.mEdit_lisence = Utils.findRequiredViewAsType(source, R.id.auth_edit_license, "field 'mEdit_lisence'", EditText.class);
    target.mEdit_card_one = Utils.findRequiredViewAsType(source, R.id.auth_edit_card_one, "field 'mEdit_card_one'", EditText.class);
    // Title right is both a field and a click source.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mText_right' and method 'onClick'");
    target.mText_right = Utils.castView(view, R.id.tv_title_right, "field 'mText_right'", TextView.class);
    tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title center gets a field only.
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    // The back icon also calls onClick, so closing the screen is handled there.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    ivBaseActivityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeAuthPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All fifteen fields are nulled first.
    target.mButton_license_one = null;
    target.mButton_license_two = null;
    target.mButton_nianshen = null;
    target.mButton_card_one_positive = null;
    target.mButton_card_one_opposite = null;
    target.mImage_license_one = null;
    target.mImage_license_two = null;
    target.mImage_nianshen = null;
    target.mImage_card_one_positive = null;
    target.mImage_card_one_opposite = null;
    target.mEdit_lisence = null;
    target.mEdit_card_one = null;
    target.mText_right = null;
    target.mText_title = null;
    target.mImage_back = null;

    // Then each of the twelve listeners is removed, dropping each view's reference to the
    // activity.
    authLicenseButtonOneView.setOnClickListener(null);
    authLicenseButtonOneView = null;
    authLicenseButtonTwoView.setOnClickListener(null);
    authLicenseButtonTwoView = null;
    authLicenseButtonNianshenView.setOnClickListener(null);
    authLicenseButtonNianshenView = null;
    authCardButtonOnePositiveView.setOnClickListener(null);
    authCardButtonOnePositiveView = null;
    authCardButtonOneOppositeView.setOnClickListener(null);
    authCardButtonOneOppositeView = null;
    authLicenseImageOneView.setOnClickListener(null);
    authLicenseImageOneView = null;
    authLicenseImageTwoView.setOnClickListener(null);
    authLicenseImageTwoView = null;
    authLicenseImageNianshenView.setOnClickListener(null);
    authLicenseImageNianshenView = null;
    authCardImageOnePositiveView.setOnClickListener(null);
    authCardImageOnePositiveView = null;
    authCardImageOneOppositeView.setOnClickListener(null);
    authCardImageOneOppositeView = null;
    tvTitleRightView.setOnClickListener(null);
    tvTitleRightView = null;
    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
  }
}
