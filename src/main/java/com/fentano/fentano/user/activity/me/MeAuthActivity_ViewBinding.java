/*
 * Binds MeAuthActivity's title bar, form inputs, container and avatar views to its fields, and
 * sends clicks on seven of them to the activity's one onClick handler. The constructor looks up
 * each view by id in the source tree and fails if a view is missing or has the wrong type. It
 * keeps every clickable view so that unbind can detach its listener. unbind may run only once: it
 * nulls the bound fields and the listener references, and a second call throws.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.ui.CircleImageView;

public class MeAuthActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null, and that null is how unbind
   * tells that bindings were already cleared.
   */
  private MeAuthActivity target;

  /**
   * Each of these seven fields holds one clickable view found in the constructor. They are kept
   * only so unbind can clear the view's click listener.
   */
  private View view2131624125;

  private View view2131624117;

  private View view2131624280;

  private View view2131624282;

  private View view2131624283;

  private View view2131624284;

  private View view2131624278;

  @UiThread
  public MeAuthActivity_ViewBinding(MeAuthActivity target) {
    // Searches under the window's decor view, so this overload works only after the activity's
    // content layout is set; before that the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeAuthActivity_ViewBinding(final MeAuthActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView. The quoted
    // description is used only in that error message.
    target.mText_title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mText_title'", TextView.class);
    // Clickable views are first found untyped, so the same View can be cast into the activity
    // field and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'mText_right' and method 'onClick'");
    target.mText_right = Utils.castView(view, R.id.tv_title_right, "field 'mText_right'", TextView.class);
    view2131624125 = view;
    // The debouncing listener ignores repeat clicks that come in quick succession. It passes the
    // clicked view to target.onClick, which all seven clickable views share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'mImage_back' and method 'onClick'");
    target.mImage_back = Utils.castView(view, R.id.iv_base_activity_back, "field 'mImage_back'", ImageView.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The name input only gets a field; like the law-firm and introduce inputs and the container,
    // it has no click handler.
    target.meAuthName = Utils.findRequiredViewAsType(source, R.id.me_auth_name, "field 'meAuthName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.me_auth_sex, "field 'meAuthSex' and method 'onClick'");
    target.meAuthSex = Utils.castView(view, R.id.me_auth_sex, "field 'meAuthSex'", EditText.class);
    view2131624280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meAuthLawfirm = Utils.findRequiredViewAsType(source, R.id.me_auth_lawfirm, "field 'meAuthLawfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.me_auth_city, "field 'meAuthCity' and method 'onClick'");
    target.meAuthCity = Utils.castView(view, R.id.me_auth_city, "field 'meAuthCity'", EditText.class);
    view2131624282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_auth_edu, "field 'meAuthEdu' and method 'onClick'");
    target.meAuthEdu = Utils.castView(view, R.id.me_auth_edu, "field 'meAuthEdu'", EditText.class);
    view2131624283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_auth_field, "field 'meAuthField' and method 'onClick'");
    target.meAuthField = Utils.castView(view, R.id.me_auth_field, "field 'meAuthField'", EditText.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.meAuthIntroduce = Utils.findRequiredViewAsType(source, R.id.me_auth_introduce, "field 'meAuthIntroduce'", EditText.class);
    target.mLinear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinear'", LinearLayout.class);
    // The avatar is cast to CircleImageView, so a view with this id of any other class makes
    // construction fail.
    view = Utils.findRequiredView(source, R.id.me_auth_icon, "field 'mImage_icon' and method 'onClick'");
    target.mImage_icon = Utils.castView(view, R.id.me_auth_icon, "field 'mImage_icon'", CircleImageView.class);
    view2131624278 = view;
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
    // Copies target into a local before clearing the field, so the rest of the method can still
    // null the activity's views.
    MeAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText_title = null;
    target.mText_right = null;
    target.mImage_back = null;
    target.meAuthName = null;
    target.meAuthSex = null;
    target.meAuthLawfirm = null;
    target.meAuthCity = null;
    target.meAuthEdu = null;
    target.meAuthField = null;
    target.meAuthIntroduce = null;
    target.mLinear = null;
    target.mImage_icon = null;

    // Removing the listeners drops the anonymous listeners, which reference the activity, from the
    // views.
    view2131624125.setOnClickListener(null);
    view2131624125 = null;
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624280.setOnClickListener(null);
    view2131624280 = null;
    view2131624282.setOnClickListener(null);
    view2131624282 = null;
    view2131624283.setOnClickListener(null);
    view2131624283 = null;
    view2131624284.setOnClickListener(null);
    view2131624284 = null;
    view2131624278.setOnClickListener(null);
    view2131624278 = null;
  }
}
