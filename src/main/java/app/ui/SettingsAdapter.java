/*
 * Backs a settings list in one of two modes. In mode 0 each position's view type is fixed. Headers
 * and footers share HeaderViewHolder2 on different layouts and are bound by position. Both
 * units-row holders set themselves up when created and receive nothing at bind time. In mode 1 the
 * row's button shows the upper-cased share_invite string. The three static helpers style a
 * three-segment button group with one segment selected.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

/**
 * The mode is fixed at construction. Mode 0 shows one row per String in data; mode 1 shows a
 * single language row for an EventRouter.
 */
public final class SettingsAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * In mode 0 this is supplied by the caller; in mode 1 it is the app's named preferences file
     * opened privately.
     */
    public final SharedPreferences prefs;
    public final int mode;
    /**
     * A String[] in mode 0, whose length alone sets the row count, or an EventRouter in mode 1.
     */
    public final Object data;

    /**
     * Marks the left segment as selected and leaves the other two plain; all three get the
     * textDark color.
     */
    public static void styleButtonsA(SettingsAdapter adapter, AppCompatButton button1, AppCompatButton button2, AppCompatButton button3) {
        Context ctx = adapter.context;
        Drawable d1 = ContextCompat.getDrawable(ctx, R.drawable.segment_left_selected);
        button1.setBackground(d1);
        int color = ContextCompat.getColor(ctx, R.color.textDark);
        button1.setTextColor(color);
        Drawable d2 = ContextCompat.getDrawable(ctx, R.drawable.segment_middle);
        button2.setBackground(d2);
        int color2 = ContextCompat.getColor(ctx, R.color.textDark);
        button2.setTextColor(color2);
        Drawable d3 = ContextCompat.getDrawable(ctx, R.drawable.segment_right);
        button3.setBackground(d3);
        int color3 = ContextCompat.getColor(ctx, R.color.textDark);
        button3.setTextColor(color3);
    }

    /**
     * The same as styleButtonsA, but with the right segment selected.
     */
    public static void styleButtonsB(SettingsAdapter adapter, AppCompatButton button1, AppCompatButton button2, AppCompatButton button3) {
        Context ctx = adapter.context;
        Drawable d1 = ContextCompat.getDrawable(ctx, R.drawable.segment_left);
        button1.setBackground(d1);
        int color1 = ContextCompat.getColor(ctx, R.color.textDark);
        button1.setTextColor(color1);
        Drawable d2 = ContextCompat.getDrawable(ctx, R.drawable.segment_middle);
        button2.setBackground(d2);
        int color2 = ContextCompat.getColor(ctx, R.color.textDark);
        button2.setTextColor(color2);
        Drawable d3 = ContextCompat.getDrawable(ctx, R.drawable.segment_right_selected);
        button3.setBackground(d3);
        int color3 = ContextCompat.getColor(ctx, R.color.textDark);
        button3.setTextColor(color3);
    }

    /**
     * The same pattern, with the middle segment selected.
     */
    public static void styleButtonsC(SettingsAdapter adapter, AppCompatButton button1, AppCompatButton button2, AppCompatButton button3) {
        Context ctx = adapter.context;
        Drawable d1 = ContextCompat.getDrawable(ctx, R.drawable.segment_left);
        button1.setBackground(d1);
        int color1 = ContextCompat.getColor(ctx, R.color.textDark);
        button1.setTextColor(color1);
        Drawable d2 = ContextCompat.getDrawable(ctx, R.drawable.segment_middle_selected);
        button2.setBackground(d2);
        int color2 = ContextCompat.getColor(ctx, R.color.textDark);
        button2.setTextColor(color2);
        Drawable d3 = ContextCompat.getDrawable(ctx, R.drawable.segment_right);
        button3.setBackground(d3);
        int color3 = ContextCompat.getColor(ctx, R.color.textDark);
        button3.setTextColor(color3);
    }

    public SettingsAdapter(Context context, SharedPreferences prefs, String[] data) {
        super();
        this.mode = 0;
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        this.prefs = prefs;
    }

    public SettingsAdapter(Context context, EventRouter data) {
        super();
        this.mode = 1;
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
        // Mode 0 here is Context.MODE_PRIVATE.
        this.prefs = context.getSharedPreferences("com.bridezo.android", 0);
    }

    private final void prepareView(RecyclerView view) {}

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        int mode = this.mode;
    }

    @Override
    public final int getItemCount() {
        // Mode 1 always has exactly one row.
        if (this.mode != 0)
            return 1;

        return ((String[]) this.data).length;
    }

    @Override
    public final int getItemViewType(int position) {
        if (this.mode != 0)
            return 0;

        // Mode 0 types by position: 0 and 3 are headers (1), 2 and 5 are footers (2), 4 is the
        // DistanceViewHolder row (4), and every other position is type 3. With 7 strings the types
        // run 1, 3, 2, 1, 4, 2, 3.
        if (position != 0) {
            if (position != 3) {
                return position != 2 && position != 5 ? (position != 4 ? 3 : 4) : 2;
            }

            return 1;
        }

        return 1;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(int type, RecyclerView parent) {
        // Mode 1 ignores the type and always builds a language row.
        if (this.mode != 0) {
            View view = this.inflater.inflate(R.layout.share_language_item, parent, false);
            return new LanguageViewHolder(this, view);
        }
        LayoutInflater inflater = this.inflater;
        View view;
        if (type == 1) {
            view = inflater.inflate(R.layout.settings_item_header, parent, false);
            return new HeaderViewHolder2(this, view);
        }

        if (type == 2) {
            view = inflater.inflate(R.layout.settings_item_footer, parent, false);
            return new HeaderViewHolder2(this, view);
        }

        if (type == 4) {
            view = inflater.inflate(R.layout.settings_item_units, parent, false);
            return new DistanceViewHolder(this, view);
        }

        // Type 3 uses the same units layout as type 4, but with a DistanceUnitViewHolder.
        view = inflater.inflate(R.layout.settings_item_units, parent, false);
        return new DistanceUnitViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        if (this.mode != 0) {
            LanguageViewHolder languageHolder = (LanguageViewHolder) holder;
            String title = languageHolder.owner.context.getString(R.string.share_invite).toUpperCase();
            languageHolder.defaultButton.setText(title);
            return;
        }
        // Header and footer rows are bound the same way, by position, through
        // HeaderViewHolder2.bindRow.
        int type = this.getItemViewType(position);
        if (type == 1) {
            HeaderViewHolder2 rowHolder = (HeaderViewHolder2) holder;
            HeaderViewHolder2.bindRow(rowHolder, position);
        } else if (type == 2) {
            HeaderViewHolder2 rowHolder = (HeaderViewHolder2) holder;
            HeaderViewHolder2.bindRow(rowHolder, position);
        } else if (type == 4) {
            // Units rows bind nothing here, so a reused DistanceViewHolder keeps the styling from
            // its construction or its last click.
            DistanceViewHolder distHolder = (DistanceViewHolder) holder;
            int defaultType = DistanceViewHolder.DEFAULT_TYPE;
        } else if (type == 3) {
            DistanceUnitViewHolder unitHolder = (DistanceUnitViewHolder) holder;
            int defaultType = DistanceUnitViewHolder.VIEW_TYPE;
        }
    }
}
