/*
 * Row holder that finds its title text and marker view once at construction. Unlike
 * MenuViewHolder, it keeps no adapter reference and no row container.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import com.bridezo.android.R;

import recycler.BaseViewHolder;

public final class TextViewHolder2 extends BaseViewHolder {
    public final View dividerView;
    public final TextView titleView;

    public TextViewHolder2(final View itemView) {
        super(itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.header_title);
        this.dividerView = itemView.findViewById(R.id.header_marker);
    }
}
