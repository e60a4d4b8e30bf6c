/*
 * Assigns the activity's view fields by looking up each id under a root view, by default the
 * window's decor view, and ties that binding to one activity. findRequiredViewAsType fails if a
 * view is missing or has the wrong type, so the layout must contain all seven ids. unbind nulls
 * the same fields and can be called only once.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class Again_ChooseIssueType4Activity_ViewBinding implements Unbinder {
  private Again_ChooseIssueType4Activity target;

  @UiThread
  public Again_ChooseIssueType4Activity_ViewBinding(Again_ChooseIssueType4Activity target) {
    // Uses the decor view as the search root, so views anywhere in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Again_ChooseIssueType4Activity_ViewBinding(Again_ChooseIssueType4Activity target, View source) {
    this.target = target;

    // The string names the field in the error reported when the lookup fails.
    target.tv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.tv_base_activity_back, "field 'tv_base_activity_back'", TextView.class);
    target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    target.tv_issue_chooseType3_search = Utils.findRequiredViewAsType(source, R.id.tv_issue_chooseType3_search, "field 'tv_issue_chooseType3_search'", EditText.class);
    target.tv_issue_chooseType3_text = Utils.findRequiredViewAsType(source, R.id.tv_issue_chooseType3_text, "field 'tv_issue_chooseType3_text'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_issue_chooseType3_horizontalList, "field 'mRecyclerView'", RecyclerView.class);
    target.lv_issue_chooseType3_list = Utils.findRequiredViewAsType(source, R.id.lv_issue_chooseType3_list, "field 'lv_issue_chooseType3_list'", ListView.class);
    target.lv_issue_chooseType3_search = Utils.findRequiredViewAsType(source, R.id.lv_issue_chooseType3_search, "field 'lv_issue_chooseType3_search'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Again_ChooseIssueType4Activity target = this.target;
    // A second unbind throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the activity after unbinding.
    target.tv_base_activity_back = null;
    target.tv_title_right = null;
    target.tv_issue_chooseType3_search = null;
    target.tv_issue_chooseType3_text = null;
    target.mRecyclerView = null;
    target.lv_issue_chooseType3_list = null;
    target.lv_issue_chooseType3_search = null;
  }
}
