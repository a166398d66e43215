package anim;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of a view animation; kind tells which animation it belongs to. Kind 11: the record
 * panel of Audio slides up. The panel was brought to front before the animation started, so its
 * end needs nothing more (the adapter's empty callbacks).
 */
public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ViewAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
