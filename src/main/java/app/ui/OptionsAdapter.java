/*
 * Backs a RecyclerView list of settings rows in one of two modes chosen at construction. In mode
 * 0, data is a String array with one plain row per entry. In any other mode the count is fixed at
 * six: headers at positions 0 and 3, plain items at 1 and 4, and footers at 2 and 5. c gives each
 * row's type, h inflates a layout and holder for a type, and g binds the text and toggles icon,
 * badge and divider visibility. The inflater field must be set before h runs.
 */
package app.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

import java.util.ArrayList;

public final class OptionsAdapter
extends recycler.BaseAdapter {
    /**
     * The constructor leaves this null, so the caller has to assign it before any holder is
     * created.
     */
    public LayoutInflater inflater;
    public final int viewType;
    public Object cache;
    /**
     * In mode 0 this is a String[], and otherwise an ArrayList of CharSequence rows. a and g cast
     * it to match the mode, so the wrong type throws ClassCastException.
     */
    public Object data;

    public OptionsAdapter(int mode) {
        this.viewType = mode;
    }

    @Override
    public final int a() {
        switch (this.viewType) {
            case 0: {
                return ((String[]) this.data).length;
            }
            default: {
                return 6;
            }
        }
    }

    @Override
    public final int c(int position) {
        switch (this.viewType) {
            case 0: {
                return 0;
            }
            default: {
                int type;
                // Example: positions 0 and 3 give 1, positions 2 and 5 give 2, and positions 1 and
                // 4 fall back to 0.
                if (position != 0 && position != 3) {
                    type = 2;
                    if (position != 2 && position != 5) {
                        type = 0;
                    }
                } else {
                    type = 1;
                }
                return type;
            }
        }
    }

    @Override
    public final void g(recycler.BaseViewHolder viewHolder, int position) {
        switch (this.viewType) {
            case 0: {
                LicenceViewHolder holder = (LicenceViewHolder) viewHolder;
                OptionsAdapter adapter = holder.adapter;
                String title = ((String[]) adapter.data)[position];
                holder.titleView.setText(title);
                // Only the last row shows its divider and hides its icon; every other row shows
                // the icon.
                int last = ((String[]) adapter.data).length - 1;
                View iconView = holder.iconView;
                View divider = holder.divider;
                if (position == last) {
                    divider.setVisibility(View.VISIBLE);
                    iconView.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.GONE);
                    iconView.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                // g casts to the holder class that h created for the same type, so c, g and h have
                // to change together.
                int type = c(position);
                if (type == 0) {
                    ReplayViewHolder holder = (ReplayViewHolder) viewHolder;
                    OptionsAdapter adapter = holder.adapter;
                    CharSequence title = (CharSequence) ((ArrayList) adapter.data).get(position);
                    TextView titleView = holder.titleView;
                    titleView.setText(title);
                    titleView.setTextColor(Color.parseColor("#007aff"));
                    // With six rows secondLast is 4, so row 4 hides icon and badge through the
                    // first branch, and row 1 hides both through the last branch.
                    int secondLast = ((ArrayList) adapter.data).size() - 2;
                    View iconView = holder.iconView;
                    View badgeView = holder.badgeView;
                    if (position == secondLast) {
                        badgeView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    } else if (position != 1 && position != 3 && position != 4 && position != 5) {
                        badgeView.setVisibility(View.GONE);
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        badgeView.setVisibility(View.GONE);
                        iconView.setVisibility(View.GONE);
                    }
                } else if (type == 1 || type == 2) {
                    ItemViewHolder2 holder = (ItemViewHolder2) viewHolder;
                    CharSequence title = (CharSequence) ((ArrayList) holder.adapter.data).get(position);
                    holder.titleView.setText(title);
                    View extraView = holder.extraView;
                    View dividerView = holder.dividerView;
                    // Headers at 0 and 3 show the divider and hide the extra view; footers show
                    // the extra view and hide the divider.
                    if (position != 0 && position != 3) {
                        dividerView.setVisibility(View.GONE);
                        extraView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.VISIBLE);
                        extraView.setVisibility(View.GONE);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final recycler.BaseViewHolder h(int type, RecyclerView parent) {
        switch (this.viewType) {
            case 0: {
                LayoutInflater inflater = this.inflater;
                recycler.BaseViewHolder holder;
                if (type == 1) {
                    View itemView = inflater.inflate(R.layout.settings_item_header, parent, false);
                    holder = new PlainViewHolder(itemView);
                    TextView textView = (TextView) itemView.findViewById(R.id.header_title);
                } else {
                    View itemView = inflater.inflate(R.layout.settings_item, parent, false);
                    // This LicenceViewHolder is the holder class that g casts to in mode 0.
                    holder = new LicenceViewHolder(this, itemView);
                }
                return holder;
            }
            default: {
                LayoutInflater inflater = this.inflater;
                recycler.BaseViewHolder holder;
                // Headers and footers share ItemViewHolder2 with different layouts, and plain rows
                // get ReplayViewHolder, which matches the casts in g.
                if (type == 1) {
                    View itemView = inflater.inflate(R.layout.options_item_header, parent, false);
                    holder = new ItemViewHolder2(this, itemView);
                } else if (type == 2) {
                    View itemView = inflater.inflate(R.layout.settings_item_footer, parent, false);
                    holder = new ItemViewHolder2(this, itemView);
                } else {
                    View itemView = inflater.inflate(R.layout.settings_item, parent, false);
                    holder = new ReplayViewHolder(this, itemView);
                }
                return holder;
            }
        }
    }
}
