/*
 * A one-button modal message dialog with a close icon, built on the dialog_all layout and the
 * MyDialog theme. Callers store the message, button text, color type and two callbacks in fields,
 * and onCreate copies them into the views once. Text and color must therefore be set before the
 * dialog is first created or shown. The listener fields are read only at click time, so they may
 * change later. Neither click handler dismisses the dialog, and back and outside touches are
 * disabled, so the callbacks are what closes it.
 */
package com.fentano.fentano.user.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentano.fentano.user.R;

public class SelfDialog extends Dialog {

    private Button yes;//确定按钮
    private TextView messageTv;
    private ImageView bt_mDialot_x;//关闭按钮
    private String messageStr, yesStr;//message:提示文字
    private onYesOnclickListener yesOnclickListener;
    private onXOnclickListener xOnclickListener;
    /**
     * 0 means no type was given; initData maps 1 to the yellow background and 2 to the black one,
     * and any other value keeps the layout's own background.
     */
    private int typeColor;

    public SelfDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * 确定键
     *
     * @param yesStr             确定键的文字
     * @param typeColor          按钮颜色类型  1  黄色 2 黑色
     * @param onYesOnclickListener 确定键回调
     */
    public void setYesOnclickListener(String yesStr, int typeColor, onYesOnclickListener onYesOnclickListener) {
        // A null text or a typeColor of 0 keeps the earlier value, so setYesOnclickListener(null,
        // 0, l) only swaps the callback; the listener itself is always replaced, even by null.
        if (yesStr != null) {
            this.yesStr = yesStr;
        }
        if (typeColor != 0) {
            this.typeColor = typeColor;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public void setonXOnclickListener(onXOnclickListener xOnclickListener) {
        this.xOnclickListener = xOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_all);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // initView must run first, because initData and initEvent dereference the views it looks
        // up.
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
        bt_mDialot_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xOnclickListener != null) {
                    xOnclickListener.onX();
                }
            }
        });
    }

    private void initData() {
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        // Only a non-null yesStr overrides the button text, so an unset value leaves the layout's
        // own label in place.
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        switch (typeColor) {
            case 1:
                yes.setBackgroundResource(R.drawable.rect_radius_yellow1);
                break;
            case 2:
                yes.setBackgroundResource(R.drawable.rect_radius_black);
                break;
        }
    }

    private void initView() {
        yes = (Button) findViewById(R.id.bt_mDialot_go);
        messageTv = (TextView) findViewById(R.id.bt_mDialot_text);
        bt_mDialot_x = (ImageView) findViewById(R.id.bt_mDialot_x);
    }

    public void setMessage(String message) {
        this.messageStr = message;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onXOnclickListener {
        public void onX();
    }
}
