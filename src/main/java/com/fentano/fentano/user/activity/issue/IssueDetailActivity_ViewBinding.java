/*
 * Ties an IssueDetailActivity to its layout. The constructor finds each required view by id under
 * a root view, casts it to the class given in the call, and assigns it to the activity's field of
 * the same name. unbind reverses this by nulling every one of those fields. The target reference
 * is the only shared state. It lives from construction until the first unbind, so bind must come
 * first and unbind may be called only once.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;
import com.fentano.fentano.user.view.NoScrollListview;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class IssueDetailActivity_ViewBinding implements Unbinder {
  private IssueDetailActivity target;

  @UiThread
  public IssueDetailActivity_ViewBinding(IssueDetailActivity target) {
    // Defaults the search root to the window's decor view, which only holds these views once the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueDetailActivity_ViewBinding(IssueDetailActivity target, View source) {
    this.target = target;

    // The quoted string is only used in the exception message when a lookup fails. It is thrown as
    // IllegalStateException if the id is missing under the root or the view cannot be cast to the
    // given class.
    target.iv_base_search_back = Utils.findRequiredViewAsType(source, R.id.iv_base_search_back, "field 'iv_base_search_back'", ImageView.class);
    target.tv_title_search_center = Utils.findRequiredViewAsType(source, R.id.tv_title_search_center, "field 'tv_title_search_center'", TextView.class);
    target.iv_title_search_search = Utils.findRequiredViewAsType(source, R.id.iv_title_search_search, "field 'iv_title_search_search'", ImageView.class);
    target.tv_issue_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_issue_detail_name, "field 'tv_issue_detail_name'", TextView.class);
    target.iv_issue_detail_avatar = Utils.findRequiredViewAsType(source, R.id.iv_issue_detail_avatar, "field 'iv_issue_detail_avatar'", ImageView.class);
    target.tv_issue_detail_gq = Utils.findRequiredViewAsType(source, R.id.tv_issue_detail_gq, "field 'tv_issue_detail_gq'", TextView.class);
    target.tv_issue_detail_num = Utils.findRequiredViewAsType(source, R.id.tv_issue_detail_num, "field 'tv_issue_detail_num'", TextView.class);
    // This id is looked up as an ImageView, so the layout must place an ImageView there even
    // though other ll_ ids in this binding are LinearLayouts.
    target.ll_issueDetail_collect = Utils.findRequiredViewAsType(source, R.id.ll_issueDetail_collect, "field 'll_issueDetail_collect'", ImageView.class);
    target.tv_issueDetail_title = Utils.findRequiredViewAsType(source, R.id.tv_issueDetail_title, "field 'tv_issueDetail_title'", TextView.class);
    // expand_text_view and expandable_text are looked up separately under the same root, so both
    // ids must be present for binding to succeed.
    target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
    target.expandable_text = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandable_text'", TextView.class);
    target.rl_issueDetail_addAsd = Utils.findRequiredViewAsType(source, R.id.rl_issueDetail_addAsd, "field 'rl_issueDetail_addAsd'", RelativeLayout.class);
    target.ll_issueDetail_picGroup = Utils.findRequiredViewAsType(source, R.id.ll_issueDetail_picGroup, "field 'll_issueDetail_picGroup'", LinearLayout.class);
    target.iv_issueDetail_picOne = Utils.findRequiredViewAsType(source, R.id.iv_issueDetail_picOne, "field 'iv_issueDetail_picOne'", ImageView.class);
    target.iv_issueDetail_picTwo = Utils.findRequiredViewAsType(source, R.id.iv_issueDetail_picTwo, "field 'iv_issueDetail_picTwo'", ImageView.class);
    target.iv_issueDetail_picThree = Utils.findRequiredViewAsType(source, R.id.iv_issueDetail_picThree, "field 'iv_issueDetail_picThree'", ImageView.class);
    target.cl_issue_detail_horizontalList = Utils.findRequiredViewAsType(source, R.id.cl_issue_detail_horizontalList, "field 'cl_issue_detail_horizontalList'", RecyclerView.class);
    target.tv_issueDetail_askNum = Utils.findRequiredViewAsType(source, R.id.tv_issueDetail_askNum, "field 'tv_issueDetail_askNum'", TextView.class);
    // The list is bound as the project's NoScrollListview class, so the layout must use that
    // class, not a plain ListView, at this id.
    target.lv_issueDetail_list = Utils.findRequiredViewAsType(source, R.id.lv_issueDetail_list, "field 'lv_issueDetail_list'", NoScrollListview.class);
    target.ll_issueDetail_noAsk = Utils.findRequiredViewAsType(source, R.id.ll_issueDetail_noAsk, "field 'll_issueDetail_noAsk'", LinearLayout.class);
    target.ll_issue_goNum = Utils.findRequiredViewAsType(source, R.id.ll_issue_goNum, "field 'll_issue_goNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDetailActivity target = this.target;
    // Throws on a repeated call because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the activity reachable for the field clearing below after the binding
    // itself has dropped it.
    this.target = null;

    // After this, any use of these fields by the activity throws a NullPointerException rather
    // than reaching views of a torn-down layout.
    target.iv_base_search_back = null;
    target.tv_title_search_center = null;
    target.iv_title_search_search = null;
    target.tv_issue_detail_name = null;
    target.iv_issue_detail_avatar = null;
    target.tv_issue_detail_gq = null;
    target.tv_issue_detail_num = null;
    target.ll_issueDetail_collect = null;
    target.tv_issueDetail_title = null;
    target.expand_text_view = null;
    target.expandable_text = null;
    target.rl_issueDetail_addAsd = null;
    target.ll_issueDetail_picGroup = null;
    target.iv_issueDetail_picOne = null;
    target.iv_issueDetail_picTwo = null;
    target.iv_issueDetail_picThree = null;
    target.cl_issue_detail_horizontalList = null;
    target.tv_issueDetail_askNum = null;
    target.lv_issueDetail_list = null;
    target.ll_issueDetail_noAsk = null;
    target.ll_issue_goNum = null;
  }
}
