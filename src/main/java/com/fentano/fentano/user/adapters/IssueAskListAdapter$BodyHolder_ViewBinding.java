/*
 * Implements ButterKnife's Unbinder for IssueAskListAdapter.BodyHolder, covering the same eight
 * views as the comment list holder. The constructor looks each id up in the row view and assigns
 * it to the matching field, and Utils.findRequiredViewAsType ends with an error naming that field
 * if the id is missing or the view is not of the expected class. unbind nulls all eight fields and
 * may run only once, because it throws IllegalStateException once the target has been cleared.
 */
package com.fentano.fentano.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class IssueAskListAdapter$BodyHolder_ViewBinding implements Unbinder {
  /**
   * Held between construction and unbind; null afterwards signals the bindings are gone.
   */
  private IssueAskListAdapter.BodyHolder target;

  /**
   * The strings passed with each lookup only label the field in the error raised for a missing or
   * mistyped view.
   */
  @UiThread
  public IssueAskListAdapter$BodyHolder_ViewBinding(IssueAskListAdapter.BodyHolder target,
      View source) {
    this.target = target;

    target.iv_issue_detail_avatar = Utils.findRequiredViewAsType(source, R.id.iv_issue_detail_avatar, "field 'iv_issue_detail_avatar'", ImageView.class);
    target.tv_issue_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_issue_detail_name, "field 'tv_issue_detail_name'", TextView.class);
    target.tv_issueDetail_time = Utils.findRequiredViewAsType(source, R.id.tv_issueDetail_time, "field 'tv_issueDetail_time'", TextView.class);
    target.tv_issue_detail_gq = Utils.findRequiredViewAsType(source, R.id.tv_issue_detail_gq, "field 'tv_issue_detail_gq'", TextView.class);
    target.tv_issueDetail_body = Utils.findRequiredViewAsType(source, R.id.tv_issueDetail_body, "field 'tv_issueDetail_body'", TextView.class);
    target.tv_issue_detail_type = Utils.findRequiredViewAsType(source, R.id.tv_issue_detail_type, "field 'tv_issue_detail_type'", TextView.class);
    target.iv_item_issueDetail_more = Utils.findRequiredViewAsType(source, R.id.iv_item_issueDetail_more, "field 'iv_item_issueDetail_more'", ImageView.class);
    target.tv_item_issueDetail_huifu = Utils.findRequiredViewAsType(source, R.id.tv_item_issueDetail_huifu, "field 'tv_item_issueDetail_huifu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueAskListAdapter.BodyHolder target = this.target;
    // Refuses a second unbind rather than touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, working from the local copy of the target.
    this.target = null;

    target.iv_issue_detail_avatar = null;
    target.tv_issue_detail_name = null;
    target.tv_issueDetail_time = null;
    target.tv_issue_detail_gq = null;
    target.tv_issueDetail_body = null;
    target.tv_issue_detail_type = null;
    target.iv_item_issueDetail_more = null;
    target.tv_item_issueDetail_huifu = null;
  }
}
