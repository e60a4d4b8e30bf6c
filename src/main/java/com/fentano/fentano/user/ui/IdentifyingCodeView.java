/*
 * Builds a six-box code entry: a row of bordered TextViews under an invisible EditText. Typing
 * goes into the EditText; its TextWatcher copies each character into the matching box, then tells
 * the listener whether the text grew or shrank. getTextContent and clearAllText act on the
 * EditText, so the boxes always follow it.
 */
package com.fentano.fentano.user.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Six-digit code input: one box per digit over a transparent EditText that takes the typing.
 * Every added digit reports inputComplete, every removal deleteContent.
 */
public class IdentifyingCodeView extends RelativeLayout {
    private final EditText editText;
    /**
     * The array length sets both the number of boxes and the maximum input length.
     */
    private final TextView[] boxes = new TextView[6];
    private InputCompleteListener inputCompleteListener;

    public IdentifyingCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(20);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(1, Color.GRAY);
            boxes[i].setBackground(border);
            // Width 0 with weight 1 gives each box an equal share of the row.
            row.addView(boxes[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(boxes.length)});
        // Transparent text, no background and no cursor leave only the boxes visible.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setBackground(null);
        editText.setCursorVisible(false);
        // Added after the row so it sits on top and receives the taps.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            private int oldLength;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the length before each edit so afterTextChanged can tell growth from
                // shrinkage.
                oldLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < boxes.length; i++) {
                    // Rewrites every box from the full text, e.g. text 12 gives 1, 2 and four
                    // empty boxes.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (inputCompleteListener == null) {
                    return;
                }
                // Only a strict length increase counts as input; a change that keeps or lowers the
                // length, such as clearAllText on 123456, reports deleteContent.
                if (s.length() > oldLength) {
                    inputCompleteListener.inputComplete();
                } else {
                    inputCompleteListener.deleteContent();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public String getTextContent() {
        return editText.getText().toString();
    }

    /**
     * Goes through the watcher like typing, so the boxes empty and, if text was present,
     * deleteContent fires.
     */
    public void clearAllText() {
        editText.setText("");
    }

    public interface InputCompleteListener {
        void inputComplete();

        void deleteContent();
    }
}
