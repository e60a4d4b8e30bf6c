/*
 * A modal message dialog with yes and see buttons that reuses the dialog_2_all layout but is
 * themed with MyDialog1. Setters only store text and callbacks. onCreate applies the cancel flag,
 * looks up the views, writes each non-null text once, and attaches click handlers that call
 * whichever callback is stored at click time. The handlers never dismiss the dialog themselves, so
 * the caller's callbacks decide when it closes.
 */
package com.fentano.fentano.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentano.fentano.user.R;

public class Self_3Dialog extends Dialog {

    private Button yes;//确定按钮
    private Button see;
    private TextView messageTv;
    private String messageStr, yesStr, yesSee;//message:提示文字
    private onYesOnclickListener yesOnclickListener;
    private onSeeOnclickListener seeOnclickListener;
    /**
     * Passed to both setCanceledOnTouchOutside and setCancelable, so true lets outside taps and
     * the back key dismiss the dialog and false blocks both.
     */
    private boolean isSetCanceledOnTouchOutside;

    public Self_3Dialog(Context context, boolean isSetCanceledOnTouchOutside) {
        super(context, R.style.MyDialog1);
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
     * The yesStr argument here becomes yesSee, the see button's label; a null argument keeps the
     * earlier label but still replaces the callback.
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
        // View lookup must come before initData and initEvent, which use the yes, see and
        // messageTv fields it fills.
        initView();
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
        // setMessage only stores the string, so the message shows only if it was set before this
        // first and only copy.
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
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
