/*
 * Looks up the activity's views inside a root view, stores each one in the matching field of the
 * activity, and sends clicks on seven of them to the activity's single onClick. The constructor
 * does all lookups at once, so the layout must already contain every id, and each lookup fails
 * with an exception if an id is missing or has the wrong widget type. The seven clickable views
 * are also kept here so unbind can detach their listeners. unbind clears both the activity's
 * fields and these references, and it can run only once per binding.
 */
package com.fentano.fentano.user.activity.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.ui.CircleImageView;

public class MePublishEntrustDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared, which makes a second
   * unbind throw.
   */
  private MePublishEntrustDetailActivity target;

  /**
   * The view fields keep their own references so unbind can still reach the clickable views after
   * the activity's fields have been set to null.
   */
  private View ivBaseActivityBackView;

  private View entrustButtonView;

  private View entrustOnlineView;

  private View entrustMobileView;

  private View entrustCancelView;

  private View entrustAcceptOnlineView;

  private View entrustAcceptMobileView;

  @UiThread
  public MePublishEntrustDetailActivity_ViewBinding(MePublishEntrustDetailActivity target) {
    // Searches the whole window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MePublishEntrustDetailActivity_ViewBinding(final MePublishEntrustDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack' and method 'onClick'");
    target.ivBaseActivityBack = Utils.castView(view, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
    ivBaseActivityBackView = view;
    // The debouncing listener filters rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call the same target.onClick, which must tell the views apart by
        // their id.
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step and throws on either a
    // missing view or a type mismatch.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.entrustDesc = Utils.findRequiredViewAsType(source, R.id.entrust_desc, "field 'entrustDesc'", TextView.class);
    target.entrustInfo = Utils.findRequiredViewAsType(source, R.id.entrust_info, "field 'entrustInfo'", TextView.class);
    target.entrustNo = Utils.findRequiredViewAsType(source, R.id.entrust_no, "field 'entrustNo'", TextView.class);
    target.detailLinear = Utils.findRequiredViewAsType(source, R.id.detail_linear, "field 'detailLinear'", LinearLayout.class);
    // The layout element for lawyer_icon must be a CircleImageView, or the cast fails here.
    target.lawyerIcon = Utils.findRequiredViewAsType(source, R.id.lawyer_icon, "field 'lawyerIcon'", CircleImageView.class);
    target.lawyerName = Utils.findRequiredViewAsType(source, R.id.lawyer_name, "field 'lawyerName'", TextView.class);
    target.lawyerFirm = Utils.findRequiredViewAsType(source, R.id.lawyer_firm, "field 'lawyerFirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.entrust_button, "field 'entrustButton' and method 'onClick'");
    target.entrustButton = Utils.castView(view, R.id.entrust_button, "field 'entrustButton'", Button.class);
    entrustButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lawyerInfo = Utils.findRequiredViewAsType(source, R.id.lawyer_info, "field 'lawyerInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.entrust_online, "field 'entrustOnline' and method 'onClick'");
    target.entrustOnline = Utils.castView(view, R.id.entrust_online, "field 'entrustOnline'", LinearLayout.class);
    entrustOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entrust_mobile, "field 'entrustMobile' and method 'onClick'");
    target.entrustMobile = Utils.castView(view, R.id.entrust_mobile, "field 'entrustMobile'", LinearLayout.class);
    entrustMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entrust_cancel, "field 'entrustCancel' and method 'onClick'");
    target.entrustCancel = Utils.castView(view, R.id.entrust_cancel, "field 'entrustCancel'", TextView.class);
    entrustCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.entrustRlAccept = Utils.findRequiredViewAsType(source, R.id.entrust_rl_accept, "field 'entrustRlAccept'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.entrust_accept_online, "field 'entrustAcceptOnline' and method 'onClick'");
    target.entrustAcceptOnline = Utils.castView(view, R.id.entrust_accept_online, "field 'entrustAcceptOnline'", LinearLayout.class);
    entrustAcceptOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.entrust_accept_mobile, "field 'entrustAcceptMobile' and method 'onClick'");
    target.entrustAcceptMobile = Utils.castView(view, R.id.entrust_accept_mobile, "field 'entrustAcceptMobile'", LinearLayout.class);
    entrustAcceptMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.entrustLinearAccept = Utils.findRequiredViewAsType(source, R.id.entrust_linear_accept, "field 'entrustLinearAccept'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target and clears the field before any other work, so a repeated call hits the
    // null check and throws instead of running twice.
    MePublishEntrustDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views of the old layout.
    target.ivBaseActivityBack = null;
    target.tvTitleCenter = null;
    target.entrustDesc = null;
    target.entrustInfo = null;
    target.entrustNo = null;
    target.detailLinear = null;
    target.lawyerIcon = null;
    target.lawyerName = null;
    target.lawyerFirm = null;
    target.entrustButton = null;
    target.lawyerInfo = null;
    target.entrustOnline = null;
    target.entrustMobile = null;
    target.entrustCancel = null;
    target.entrustRlAccept = null;
    target.entrustAcceptOnline = null;
    target.entrustAcceptMobile = null;
    target.entrustLinearAccept = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise a view that lives on would keep the activity reachable.
    ivBaseActivityBackView.setOnClickListener(null);
    ivBaseActivityBackView = null;
    entrustButtonView.setOnClickListener(null);
    entrustButtonView = null;
    entrustOnlineView.setOnClickListener(null);
    entrustOnlineView = null;
    entrustMobileView.setOnClickListener(null);
    entrustMobileView = null;
    entrustCancelView.setOnClickListener(null);
    entrustCancelView = null;
    entrustAcceptOnlineView.setOnClickListener(null);
    entrustAcceptOnlineView = null;
    entrustAcceptMobileView.setOnClickListener(null);
    entrustAcceptMobileView = null;
  }
}
