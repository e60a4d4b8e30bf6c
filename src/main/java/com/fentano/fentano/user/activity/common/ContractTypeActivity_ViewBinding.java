/*
 * Binds ContractTypeActivity's five view fields to views looked up by resource id, and nulls them
 * again on unbind. Either constructor resolves all five at once; a missing view, or one of the
 * wrong type, makes the lookup throw instead of leaving a field null.
 */
package com.fentano.fentano.user.activity.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentano.fentano.user.R;

public class ContractTypeActivity_ViewBinding implements Unbinder {
    private ContractTypeActivity target;

    @UiThread
    public ContractTypeActivity_ViewBinding(ContractTypeActivity target) {
        // With no explicit source view, the window's decor view is searched, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContractTypeActivity_ViewBinding(ContractTypeActivity target, View source) {
        this.target = target;

        target.ivBaseActivityBack = Utils.findRequiredViewAsType(source, R.id.iv_base_activity_back, "field 'ivBaseActivityBack'", ImageView.class);
        target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
        target.textType = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'textType'", TextView.class);
        target.textConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'textConfirm'", TextView.class);
        target.lawyerFieldRecycleview = Utils.findRequiredViewAsType(source, R.id.lawyer_field_recycleview, "field 'lawyerFieldRecycleview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContractTypeActivity target = this.target;
        // The target reference is cleared before the fields, so a second unbind finds null here
        // and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBaseActivityBack = null;
        target.tvTitleCenter = null;
        target.textType = null;
        target.textConfirm = null;
        target.lawyerFieldRecycleview = null;
    }
}
