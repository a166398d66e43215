/*
 * Drives the rows of the chat list screen. A header sits at position 0. Only when sections is
 * non-empty and settings maps showSection0 to "y" do a horizontal likes row at 1 and a second
 * header at 2 follow. After these comes one row per ChatMessage in items. getItemCount,
 * getItemViewType and onBindViewHolder each recompute this layout from the same fields, so they
 * must stay in step. Chat rows combine the message with SharedPreferences data reached through the
 * holder: per-sender history, read markers and liked ids.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

public final class ChatListAdapter extends BaseAdapter {
    public ChatListHolder headerItem;
    public final Context context;
    /**
     * ChatMessage objects, one per chat row; their indexes are shifted by the header rows placed
     * ahead of them.
     */
    public final ArrayList items;
    public final LayoutInflater inflater;
    /**
     * Sender ids whose rows show statusIcon instead of delivery or read marks.
     */
    public final ArrayList likedIds;
    public final AppHelper prefHelper;
    public final ChatListHolder placeholderItem;
    public final Resources resources;
    /**
     * Only its size is read here: when it is non-empty, it turns on the likes rows together with
     * showSection0.
     */
    public final ArrayList sections;
    public final BaseAdapter delegate;
    public ChatListHolder footerItem;
    /**
     * Whenever sections is non-empty, showSection0 must map to a non-null String, because its
     * value is cast and compared without a null check.
     */
    public final HashMap settings;

    public ChatListAdapter(Context context, ArrayList items, ArrayList likedIds, ArrayList sections, BaseAdapter delegate, HashMap settings, Resources resources, AppHelper prefHelper, ChatListHolder placeholderItem) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.likedIds = likedIds;
        this.placeholderItem = placeholderItem;
        this.resources = resources;
        this.sections = sections;
        this.delegate = delegate;
        this.settings = settings;
        this.prefHelper = prefHelper;
    }

    @Override
    public final int getItemCount() {
        // One extra row is added for the header, but only when there are items. For example, 4
        // items give 5 rows, or 7 with the likes rows on. With no items and likes on, the count is
        // 2, so only the LIKES header and the likes row exist.
        int count = items.size();
        if (count > 0) {
            count++;
        }
        return sections.size() > 0 && ((String) settings.get("showSection0")).equals("y") ? count + 2 : count;
    }

    /**
     * Type 2 is a header: position 0, plus position 2 when likes rows are on. Type 1 is the likes
     * row at position 1, and type 0 is every chat row. With likes on: 0→2, 1→1, 2→2, and 3
     * onward→0.
     */
    @Override
    public final int getItemViewType(int position) {
        if (position != 0) {
            HashMap settings = this.settings;
            ArrayList sections = this.sections;
            if (position != 2 || sections.size() <= 0 || !((String) settings.get("showSection0")).equals("y")) {
                if (position == 1 && sections.size() > 0 && ((String) settings.get("showSection0")).equals("y")) {
                    return 1;
                }
                return 0;
            }
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        HashMap settings = this.settings;
        ArrayList sections = this.sections;
        if (type == 0) {
            int sectionCount = sections.size();
            ArrayList items = this.items;
            ChatMessage message;
            // The offset skips the header rows: with likes on, position 3 maps to items[0];
            // otherwise position 1 does.
            if (sectionCount > 0 && ((String) settings.get("showSection0")).equals("y")) {
                message = (ChatMessage) items.get(position - 3);
            } else {
                message = (ChatMessage) items.get(position - 1);
            }
            ChatItemViewHolder2 itemHolder = (ChatItemViewHolder2) holder;
            int viewType = ChatItemViewHolder2.VIEW_TYPE;
            String initial = message.initial;
            itemHolder.nameView.setText(initial);
            // Text starting with "img1357" gets one of the ic_image drawables in avatar and an
            // empty timeView instead of its text.
            boolean isImage = message.text.startsWith("img1357");
            com.google.gson.i gson = itemHolder.gson;
            SharedPreferences preferences = itemHolder.preferences;
            TextView timeView = itemHolder.timeView;
            ImageView avatar = itemHolder.avatar;
            if (isImage) {
                timeView.setText("");
                // History is read from the messagesArray_ key followed by the sender id, typed by
                // ChatListTypeToken; a null result becomes an empty list.
                ArrayList history = (ArrayList) gson.d(preferences.getString("messagesArray_" + message.senderId, null), new ChatListTypeToken().type);
                if (history == null) {
                    history = new ArrayList<>();
                }
                String lastSender;
                // lastSender is the "sender" entry of the map that e_2.h(1, history) returns. With
                // empty history it is the fixed "abc", so only a sender id equal to "abc" picks a
                // received drawable.
                if (history.size() > 0) {
                    lastSender = (String) ((HashMap) androidx.datastore.preferences.protobuf.e_2.h(1, history)).get("sender");
                } else {
                    lastSender = "abc";
                }
                // Longer prefixes are tested first. "img1357opened_stay" also starts with
                // "img1357opened", so swapping these checks would give those messages the plain
                // opened drawable. In each case, a lastSender equal to the message's sender picks
                // the received variant; otherwise the sent one is used.
                if (message.text.startsWith("img1357opened_stay")) {
                    if (lastSender.equals(message.senderId)) {
                        avatar.setImageResource(R.drawable.ic_image_stay_opened_received);
                    } else {
                        avatar.setImageResource(R.drawable.ic_image_stay_opened_sent);
                    }
                } else if (message.text.startsWith("img1357opened")) {
                    if (lastSender.equals(message.senderId)) {
                        avatar.setImageResource(R.drawable.ic_image_opened_received);
                    } else {
                        avatar.setImageResource(R.drawable.ic_image_opened_sent);
                    }
                } else if (message.text.startsWith("img1357_stay")) {
                    if (lastSender.equals(message.senderId)) {
                        avatar.setImageResource(R.drawable.ic_image_stay_received);
                    } else {
                        avatar.setImageResource(R.drawable.ic_image_stay_sent);
                    }
                } else if (lastSender.equals(message.senderId)) {
                    avatar.setImageResource(R.drawable.ic_image_received);
                } else {
                    avatar.setImageResource(R.drawable.ic_image_sent);
                }
            } else {
                // Newlines become spaces so the text shows without line breaks. avatar is cleared
                // so a reused holder drops an earlier image.
                timeView.setText(message.text.replace("\n", " "));
                avatar.setImageDrawable(null);
            }
            // Today's messages show a short time, yesterday's show the yesterday string, and older
            // ones show a short date; style 3 is DateFormat.SHORT.
            boolean today = DateUtils.isToday(message.timestamp.getTime());
            TextView previewView = itemHolder.previewView;
            ChatListAdapter adapter = itemHolder.adapter;
            if (today) {
                previewView.setText(DateFormat.getTimeInstance(3).format(message.timestamp));
            } else {
                // Subtracting a day through Calendar rolls the year back when needed, so on
                // January 1 a message from December 31 still counts as yesterday.
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DAY_OF_YEAR, -1);
                Calendar messageCal = Calendar.getInstance();
                messageCal.setTime(message.timestamp);
                if (yesterday.get(Calendar.DAY_OF_YEAR) == messageCal.get(Calendar.DAY_OF_YEAR) && yesterday.get(Calendar.YEAR) == messageCal.get(Calendar.YEAR)) {
                    previewView.setText(adapter.context.getString(R.string.yesterday));
                } else {
                    previewView.setText(DateFormat.getDateInstance(3).format(message.timestamp));
                }
            }
            // Liked senders show statusIcon and skip the delivered and read marks. Right padding
            // of avatarSize on timeView leaves room for whichever icon is shown.
            boolean isLiked = adapter.likedIds.contains(message.senderId);
            int avatarSize = itemHolder.avatarSize;
            ImageView statusIcon = itemHolder.statusIcon;
            ImageView photoIcon = itemHolder.photoIcon;
            if (isLiked) {
                photoIcon.setVisibility(View.GONE);
                statusIcon.setVisibility(View.VISIBLE);
                timeView.setPadding(0, 0, avatarSize, 0);
            } else {
                // Visibility and padding are reset first because holders are reused; otherwise a
                // row could keep an icon or padding from an earlier message.
                statusIcon.setVisibility(View.GONE);
                timeView.setPadding(0, 0, 0, 0);
                // A flag of "1" shows the delivered icon; the read check below can then replace it
                // with the read icon.
                boolean flagged = message.flag.equals("1");
                Context context = adapter.context;
                if (flagged) {
                    photoIcon.setVisibility(View.VISIBLE);
                    photoIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delivered));
                    timeView.setPadding(0, 0, avatarSize, 0);
                } else {
                    photoIcon.setVisibility(View.GONE);
                }
                // Read marks apply only when AppHelper.isReadReceiptsEnabled allows them and a
                // heReadKey_ entry exists for this sender.
                if (AppHelper.isReadReceiptsEnabled(preferences)) {
                    String readKey = "heReadKey_" + message.senderId;
                    if (preferences.getString(readKey, null) != null) {
                        X5.a_2 readTypeToken = new StringMapType();
                        HashMap readMap = (HashMap) gson.d(preferences.getString(readKey, null), readTypeToken.type);
                        String readId = (String) (readMap == null ? new HashMap<>() : readMap).get("msgID");
                        // This is a substring test: it matches when the stored msgID string
                        // contains this message's id.
                        if (readId != null && readId.contains(message.messageId)) {
                            photoIcon.setVisibility(View.VISIBLE);
                            photoIcon.setImageDrawable(context.getDrawable(R.drawable.ic_read));
                            timeView.setPadding(0, 0, avatarSize, 0);
                        }
                    }
                }
            }
            String name = message.initial;
            AppCompatButton actionButton = itemHolder.actionButton;
            // The button shows at most the first two characters of initial, e.g. "abc" → "ab". A
            // null initial leaves the button's previous text in place.
            if (name != null) {
                if (name.length() >= 2) {
                    actionButton.setText(message.initial.substring(0, 2));
                } else if (message.initial.length() == 1) {
                    actionButton.setText(message.initial);
                } else {
                    actionButton.setText("");
                }
            }
            String[] colors = message.colors;
            // colors needs at least six decimal strings: RGB for the top, then RGB for the bottom
            // of the gradient, each 0–255. For example, {"255","0","0","0","0","255"} fades red to
            // blue. Non-numeric entries throw NumberFormatException.
            if (colors != null) {
                int[] colorArray = {Color.rgb(Integer.valueOf(colors[0]).intValue(), Integer.valueOf(message.colors[1]).intValue(),
                        Integer.valueOf(message.colors[2]).intValue()),
                        Color.rgb(Integer.valueOf(message.colors[3]).intValue(), Integer.valueOf(message.colors[4]).intValue(),
                        Integer.valueOf(message.colors[5]).intValue())};
                GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorArray);
                gradient.setCornerRadius(itemHolder.iconSize);
                actionButton.setBackground(gradient);
            }
            ArrayList adapterItems = adapter.items;
            int footerPosition = adapterItems.size() + 2;
            View itemDivider = itemHolder.itemDivider;
            View footerView = itemHolder.footerView;
            // The footer shows and the divider hides at position items.size() + 2. They also do so
            // at items.size(), unless sections exist with showSection0 equal to "y". For
            // example, with 4 items and no sections, last row 4 gets the footer.
            if (position != footerPosition && (position != adapterItems.size() || adapter.sections.size() != 0 && ((String) adapter.settings.get("showSection0")).equals("y"))) {
                footerView.setVisibility(View.GONE);
                itemDivider.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.VISIBLE);
                itemDivider.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            // With likes on, position 0 reads "LIKES" and position 2 reads the upper-cased
            // messages string; without them, position 0 gets the messages string.
            String str = position == 0 && sections.size() > 0 && ((String) settings.get("showSection0")).equals("y") ? "LIKES"
                    : this.context.getString(R.string.messages).toUpperCase();
            HeaderViewHolder2 header = (HeaderViewHolder2) holder;
            header.label.setText(str);
            header.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(int viewType, RecyclerView parent) {
        LayoutInflater inflater = this.inflater;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.chat_list_likes, parent, false);
            return new HorizontalListHolder(this, view);
        }
        if (viewType == 2) {
            View view = inflater.inflate(R.layout.settings_item_header, parent, false);
            // Headers get a null adapter; binding touches only their label and lineView.
            return new HeaderViewHolder2(null, view);
        }
        View view = inflater.inflate(R.layout.chat_list_item, parent, false);
        return new ChatItemViewHolder2(this, view);
    }
}
