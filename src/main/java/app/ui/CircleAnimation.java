/*
 * Animates a Circle's angle from its value at construction up to 360 degrees, setting the
 * interpolated angle and requesting layout on every animation frame.
 */
package app.ui;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.bridezo.android.Circle;

public final class CircleAnimation extends Animation {
    public final Circle circle;
    public final float endAngle;
    public final float startAngle;

    public CircleAnimation(Circle circle) {
        this.startAngle = circle.getAngle();
        this.endAngle = 360f;
        this.circle = circle;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        float end = this.endAngle;
        float start = this.startAngle;
        // Linear sweep between the two angles: with start 90 and f 0.5 this sets 90 + 0.5 × 270 =
        // 225.
        this.circle.setAngle((f * (end - start)) + start);
        this.circle.requestLayout();
    }
}
