/*
 * A RecyclerView adapter for a profile settings list whose rows come from a label array and a
 * ChatMessage that holds the row texts and colour values. a() sizes the list from labels, and c()
 * maps each position to a view type. h() picks the layout and holder class for that type, and g()
 * fills the holder. Plain and detail rows show the matching rowNText, header and end rows show the
 * label, and row 13 draws a gradient badge. Row 16 is a switch reflecting the showMyProfile
 * preference. The special rows appear only when labels is long enough to reach their positions.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

public final class SettingsAdapter2 extends recycler.BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final String[] labels;
    public final ChatMessage profile;
    public final SharedPreferences prefs;
    public MultiCallback viewListener;

    public SettingsAdapter2(Context context, String[] strArr, ChatMessage chatMessage) {
        this.context = context;
        this.profile = chatMessage;
        this.inflater = LayoutInflater.from(context);
        this.labels = strArr;
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.bridezo.android", 0);
    }

    // Number of rows.
    @Override
    public final int a() {
        return this.labels.length;
    }

    // View type of the row at the given position.
    @Override
    public final int c(int i) {
        // Positions 0 and 15 map to type 1 (header layout), 17 to type 8 (end layout), and 13 to
        // type 5 (recent layout). 14 maps to type 6 (detail layout), 16 to type 9 (switch), and
        // every other position to type 0 (plain layout).
        if (i == 0 || i == 15) {
            return 1;
        }
        if (i == 17) {
            return 8;
        }
        if (i == 13) {
            return 5;
        }
        if (i == 14) {
            return 6;
        }
        return i == 16 ? 9 : 0;
    }

    // Binds the row at the given position.
    @Override
    public final void g(recycler.BaseViewHolder baseViewHolder, int i) {
        int itemViewType = c(i);
        // Types 0 and 6 both use ItemClickViewHolder, whose rowView is always hidden. Positions 1
        // to 12 and 14 each set one ChatMessage text. Positions from 18 up set no detail text, so
        // a recycled holder keeps its earlier text.
        if (itemViewType == 0 || itemViewType == 6) {
            ItemClickViewHolder itemClickViewHolder = (ItemClickViewHolder) baseViewHolder;
            itemClickViewHolder.rowView.setVisibility(View.GONE);
            itemClickViewHolder.nameText.setText(itemClickViewHolder.adapter.labels[i]);
            ChatMessage chatMessage = itemClickViewHolder.adapter.profile;
            TextView textView = itemClickViewHolder.detailText;
            if (i == 1) {
                textView.setText(chatMessage.row1Text);
                return;
            }
            if (i == 2) {
                textView.setText(chatMessage.row2Text);
                return;
            }
            if (i == 3) {
                textView.setText(chatMessage.row3Text);
                return;
            }
            if (i == 4) {
                textView.setText(chatMessage.row4Text);
                return;
            }
            if (i == 5) {
                textView.setText(chatMessage.row5Text);
                return;
            }
            if (i == 6) {
                textView.setText(chatMessage.row6Text);
                return;
            }
            if (i == 7) {
                textView.setText(chatMessage.row7Text);
                return;
            }
            if (i == 8) {
                textView.setText(chatMessage.row8Text);
                return;
            }
            if (i == 9) {
                textView.setText(chatMessage.row9Text);
                return;
            }
            if (i == 10) {
                textView.setText(chatMessage.row10Text);
                return;
            }
            if (i == 11) {
                textView.setText(chatMessage.row11Text);
                return;
            }
            if (i == 12) {
                textView.setText(chatMessage.row12Text);
                return;
            }
            if (i == 14) {
                // Visibility is set both ways because holders are recycled. An empty row14Text
                // hides the detail view, and any other text shows it again.
                if (chatMessage.row14Text.length() == 0) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                }
                textView.setText(chatMessage.row14Text);
                return;
            }
            return;
        }
        if (itemViewType == 1 || itemViewType == 8) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) baseViewHolder;
            String str = messageViewHolder.adapter.labels[i];
            messageViewHolder.textView.setText(str);
            View view = messageViewHolder.badgeView;
            // The badge is hidden only on row 0, and rowView is hidden only on the end row at 17.
            // Both are shown again on other rows for recycled holders.
            if (i == 0) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
            View view2 = messageViewHolder.rowView;
            if (i == 17) {
                view2.setVisibility(View.GONE);
                return;
            } else {
                view2.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (itemViewType != 5) {
            if (itemViewType == 9) {
                SwitchViewHolder switchViewHolder = (SwitchViewHolder) baseViewHolder;
                String str2 = switchViewHolder.parent.labels[i];
                SwitchCompat switchCompat = switchViewHolder.switchView;
                switchCompat.setText(str2);
                // The switch is unchecked only when showMyProfile is 2. Any other stored value,
                // including the default 0, shows it checked. Binding only sets the state and
                // attaches no change listener here.
                if (switchViewHolder.parent.prefs.getString("showMyProfile", "0").equals("2")) {
                    switchCompat.setChecked(false);
                    return;
                } else {
                    switchCompat.setChecked(true);
                    return;
                }
            }
            return;
        }
        RecentViewHolder recentViewHolder = (RecentViewHolder) baseViewHolder;
        SettingsAdapter2 settingsAdapter2 = recentViewHolder.adapter;
        String str3 = settingsAdapter2.labels[i];
        recentViewHolder.titleView.setText(str3);
        // This is 17 dp in pixels. At density 2.0 that is 34 px,
        // giving a minimum width of 68 px and a corner radius of 34.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, settingsAdapter2.context.getResources().getDisplayMetrics());
        TextView textView2 = recentViewHolder.subtitleView;
        textView2.setMinWidth(radius * 2);
        ChatMessage chatMessage2 = settingsAdapter2.profile;
        // colorComponents supplies six channel values. The first three make the top colour and the
        // last three the bottom. Example: 255,0,0,0,0,255 gives red at the top fading to blue at
        // the bottom.
        int[] iArr = {Color.rgb(Integer.valueOf(chatMessage2.colorComponents[0]).intValue(), Integer.valueOf(chatMessage2.colorComponents[1]).intValue(), Integer.valueOf(chatMessage2.colorComponents[2]).intValue()), Color.rgb(Integer.valueOf(chatMessage2.colorComponents[3]).intValue(), Integer.valueOf(chatMessage2.colorComponents[4]).intValue(), Integer.valueOf(chatMessage2.colorComponents[5]).intValue())};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, iArr);
        gradientDrawable.setCornerRadius(radius);
        textView2.setBackground(gradientDrawable);
    }

    // Creates the holder for the given view type.
    @Override
    public final recycler.BaseViewHolder h(int i, RecyclerView recyclerView) {
        LayoutInflater layoutInflater = this.inflater;
        // Types 0 and 6 share ItemClickViewHolder but use different layouts. Any type not matched
        // here falls back to settings_item.
        if (i == 1) {
            return new MessageViewHolder(this, layoutInflater.inflate(R.layout.settings_item_header, recyclerView, false));
        }
        if (i == 8) {
            return new MessageViewHolder(this, layoutInflater.inflate(R.layout.settings_item_end, recyclerView, false));
        }
        if (i == 5) {
            return new RecentViewHolder(this, layoutInflater.inflate(R.layout.settings_item_recent, recyclerView, false));
        }
        if (i == 6) {
            return new ItemClickViewHolder(this, layoutInflater.inflate(R.layout.settings_item_detail, recyclerView, false));
        }
        if (i == 9) {
            return new SwitchViewHolder(this, layoutInflater.inflate(R.layout.settings_item_switch, recyclerView, false));
        }
        return new ItemClickViewHolder(this, layoutInflater.inflate(R.layout.settings_item, recyclerView, false));
    }
}
