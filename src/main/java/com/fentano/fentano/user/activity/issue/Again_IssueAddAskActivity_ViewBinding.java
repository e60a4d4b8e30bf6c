/*
 * Binds the five annotated views of Again_IssueAddAskActivity to its fields through ButterKnife.
 * The fields are looked up by id in the window's decor view or in a given source view.
 * findRequiredViewAsType fails if a view is missing or has a different type. unbind clears the
 * fields again and may be called only once.
 */
package com.fentano.fentano.user.activity.issue;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class Again_IssueAddAskActivity_ViewBinding implements Unbinder {
    private Again_IssueAddAskActivity target;

    @UiThread
    public Again_IssueAddAskActivity_ViewBinding(Again_IssueAddAskActivity target) {
        // Delegates to the two-argument constructor, using the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Again_IssueAddAskActivity_ViewBinding(Again_IssueAddAskActivity target, View source) {
        this.target = target;

        target.iv_base_activity_back = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'iv_base_activity_back'", ImageView.class);
        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
        target.tv_title_right = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
        target.et_issue_addAsk_body = Utils.findRequiredViewAsType(source, R.id.et_issue_addAsk_body, "field 'et_issue_addAsk_body'", EditText.class);
        target.sw_chooseType2_cryptonym = Utils.findRequiredViewAsType(source, R.id.sw_chooseType2_cryptonym, "field 'sw_chooseType2_cryptonym'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Again_IssueAddAskActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_base_activity_back = null;
        target.tv_title_center = null;
        target.tv_title_right = null;
        target.et_issue_addAsk_body = null;
        target.sw_chooseType2_cryptonym = null;
    }
}
