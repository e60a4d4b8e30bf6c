// Stand-in for SmartRefreshHeader 1.0.x's MaterialHeader (com.scwang.smartrefresh.header): a spinner over an optional wave.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends FrameLayout implements RefreshHeader {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wave = new Path();
    private boolean showBezierWave;

    public MaterialHeader(Context context) {
        super(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setWillNotDraw(false);
        wavePaint.setColor(0xFFEEEEEE);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Draws a wave in the primary colour behind the spinner. */
    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // An empty colour list throws here at colors[0], whereas the library only reads the first
        // colour when one is given.
        wavePaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showBezierWave) {
            float w = getWidth();
            float h = getHeight();
            wave.reset();
            wave.moveTo(0, 0);
            wave.lineTo(0, h / 2);
            // The wave is a fixed curve sized to the header here, whereas the library's wave
            // follows the pull distance.
            wave.quadTo(w / 2, h, w, h / 2);
            wave.lineTo(w, 0);
            wave.close();
            canvas.drawPath(wave, wavePaint);
        }
    }
}
