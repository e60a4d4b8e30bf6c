/*
 * An ImageView for chat message pictures that adds no behaviour of its own; the three constructors
 * pass straight to ImageView, so the view can be built in code or inflated from layout XML.
 */
package com.fentano.fentano.user.utils.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The picture of a chat message.
 */
public class BubbleImageView extends ImageView {

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
