/*
 * Draws a progress ring. The constructor gives both paints a 6 dp stroke, setProgress clamps the
 * value and asks for a redraw, and onDraw draws the full grey ring and then the arc over it.
 */
package com.belbelio.armworkouts.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress view: a grey ring with an arc over progress percent of it, from 0 to 100.
 */
public class SeekCircle extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public SeekCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels: at density 2 the stroke is 12 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(stroke);
        ring.setColor(0xFFDDDDDD);
        // The arc copies the ring's style and width, and only its colour differs.
        arc.set(ring);
        arc.setColor(0xFFF08A24);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke; without the
        // inset the outer edge would be cut off at the view's bounds.
        float inset = ring.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ring);
        // -90 degrees starts the arc at the top, and the sweep runs clockwise: progress 25 gives
        // 25 * 360 / 100 = 90 degrees.
        canvas.drawArc(bounds, -90, progress * 360f / 100, false, arc);
    }
}
