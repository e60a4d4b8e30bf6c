/*
 * Ties an IssueCommentListActivity to its layout. The two-argument constructor finds each required
 * view by id under a root view and stores it, cast to its declared class, in the activity's
 * matching field. unbind later sets those same fields back to null. The only state held is the
 * target reference, which is kept until the first unbind call.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IssueCommentListActivity_ViewBinding implements Unbinder {
  private IssueCommentListActivity target;

  @UiThread
  public IssueCommentListActivity_ViewBinding(IssueCommentListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueCommentListActivity_ViewBinding(IssueCommentListActivity target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent
    // under the root or the view is not of the given class. A layout change that drops or retypes
    // an id therefore fails here, at bind time.
    target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
    target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.comment_list_smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.comment_list_smartrefreshlayout, "field 'comment_list_smartrefreshlayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.et_issue_ask_list = Utils.findRequiredViewAsType(source, R.id.et_issue_ask_list, "field 'et_issue_ask_list'", EditText.class);
    target.tv_issue_ask_list_go = Utils.findRequiredViewAsType(source, R.id.tv_issue_ask_list_go, "field 'tv_issue_ask_list_go'", TextView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueCommentListActivity target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first marks this binding as used even though the fields are cleared
    // afterwards.
    this.target = null;

    target.iv_base_activity_back = null;
    target.tv_title_center = null;
    target.tv_title_right = null;
    target.comment_list_smartrefreshlayout = null;
    target.mRecyclerView = null;
    target.et_issue_ask_list = null;
    target.tv_issue_ask_list_go = null;
    target.rl_no_data = null;
  }
}
