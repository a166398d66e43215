/*
 * Holds the name text and divider of a status row for StatusAdapter and sets no click listener of
 * its own.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;

public final class TextViewHolder extends recycler.BaseViewHolder {
	public final StatusAdapter adapter;
	public final TextView textView;
	public final View divider;

	public TextViewHolder(StatusAdapter _adapter, View itemView) {
		super(itemView);
		this.adapter = _adapter;

		textView = (TextView) itemView.findViewById(R.id.item_name);
		divider = itemView.findViewById(R.id.divider);
	}
}
