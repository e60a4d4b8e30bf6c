/*
 * Butter Knife binding for IssueAddAskActivity. The constructor finds the five annotated views by
 * id under a root view and assigns them to the activity's fields, failing if any is missing or of
 * the wrong type; unbind nulls those fields again.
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

public class IssueAddAskActivity_ViewBinding implements Unbinder {
    private IssueAddAskActivity target;

    @UiThread
    public IssueAddAskActivity_ViewBinding(IssueAddAskActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IssueAddAskActivity_ViewBinding(IssueAddAskActivity target, View source) {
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
        IssueAddAskActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_base_activity_back = null;
        target.tv_title_center = null;
        target.tv_title_right = null;
        target.et_issue_addAsk_body = null;
        target.sw_chooseType2_cryptonym = null;
    }
}
