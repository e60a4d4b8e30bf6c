/*
 * A modal message dialog with two buttons, yes and see, built on the dialog_2_all layout and the
 * MyDialog theme. Callers store the message, button texts and callbacks in fields before showing.
 * onCreate then finds the views, copies any non-null text into them once, and wires each button to
 * its callback, which is looked up at click time. Neither handler dismisses the dialog, so the
 * callbacks must close it when that is wanted.
 */
package com.fentano.fentano.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentano.fentano.user.R;

public class Self_2Dialog extends Dialog {

    private Button yes;//确定按钮
    private Button see;
    private TextView messageTv;
    private String messageStr, yesStr, yesSee;//message:提示文字
    private onYesOnclickListener yesOnclickListener;
    private onSeeOnclickListener seeOnclickListener;
    /**
     * One flag drives both outside-touch and back-key cancelling in onCreate; false leaves closing
     * entirely to the callbacks.
     */
    private boolean isSetCanceledOnTouchOutside;

    public Self_2Dialog(Context context, boolean isSetCanceledOnTouchOutside) {
        super(context, R.style.MyDialog);
        this.isSetCanceledOnTouchOutside = isSetCanceledOnTouchOutside;
    }

    /**
     * 确定键
     *
     * @param yesStr             确定键的文字
     * @param onYesOnclickListener 确定键回调
     */
    public void setYesOnclickListener(String yesStr, onYesOnclickListener onYesOnclickListener) {
        if (yesStr != null) {
            this.yesStr = yesStr;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    /**
     * Despite the parameter name, this text is stored in yesSee and labels the see button; null
     * keeps the earlier text, while the callback is always replaced.
     */
    public void setSeeOnclickListener(String yesStr, onSeeOnclickListener onSeeOnclickListener) {
        if (yesStr != null) {
            this.yesSee = yesStr;
        }
        this.seeOnclickListener = onSeeOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_2_all);
        setCanceledOnTouchOutside(isSetCanceledOnTouchOutside);
        setCancelable(isSetCanceledOnTouchOutside);
        initView();
        // initData runs only here, so a message or text given after the dialog is created never
        // reaches the views.
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seeOnclickListener != null) {
                    seeOnclickListener.onSeeClick();
                }
            }
        });
    }

    private void initData() {
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        // A null yesSee leaves the see button with the text from the layout.
        if (yesSee != null) {
            see.setText(yesSee);
        }
    }

    private void initView() {
        yes = (Button) findViewById(R.id.bt_mDialot_go);
        see = (Button) findViewById(R.id.bt_mDialot_see);
        messageTv = (TextView) findViewById(R.id.bt_mDialot_text);
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onSeeOnclickListener {
        public void onSeeClick();
    }
}
