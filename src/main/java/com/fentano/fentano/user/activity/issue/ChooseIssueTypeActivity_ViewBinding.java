/*
 * Binds ChooseIssueTypeActivity's six view fields with Butter Knife: each view is looked up by id
 * in the given root, or in the decor view for the one-argument constructor, checked against its
 * type and stored on the activity; unbind clears them.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class ChooseIssueTypeActivity_ViewBinding implements Unbinder {
    private ChooseIssueTypeActivity target;

    @UiThread
    public ChooseIssueTypeActivity_ViewBinding(ChooseIssueTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseIssueTypeActivity_ViewBinding(ChooseIssueTypeActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has a different type.
        target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
        target.ll_issueType_help = Utils.findRequiredViewAsType(source, R.id.ll_issueType_help, "field 'll_issueType_help'", LinearLayout.class);
        target.ll_issueType_speak = Utils.findRequiredViewAsType(source, R.id.ll_issueType_speak, "field 'll_issueType_speak'", LinearLayout.class);
        target.ll_find_academic = Utils.findRequiredViewAsType(source, R.id.ll_find_academic, "field 'll_find_academic'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseIssueTypeActivity target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.iv_base_activity_back = null;
        target.tv_title_center = null;
        target.tv_title_right = null;
        target.ll_issueType_help = null;
        target.ll_issueType_speak = null;
        target.ll_find_academic = null;
    }
}
