// Stand-in for Android-PickerView 4.1.x's BasePickerView (com.bigkoo.pickerview): a dialog with a cancel / title / submit bar over the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout root;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        context = options.context;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.bgColorTitle);
        TextView cancel = text(options.textContentCancel, options.textColorCancel, options.textSizeSubmitCancel, padding);
        TextView title = text(options.textContentTitle, options.textColorTitle, options.textSizeTitle, padding);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(options.textContentSubmit, options.textColorConfirm, options.textSizeSubmitCancel, padding);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        root.addView(bar);

        // A Dialog is used in both modes here, while outside dialog mode the library adds the
        // picker to the activity's decor view, docked at the bottom.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        if (!options.isDialog) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private TextView text(String text, int color, int sizeSp, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** A wheel in the content text size that is scrolled, not typed into. */
    protected NumberPicker wheel() {
        // The wheels are platform NumberPickers in this stub rather than the library's own
        // WheelView, so their look and scrolling differ.
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                context.getResources().getDisplayMetrics()));
        return wheel;
    }

    protected void setContent(View content) {
        root.addView(content);
    }

    /** Reports the picked value to the listener; v is the submit view. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }
}
