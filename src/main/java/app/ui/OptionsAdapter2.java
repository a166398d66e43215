/*
 * Shows the strings in items as settings rows, using one of four row layouts per position under
 * one of two position schemes chosen by layoutMode. c() maps a position to a view type, h()
 * inflates the layout for that type, and g() binds the text and toggles icon, badge and divider
 * visibility from the same positions. Type 0 uses MenuItemViewHolder; types 1, 2 and 3 use
 * ChatItemViewHolder with the header, footer and end layouts.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

public final class OptionsAdapter2 extends recycler.BaseAdapter {

    public String[] items;
    public LayoutInflater inflater;
    public int layoutMode;
    public AppHelper helper;

    @Override
    public final int a() {
        // items must be set before the list is laid out, since its length is the row count.
        return this.items.length;
    }

    @Override
    public final int c(int pos) {
        // Example: in mode 0, positions 1 and 4 give 0, 0 and 3 give 1, 2 gives 2 and all others
        // give 3. In any other mode, 0, 5, 7 and 10 give 1 even when one of them is the last
        // index, the last index otherwise gives 2, and the rest give 0.
        int type = 0;
        if (this.layoutMode == 0) {
            if (pos != 1 && pos != 4) {
                if (pos != 0 && pos != 3) {
                    if (pos == 2) {
                        return 2;
                    }

                    type = 3;
                    return type;
                }

                return 1;
            }

            return 0;
        }

        if (pos != 0 && pos != 5 && pos != 7 && pos != 10) {
            if (pos == this.items.length - 1) {
                return 2;
            }

            return type;
        }

        return 1;
    }

    @Override
    public final void g(recycler.BaseViewHolder holder, int pos) {
        // The type is recomputed with c(), so the cast matches what h() built; the two mappings
        // must change together or the cast throws.
        if (this.c(pos) == 0) {
            MenuItemViewHolder menuHolder = (MenuItemViewHolder) holder;
            OptionsAdapter2 adapter = menuHolder.adapter;
            menuHolder.textView.setText(adapter.items[pos]);
            menuHolder.dividerView.setVisibility(View.GONE);
            View iconView = menuHolder.iconView;
            if (adapter.layoutMode == 0) {
                iconView.setVisibility(View.GONE);
            } else if (pos != 4 && pos != 6 && pos != 9 && pos != 14) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
        } else {
            ChatItemViewHolder chatHolder = (ChatItemViewHolder) holder;
            OptionsAdapter2 adapter = chatHolder.adapter;
            chatHolder.textView.setText(adapter.items[pos]);

            View dividerView = chatHolder.dividerView;
            View badgeView = chatHolder.badgeView;
            if (adapter.layoutMode == 0) {
                if (pos != 0 && pos != 3) {
                    badgeView.setVisibility(View.VISIBLE);
                } else {
                    badgeView.setVisibility(View.GONE);
                }
                if (pos != 2 && pos != 5) {
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                if (pos == 0) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    badgeView.setVisibility(View.VISIBLE);
                }
                if (pos == adapter.items.length - 1) {
                    dividerView.setVisibility(View.GONE);
                } else {
                    dividerView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final recycler.BaseViewHolder h(int type, RecyclerView parent) {
        LayoutInflater inf = this.inflater;
        if (type == 1) {
            return new ChatItemViewHolder(this, inf.inflate(R.layout.settings_item_header, parent, false));
        }

        if (type == 2) {
            return new ChatItemViewHolder(this, inf.inflate(R.layout.settings_item_footer, parent, false));
        }

        if (type == 3) {
            return new ChatItemViewHolder(this, inf.inflate(R.layout.settings_item_end, parent, false));
        }

        return new MenuItemViewHolder(this, inf.inflate(R.layout.settings_item, parent, false));
    }
}
