/*
 * Fills a RecyclerView list in one of two layouts chosen by the constructor. Mode 0 shows headers,
 * a row read from the myOrt preference, saved places and an end row; mode 1 shows a button with
 * initials and a gradient, icon items and promo rows. a() gives the count, c(int) the type for a
 * position, h builds the holder for a type and g fills it, so c's types must match the holders h
 * builds. The Object fields hold different things per mode, and each reader casts them to its
 * mode's type.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridezo.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PlacesAdapter extends recycler.BaseAdapter {
    /**
     * 0 for the no-argument constructor, 1 for the five-argument one; every method switches on it.
     */
    public final int mode;

    /**
     * In mode 0, SharedPreferences read for myOrt, platinumLat and platinumLon; in mode 1, the
     * ChatMessage read for name and colors.
     */
    public Object settings;
    /**
     * In mode 0, a HashMap that receives selectedRow; in mode 1, the Context used to load
     * drawables.
     */
    public Object state;
    /**
     * In mode 0, the ArrayList of ChatMessage places, counted by a() and indexed from position 3.
     */
    public Object items;
    /**
     * In mode 0, the MultiCallback that ItemViewHolder and PlaceViewHolder call; in mode 1, the
     * Resources used for display metrics.
     */
    public Object clickHandler;
    public Object longClickHandler;
    public LayoutInflater inflater;
    public String[] labels;

    /**
     * Sets only mode, so labels, items, settings, state, inflater and the handlers must be
     * assigned before the list asks for rows, because mode 0 reads each of them.
     */
    public PlacesAdapter() {
        super();
        this.mode = 0;
    }

    /**
     * The Context goes into state, the Resources into clickHandler and the ChatMessage into
     * settings, as mode 1 of g casts them.
     */
    public PlacesAdapter(Context ctx, String[] labels, ChatMessage settingsIn, Resources res, ProfileNavigator items) {
        super();
        this.mode = 1;
        this.state = ctx;
        settings = settingsIn;
        this.items = items;
        clickHandler = res;
        this.inflater = LayoutInflater.from(ctx);
        this.labels = labels;
        ctx.getSharedPreferences("com.bridezo.android", 0);
    }

    @Override
    public final int a() {
        switch (this.mode) {
            case 0: {
                int n = this.labels.length;
                ArrayList<ChatMessage> arrayList = (ArrayList<ChatMessage>) this.items;
                int n2 = arrayList.size();
                return n + n2;
            }
            default: {
                return this.labels.length;
            }
        }
    }

    @Override
    public final int c(int n) {
        switch (this.mode) {
            // Positions 0 and 2 come first, then the last position and then the one before it;
            // with 6 rows, positions 0 to 5 give types 1, 3, 1, 3, 0, 2.
            case 0:
                // 1: section header, 2: footer, 0: last entry before the footer, 3: place
                return n != 0 && n != 2 ? n == this.a() - 1 ? 2 : n == this.a() - 2 ? 0 : 3 : 1;
            // Position 0 is the button, positions 5, 6 and 7 are promo rows, and every other
            // position is an icon item.
            default:
                return n == 0 ? 1 : n != 5 && n != 6 && n != 7 ? 0 : 2;
        }
    }

    @Override
    public final void g(recycler.BaseViewHolder holder, int index) {
        switch (this.mode) {
            case 0: {
                TextView subtitle;
                TextView title;
                View header;
                int itemViewType = this.c(index);
                // The end row always shows labels[3], so mode 0 needs at least four labels.
                if (itemViewType == 0) {
                    ItemViewHolder viewHolder = (ItemViewHolder) holder;
                    viewHolder.footerView.setVisibility(View.GONE);
                    viewHolder.headerView.setVisibility(View.GONE);
                    String label = viewHolder.adapter.labels[3];
                    viewHolder.titleView.setText(label);
                    viewHolder.subtitleView.setText("");
                } else if (itemViewType != 1 && itemViewType != 2) {
                    if (itemViewType == 3) {
                        PlaceViewHolder viewHolder = (PlaceViewHolder) holder;
                        title = viewHolder.titleView;
                        header = viewHolder.dividerView;
                        subtitle = viewHolder.subtitleView;
                        ImageView iconView = viewHolder.iconView;
                        PlacesAdapter adapter = viewHolder.adapter;
                        // Position 1 shows labels[1] and the myOrt address; unset coordinates read
                        // as 0.0f, so two zeros give the filled bolt and put 9999 under
                        // selectedRow.
                        if (index == 1) {
                            header.setVisibility(View.GONE);
                            title.setText(adapter.labels[index]);
                            String address = ((SharedPreferences) adapter.settings).getString("myOrt", (String) null);
                            if (address != null) {
                                subtitle.setText(address);
                            } else {
                                subtitle.setText("");
                            }

                            float lat = ((SharedPreferences) adapter.settings).getFloat("platinumLat", 0.0f);
                            float lon = ((SharedPreferences) adapter.settings).getFloat("platinumLon", 0.0f);
                            if (lat == 0 && lon == 0) {
                                int a = 9999;
                                iconView.setImageResource(R.drawable.ic_baseline_bolt_24);
                                ((HashMap) adapter.state).put("selectedRow", a);
                            } else {
                                iconView.setImageResource(R.drawable.ic_empty_bolt_24);
                            }
                        } else {
                            header.setVisibility(View.VISIBLE);
                            // Place rows read list index position minus 3, so position 4 reads
                            // item 1; past the list end the row's views are not touched.
                            int locIndex = index - 3;
                            if (((ArrayList) adapter.items).size() > locIndex) {
                                ChatMessage chatMsg = ((ArrayList<ChatMessage>) adapter.items).get(locIndex);
                                title.setText(chatMsg.place);
                                subtitle.setText(chatMsg.address);
                                // Each coordinate is cast to float because the preferences hold
                                // floats, and a stored float widened to double would seldom equal
                                // the original double; a row matches only when both values equal
                                // the stored pair.
                                boolean latMatch = ((SharedPreferences) adapter.settings).getFloat("platinumLat", 0.0f) == (float) chatMsg.latitude;
                                boolean lonMatch = ((SharedPreferences) adapter.settings).getFloat("platinumLon", 0.0f) == (float) chatMsg.longitude;
                                if (latMatch && lonMatch) {
                                    iconView.setImageResource(R.drawable.ic_baseline_bolt_24);
                                    ((HashMap) adapter.state).put("selectedRow", locIndex);
                                } else {
                                    iconView.setImageResource(R.drawable.ic_empty_bolt_24);
                                }
                            }
                        }
                    }
                } else {
                    // Types 1 and 2 share HeaderViewHolder: positions above 2 get an empty title,
                    // the marker is hidden only at position 0 and the icon only on the last row.
                    HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
                    title = viewHolder.title;
                    header = viewHolder.markerView;
                    View footer = viewHolder.iconView;
                    PlacesAdapter adapter = viewHolder.adapter;
                    if (index > 2) {
                        title.setText("");
                    } else {
                        title.setText(adapter.labels[index]);
                    }

                    if (index == 0) {
                        header.setVisibility(View.GONE);
                    } else {
                        header.setVisibility(View.VISIBLE);
                    }

                    int last = adapter.a() - 1;
                    if (index == last) {
                        footer.setVisibility(View.GONE);
                    } else {
                        footer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            default: {
                int itemViewType = this.c(index);
                if (itemViewType == 1) {
                    ButtonViewHolder2 viewHolder = (ButtonViewHolder2) holder;
                    PlacesAdapter adapter = viewHolder.adapter;
                    // The name shows its first two characters, so Anna gives An; a one-character
                    // or empty name shows whole, and a null name leaves the text as it was.
                    ChatMessage settings = (ChatMessage) adapter.settings;
                    String name = settings.name;
                    if (name != null) {
                        if (name.length() > 1) {
                            viewHolder.button.setText(settings.name.substring(0, 2));
                        } else {
                            viewHolder.button.setText(settings.name);
                        }
                    }

                    String[] colors = settings.colors;
                    // With six or more color strings, entries 0 to 2 are the top RGB and 3 to 5
                    // the bottom RGB, so 255,0,0 and 0,0,255 run from red to blue; non-numeric
                    // text makes Integer.valueOf throw NumberFormatException.
                    if (colors != null && colors.length >= 6) {
                        // The 58 dp corner radius is turned into pixels with the display metrics
                        // of the Resources in clickHandler.
                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58.0f, ((Resources) adapter.clickHandler).getDisplayMetrics());
                        Object[] colorsObj = new Object[]{settings.colors[0], settings.colors[1], settings.colors[2]};
                        int b = Color.rgb((Integer) Integer.valueOf(String.valueOf(colorsObj[0])), (Integer) Integer.valueOf(String.valueOf(colorsObj[1])), (Integer) Integer.valueOf(String.valueOf(colorsObj[2])));
                        Object[] colorsObj2 = new Object[]{settings.colors[3], settings.colors[4], settings.colors[5]};
                        int a = Color.rgb((Integer) Integer.valueOf(String.valueOf(colorsObj2[0])), (Integer) Integer.valueOf(String.valueOf(colorsObj2[1])), (Integer) Integer.valueOf(String.valueOf(colorsObj2[2])));
                        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{b, a});
                        drawable.setCornerRadius(px);
                        viewHolder.button.setBackground(drawable);
                    }
                } else if (itemViewType == 2) {
                    ConstraintItemViewHolder viewHolder = (ConstraintItemViewHolder) holder;
                    PlacesAdapter adapter = viewHolder.adapter;
                    View container = viewHolder.container;
                    // By c, a type-2 position other than 6 or 7 can only be 5, which gets the vip
                    // background.
                    if (index == 6) {
                        container.setBackground(ContextCompat.getDrawable((Context) adapter.state, R.drawable.promo_platinum));
                    } else if (index == 7) {
                        container.setBackground(ContextCompat.getDrawable((Context) adapter.state, R.drawable.promo_booster));
                    } else {
                        Context state = (Context) adapter.state;
                        container.setBackground(ContextCompat.getDrawable(state, R.drawable.promo_vip));
                    }
                    viewHolder.label.setText(adapter.labels[index]);
                } else if (itemViewType == 0) {
                    ImageItemViewHolder viewHolder = (ImageItemViewHolder) holder;
                    PlacesAdapter adapter = viewHolder.adapter;
                    String label = adapter.labels[index];
                    viewHolder.label.setText(label);
                    AppCompatImageView iconView = viewHolder.imageView;
                    // Only positions 1 to 4 set an icon; any other icon position keeps the
                    // drawable the view already had.
                    switch (index) {
                        case 1: {
                            iconView.setImageDrawable(ContextCompat.getDrawable((Context) adapter.state, R.drawable.ic_baseline_close_24));
                            break;
                        }
                        case 2: {
                            iconView.setImageDrawable(ContextCompat.getDrawable((Context) adapter.state, R.drawable.ic_flag_24));
                            break;
                        }
                        case 3: {
                            iconView.setImageDrawable(ContextCompat.getDrawable((Context) adapter.state, R.drawable.ic_rate_24));
                            break;
                        }
                        case 4: {
                            iconView.setImageDrawable(ContextCompat.getDrawable((Context) adapter.state, R.drawable.ic_bridezo_24));
                            break;
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public final recycler.BaseViewHolder h(int viewType, RecyclerView recyclerView) {
        View view;
        switch (this.mode) {
            case 0: {
                LayoutInflater inflater = this.inflater;
                // Types 1 and 2 both build HeaderViewHolder from different layouts, and any type
                // other than 1, 2 or 3 builds the end row, so these branches must stay in step
                // with c.
                if (viewType == 1) {
                    view = inflater.inflate(R.layout.item_header, recyclerView, false);
                    return new HeaderViewHolder(this, view);
                } else if (viewType == 2) {
                    view = inflater.inflate(R.layout.header_footer, recyclerView, false);
                    return new HeaderViewHolder(this, view);
                } else if (viewType == 3) {
                    view = inflater.inflate(R.layout.item, recyclerView, false);
                    return new PlaceViewHolder(this, view);
                } else {
                    view = inflater.inflate(R.layout.end_item, recyclerView, false);
                    return new ItemViewHolder(this, view);
                }
            }
            default: {
                LayoutInflater inflater = this.inflater;
                // Type 1 builds the button holder, type 2 the promo holder, and any other type the
                // icon holder.
                if (viewType == 1) {
                    view = inflater.inflate(R.layout.item_button, recyclerView, false);
                    return new ButtonViewHolder2(this, view);
                } else if (viewType == 2) {
                    view = inflater.inflate(R.layout.item_divider, recyclerView, false);
                    return new ConstraintItemViewHolder(this, view);
                } else {
                    view = inflater.inflate(R.layout.item_info, recyclerView, false);
                    return new ImageItemViewHolder(this, view);
                }
            }
        }
    }
}
