/*
 * Builds a settings list whose rows depend on type and mode. getItemCount and getItemViewType map
 * each position to one of five view types: 1 for a header, 2 for a colour-theme row, 3 for a
 * footer, 4 for the end row and 0 for an option. onCreateViewHolder inflates one layout per view
 * type and onBindViewHolder fills it. Type f is a fixed 18-row theme picker, types h1 and h1_s add
 * a second header that splits the options into two groups, and other types are a header, the
 * options and a footer. Option rows index labels and values by position minus the headers above
 * them, so both lists must line up with this layout.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

import java.util.ArrayList;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

public final class MenuAdapter extends BaseAdapter {
    public final EventRouter callback;
    public final Context context;
    public final int mode;
    public final com.google.gson.i gson;
    public final LayoutInflater inflater;
    public final ArrayList labels;
    public final Resources resources;
    public final SharedPreferences prefs;
    public final String title;
    public final String type;
    public final ArrayList values;
    public RecyclerView recyclerView;
    /**
     * Position of the theme row drawn with the on icon. It starts at 0, which is always a header
     * row, so no theme row is checked until it changes.
     */
    public int selectedIndex;
    public int threshold;

    public MenuAdapter(Context context, String title, String type, ArrayList labels, ArrayList values, Resources resources, int mode, EventRouter callback) {
        this.gson = new com.google.gson.i();
        this.selectedIndex = 0;
        this.threshold = 8;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        // Mode 0 is Context.MODE_PRIVATE. Single-select h1 option rows read their current choices
        // from this file.
        this.prefs = context.getSharedPreferences("com.bridezo.android", 0);
        this.type = type;
        this.labels = labels;
        this.values = values;
        this.title = title;
        this.resources = resources;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A non-h1 type with 5 values gives 7 rows: a header, five options and a footer. In mode 2
        // the same values give 4 rows, so only rows 0–3 exist and footer position 6 is never
        // reached. An h1 type adds a third extra row for its second header.
        String s = this.type;
        if (s.equals("f")) {
            return 18;
        }
        if (!s.equals("h1") && !s.equals("h1_s")) {
            return this.mode == 2 ? this.values.size() - 1 : this.values.size() + 2;
        }
        return this.values.size() + 3;
    }

    @Override
    public int getItemViewType(int i) {
        // Position 0 is a header for every type.
        if (i == 0) {
            return 1;
        }
        String s = this.type;
        if (s.equals("f")) {
            // Type f has theme rows at 1–16 and the end row at 17, whatever values holds.
            return i == 17 ? 4 : 2;
        }
        // h1 puts its second header at 8 and h1_s at 7, so h1 has seven options in its first group
        // and h1_s six.
        if ((s.equals("h1") && i == 8) || (s.equals("h1_s") && i == 7)) {
            return 1;
        }
        // h1 types put the footer after both headers at values.size()+2; other types put it at
        // values.size()+1, for example at 6 with 5 values.
        if (i == this.values.size() + 2 && s.startsWith("h1")) {
            return 3;
        }
        return i == this.values.size() + 1 && !s.startsWith("h1") ? 3 : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            PreferenceItemHolder preferenceItemHolder = (PreferenceItemHolder) baseViewHolder;
            MenuAdapter menuAdapter = preferenceItemHolder.owner;
            
            // Rows after the second header are shifted by both headers
            int spanCount = 1;
            if ((menuAdapter.type.equals("h1") && i > 7) || (menuAdapter.type.equals("h1_s") && i > 6)) {
                spanCount = 2;
            }
            preferenceItemHolder.spanCount = spanCount;
            
            ArrayList labels = menuAdapter.labels;
            // For h1, row 9 has offset 2 and shows labels[7], while row 3 has offset 1 and shows
            // labels[2].
            preferenceItemHolder.titleView.setText((CharSequence) labels.get(i - spanCount));
            
            // A type containing _s draws multi-select icons from the holder's selection sets. Any
            // other type draws a single check against one stored value.
            boolean multiSelect = menuAdapter.type.contains("_s");
            ImageView imageView = preferenceItemHolder.iconView;
            
            if (!multiSelect) {
                if (menuAdapter.type.equals("h1")) {
                    ArrayList values2 = menuAdapter.values;
                    
                    // With type h1 these reads use the h1 and h2 keys. A missing key yields "na",
                    // which matches a row only if that row's value is "na".
                    String currentHeal = menuAdapter.type.equals("h1") ? menuAdapter.prefs.getString("h1", "na") : menuAdapter.prefs.getString("h1_s", "na");
                    String currentInterest = menuAdapter.type.equals("h1") ? menuAdapter.prefs.getString("h2", "na") : menuAdapter.prefs.getString("h2_s", "na");
                    
                    // Rows above the second header, at adapter position below 8, compare against
                    // the h1 value; rows below it compare against h2.
                    if (preferenceItemHolder.getAdapterPosition() < 8) {
                        imageView.setImageResource(currentHeal.equals(values2.get(i - 1)) ? R.drawable.ic_check_on_selections : R.drawable.ic_check_off_selections);
                    } else {
                        imageView.setImageResource(currentInterest.equals(values2.get(i - preferenceItemHolder.spanCount)) ? R.drawable.ic_check_on_selections : R.drawable.ic_check_off_selections);
                    }
                } else {
                    ArrayList values3 = menuAdapter.values;
                    
                    // Other single-select types compare holder.savedValue with the value at the
                    // same offset as the label.
                    imageView.setImageResource(preferenceItemHolder.savedValue.equals(values3.get(i - preferenceItemHolder.spanCount)) ? R.drawable.ic_check_on_selections : R.drawable.ic_check_off_selections);
                }
            } else {
                // This branch takes its offset from getAdapterPosition rather than i. h1_s rows
                // past position 6 sit below the second header, subtract 2 and are checked in
                // secondarySelections; all other rows subtract 1 and use selectedItems.
                if (!menuAdapter.type.equals("h1_s") || preferenceItemHolder.getAdapterPosition() <= 6) {
                    ArrayList values4 = menuAdapter.values;
                    
                    imageView.setImageResource(preferenceItemHolder.selectedItems.contains(values4.get(preferenceItemHolder.getAdapterPosition() - 1)) ? R.drawable.ic_check_on_on_selections : R.drawable.ic_check_off_on_selections);
                } else {
                    ArrayList values5 = menuAdapter.values;
                    
                    imageView.setImageResource(preferenceItemHolder.secondarySelections.contains(values5.get(preferenceItemHolder.getAdapterPosition() - 2)) ? R.drawable.ic_check_on_on_selections : R.drawable.ic_check_off_on_selections);
                }
            }
            
            ArrayList values6 = menuAdapter.values;
            
            View view = preferenceItemHolder.divider;
            View view2 = preferenceItemHolder.container;
            // The last option row, at values.size()+offset-1, hides both the divider and the
            // container and returns. With 5 values and offset 1 that is row 5.
            if (i == values6.size() + preferenceItemHolder.spanCount - 1) {
                view.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                return;
            }
            // The last option before the second header, row 7 for h1 and row 6 for h1_s, also
            // hides both views.
            if ((i == 7 && menuAdapter.type.equals("h1")) || (i == 6 && menuAdapter.type.equals("h1_s"))) {
                view.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            } else if (i == values6.size() - 2 && menuAdapter.mode == 2) {
                view.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            }
        } else if (itemViewType == 1 || itemViewType == 3 || itemViewType == 4) {
            MenuViewHolder menuViewHolder = (MenuViewHolder) baseViewHolder;
            View arrowView = menuViewHolder.arrowView;
            // Only the top header hides the arrow view.
            if (i == 0) {
                arrowView.setVisibility(View.GONE);
            } else {
                arrowView.setVisibility(View.VISIBLE);
            }
            
            MenuAdapter menuAdapter2 = menuViewHolder.adapter;
            ArrayList values7 = menuAdapter2.values;
            TextView textView = menuViewHolder.titleView;
            View view3 = menuViewHolder.container;
            
            if (menuAdapter2.type.equals("h1") || menuAdapter2.type.equals("h1_s")) {
                Resources resources = menuAdapter2.resources;
                // For h1 types, row 0 takes hair_colour_header and the second header, row 8 or 7,
                // takes hair_length_header. A footer at position 10 or later gets empty text.
                if (i == 0) {
                    textView.setText(resources.getString(R.string.hair_colour_header).toUpperCase());
                } else if (i < 10) {
                    textView.setText(resources.getString(R.string.hair_length_header).toUpperCase());
                } else {
                    textView.setText("");
                }
                // The footer at values.size()+2 is the only position past values.size()+1, so it
                // alone hides its container.
                if (i > values7.size() + 1) {
                    view3.setVisibility(View.GONE);
                } else {
                    view3.setVisibility(View.VISIBLE);
                }
            } else if (i == 0) {
                textView.setText(menuAdapter2.title.toUpperCase());
            } else {
                // Type f's end row shows the theme_footer string, and other footers are blank.
                if (menuAdapter2.type.equals("f")) {
                    textView.setText(menuAdapter2.context.getString(R.string.theme_footer));
                } else {
                    textView.setText("");
                }
                // This is always true for a non-h1 footer at values.size()+1. For type f's row 17
                // it depends on how many values were passed in.
                if (i > values7.size()) {
                    view3.setVisibility(View.GONE);
                } else {
                    view3.setVisibility(View.VISIBLE);
                }
            }
        } else if (itemViewType == 2) {
            ColorThemeViewHolder colorThemeViewHolder = (ColorThemeViewHolder) baseViewHolder;
            ImageView imageView2 = colorThemeViewHolder.selectIcon;
            
            // The select icon appears only on rows 15 and 16.
            if (i >= 15) {
                imageView2.setVisibility(View.VISIBLE);
            } else {
                imageView2.setVisibility(View.GONE);
            }
            
            MenuAdapter menuAdapter3 = colorThemeViewHolder.adapter;
            
            String subtitle;
            String[] strArr;
            
            // Rows 1–13 map to palettes 1–13 with their theme strings, and rows 15 and 16 use the
            // fixed names Platinum and Gold. Row 14 falls to the else branch with the plum string
            // and palette14.
            if (i == 1) {
                subtitle = menuAdapter3.context.getString(R.string.theme_slate);
                strArr = colorThemeViewHolder.palette1;
            } else if (i == 2) {
                subtitle = menuAdapter3.context.getString(R.string.theme_lavender);
                strArr = colorThemeViewHolder.palette2;
            } else if (i == 3) {
                subtitle = menuAdapter3.context.getString(R.string.theme_violet);
                strArr = colorThemeViewHolder.palette3;
            } else if (i == 4) {
                subtitle = menuAdapter3.context.getString(R.string.theme_ocean);
                strArr = colorThemeViewHolder.palette4;
            } else if (i == 5) {
                subtitle = menuAdapter3.context.getString(R.string.theme_sky);
                strArr = colorThemeViewHolder.palette5;
            } else if (i == 6) {
                subtitle = menuAdapter3.context.getString(R.string.theme_mint);
                strArr = colorThemeViewHolder.palette6;
            } else if (i == 7) {
                subtitle = menuAdapter3.context.getString(R.string.theme_lime);
                strArr = colorThemeViewHolder.palette7;
            } else if (i == 8) {
                subtitle = menuAdapter3.context.getString(R.string.theme_sunshine);
                strArr = colorThemeViewHolder.palette8;
            } else if (i == 9) {
                subtitle = menuAdapter3.context.getString(R.string.theme_sunset);
                strArr = colorThemeViewHolder.palette9;
            } else if (i == 10) {
                subtitle = menuAdapter3.context.getString(R.string.theme_cherry);
                strArr = colorThemeViewHolder.palette10;
            } else if (i == 11) {
                subtitle = menuAdapter3.context.getString(R.string.theme_peach);
                strArr = colorThemeViewHolder.palette11;
            } else if (i == 12) {
                subtitle = menuAdapter3.context.getString(R.string.theme_rose);
                strArr = colorThemeViewHolder.palette12;
            } else if (i == 13) {
                subtitle = menuAdapter3.context.getString(R.string.theme_berry);
                strArr = colorThemeViewHolder.palette13;
            } else if (i == 15) {
                subtitle = "Platinum";
                strArr = colorThemeViewHolder.palette15;
            } else if (i == 16) {
                subtitle = "Gold";
                strArr = colorThemeViewHolder.palette16;
            } else {
                subtitle = menuAdapter3.context.getString(R.string.theme_plum);
                strArr = colorThemeViewHolder.palette14;
            }
            
            // 35 dp becomes 70 px at density 2.0. Each palette
            // needs at least six decimal integer strings, or the parsing below throws.
            int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35.0f, menuAdapter3.context.getResources().getDisplayMetrics());
            
            // Palette entries are decimal RGB components: top color, then bottom color
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.rgb(Integer.valueOf(strArr[0]).intValue(), Integer.valueOf(strArr[1]).intValue(), Integer.valueOf(strArr[2]).intValue()),
                Color.rgb(Integer.valueOf(strArr[3]).intValue(), Integer.valueOf(strArr[4]).intValue(), Integer.valueOf(strArr[5]).intValue())
            });
            gradientDrawable.setCornerRadius(applyDimension);
            
            View previewIcon = colorThemeViewHolder.previewIcon;
            previewIcon.setBackground(gradientDrawable);
            // The theme name is set as the preview's content description, which accessibility
            // services read out.
            previewIcon.setContentDescription(subtitle);
            
            int mode = menuAdapter3.selectedIndex;
            ImageView imageView3 = colorThemeViewHolder.checkIcon;
            // Only the row equal to selectedIndex gets the on icon.
            if (i == mode) {
                imageView3.setImageResource(R.drawable.ic_check_on_selections);
            } else {
                imageView3.setImageResource(R.drawable.ic_check_off_selections);
            }
            
            View divider = colorThemeViewHolder.divider;
            View container = colorThemeViewHolder.container;
            // Row 16, the last theme row before the end row, hides both views. All other theme
            // rows keep the divider hidden and show the container.
            if (i == 16) {
                divider.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                return;
            }
            divider.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(int i, RecyclerView recyclerView) {
        // View types 1, 3 and 4 share MenuViewHolder with different layouts, and any other value
        // becomes an option row.
        if (i == 1) {
            return new MenuViewHolder(this, this.inflater.inflate(R.layout.settings_item_header, recyclerView, false));
        }
        if (i == 2) {
            return new ColorThemeViewHolder(this, this.inflater.inflate(R.layout.settings_item_theme, recyclerView, false));
        }
        if (i == 3) {
            return new MenuViewHolder(this, this.inflater.inflate(R.layout.settings_item_footer, recyclerView, false));
        }
        if (i == 4) {
            return new MenuViewHolder(this, this.inflater.inflate(R.layout.settings_item_end, recyclerView, false));
        }
        return new PreferenceItemHolder(this, this.inflater.inflate(R.layout.settings_item_option, recyclerView, false));
    }
}
