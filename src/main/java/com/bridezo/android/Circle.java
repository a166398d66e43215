/*
 * Custom view that draws a white, anti-aliased stroke arc starting at the top (270 degrees) and
 * sweeping angle degrees. Its square bounds come from the first integer of the CoverView
 * styleable, read as a size in dp.
 */
package com.bridezo.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Circle extends View {
    public final Paint paint;
    public final RectF bounds;
    public float angle = 0f;

    public Circle(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CoverView, 0, 0);

        int border = 0;

        try {
            border = a.getInt(0, 0);
        } finally {
            a.recycle();
        }

        float density = context.getResources().getDisplayMetrics().density;

        float mStrokeWidth = 3f * density;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mStrokeWidth);
        paint.setColor(Color.WHITE);

        // The box is inset by half the stroke, and its far edge is 1.5 strokes plus (border − 6)
        // dp. For example, with density 2 and border 40, the stroke is 6 px and the box runs from
        // 3 to 77 px.
        bounds = new RectF(
                mStrokeWidth / 2,
                mStrokeWidth / 2,
                (float) (mStrokeWidth * 1.5 + density * (border - 6)),
                (float) (mStrokeWidth * 1.5 + density * (border - 6))
        );
        angle = 0f;
    }

    public float getAngle() {
        return angle;
    }

    /**
     * invalidate is not called, so the new sweep appears on the next redraw.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 270, angle, false, paint);
    }
}
