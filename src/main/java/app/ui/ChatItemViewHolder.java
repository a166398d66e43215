/*
 * Holds the title, icon and divider views of one options row, each found once by id in the item
 * view, along with the adapter that created it. Unlike MenuItemViewHolder, it registers no click
 * listener.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;

public final class ChatItemViewHolder extends recycler.BaseViewHolder {

    public final OptionsAdapter2 adapter;
    public final TextView textView;
    public final View badgeView;
    public final View dividerView;

    public ChatItemViewHolder(OptionsAdapter2 optionsAdapter2, View itemView) {
        super(itemView);
        adapter = optionsAdapter2;

        textView = itemView.findViewById(R.id.options_title_chatlist);
        badgeView = itemView.findViewById(R.id.options_icon_chatlist);
        dividerView = itemView.findViewById(R.id.divider_options_list);
    }
}
