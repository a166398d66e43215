/*
 * Row holder that only wraps its view and adds no fields or listeners.
 */
package app.ui;

import android.view.View;

public final class PlainViewHolder extends recycler.BaseViewHolder {
    public PlainViewHolder(View view) {
        super(view);
    }
}
