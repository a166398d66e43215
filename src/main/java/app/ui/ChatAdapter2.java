/*
 * One RecyclerView adapter that renders two different screens, fixed by which constructor built
 * it. Mode 0 shows a chat thread of ChatMessage rows, and mode 1 shows a single profile question
 * made of a title row followed by option buttons or one input field. getItemViewType,
 * onCreateViewHolder, onBindViewHolder and getItemCount each branch on mode first, so several
 * fields mean different things in each mode. Holders reach back through their owner reference to
 * read items, title, type and prefs while binding.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import com.bridezo.android.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import recycler.BaseViewHolder;

public final class ChatAdapter2 extends recycler.BaseAdapter {
    public final Context context;
    /**
     * Mode 0: the ChatMessage list, bound by position. Mode 1: the option labels, read at position
     * minus one because row 0 is the title.
     */
    public final ArrayList items;
    /**
     * Mode 0: messages whose senderId equals this use the nameView and timeView pair; all others
     * use statusView and dateView with read and delivery icons. Mode 1: this holds the
     * constructor's title argument and is the prefs key for the saved answer.
     */
    public final String ownerId;
    /**
     * Read while binding for the read-receipt setting, gender, birthday and saved answers.
     */
    public final SharedPreferences prefs;
    /**
     * Mode 0: a HashMap that must hold a Long under heReadTime, because the binding code unboxes
     * it and a missing entry throws. Mode 1: an EventRouter that no method here reads.
     */
    public final Object extra;
    public final LayoutInflater inflater;

    /**
     * 0 for the chat list, 1 for the question screen; every overridden method checks it first.
     */
    public final int mode;
    /**
     * An AppHelper in mode 0 and a Resources in mode 1; no method here reads it.
     */
    public final Object helper;
    /**
     * Mode 0: the image-pick callback, which this class does not read. Mode 1: a Double question
     * code that is unboxed in three methods, so it must not be null.
     */
    public final Object type;
    /**
     * Set only by the mode 1 constructor and left null in mode 0. Title rows show it, and it holds
     * that constructor's ownerId argument.
     */
    public Object title;
    /**
     * Set only in mode 1; getItemCount derives the row count from its size.
     */
    public Object menuItems;

    /**
     * Chat mode constructor; title and menuItems stay null.
     */
    public ChatAdapter2(Context context,
                        ArrayList items,
                        String ownerId,
                        HashMap extra,
                        AppHelper helper,
                        ImagePickResultCallback callback) {
        this.mode = 0;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.type = callback;
        this.ownerId = ownerId;
        this.extra = extra;
        this.prefs = context.getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
        this.helper = helper;
    }

    /**
     * Question mode constructor. The title argument is stored in ownerId and the ownerId argument
     * in title, so title rows show the ownerId argument and the input row loads its saved value
     * under the title argument.
     */
    public ChatAdapter2(Context context,
                       Double type,
                       String ownerId,
                       ArrayList items,
                       ArrayList menuItems,
                       String title,
                       Resources helper,
                       EventRouter extra) {
        this.mode = 1;
        this.context = context;
        this.extra = extra;
        this.helper = helper;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.menuItems = menuItems;
        this.ownerId = title;
        this.title = ownerId;
        this.type = type;
        this.prefs = context.getSharedPreferences("com.bridezo.android", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemViewType(int position) {
        // In mode 0 the base type is returned, and onCreateViewHolder ignores it for that mode.
        if (this.mode != 1) {
            return super.getItemViewType(position);
        }
        // 0: option row, 1 and 5: title row, 2 to 4: input rows
        Double settingsType = (Double) this.type;
        if (position == 0) {
            return settingsType == 0.0 ? 5 : 1;
        }
        if (settingsType != 3.0 && settingsType != 5.0 && settingsType != 12.0 && settingsType != 13.0) {
            // Codes 4 and 14 pick the number and long inputs. Any other code outside 3, 5, 12 and
            // 13, such as 1.0, makes every row after the title an option button.
            return settingsType == 4.0 ? 3 : settingsType == 14.0 ? 4 : 0;
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        String valueText;
        if (this.mode != 1) {
            ChatMessageViewHolder cHolder = (ChatMessageViewHolder) holder;
            ChatMessage item = (ChatMessage) items.get(position);
            // Holders are recycled, so every optional view is hidden and cleared first. Each
            // branch below then turns on only what it needs, and nothing from a previous row shows
            // through.
            cHolder.replyButton.setVisibility(View.GONE);
            cHolder.retryButton.setVisibility(View.GONE);
            cHolder.countView.setVisibility(View.GONE);
            cHolder.badgeView.setVisibility(View.GONE);
            cHolder.countView.setText("");
            cHolder.badgeView.setText("");

            // img1357opened_stay must be tested before img1357opened, because every string with
            // the first prefix also has the second. Both icons are set here, and later code
            // decides which one is visible.
            if (item.text.startsWith("img1357opened_stay")) {
                cHolder.replyButton.setImageResource(R.drawable.ic_image_stay_opened_received);
                cHolder.retryButton.setImageResource(R.drawable.ic_image_stay_opened_sent);
            } else if (item.text.startsWith("img1357opened")) {
                cHolder.replyButton.setImageResource(R.drawable.ic_image_opened_received);
                cHolder.retryButton.setImageResource(R.drawable.ic_image_opened_sent);
            } else if (item.text.startsWith("img1357_stay")) {
                cHolder.replyButton.setImageResource(R.drawable.ic_image_stay_received);
                cHolder.retryButton.setImageResource(R.drawable.ic_image_stay_sent);
            } else {
                cHolder.replyButton.setImageResource(R.drawable.ic_image_received);
                cHolder.retryButton.setImageResource(R.drawable.ic_image_sent);
            }
            cHolder.leftIcon.setVisibility(View.GONE);
            cHolder.rightIcon.setVisibility(View.GONE);
            // A "header" sender marks a date separator row. Only sizeView is shown, with the
            // precomputed header label.
            if (item.type.equals("header")) {
                cHolder.nameView.setText("");
                cHolder.timeView.setText("");
                cHolder.statusView.setText("");
                cHolder.dateView.setText("");
                cHolder.nameView.setVisibility(View.GONE);
                cHolder.timeView.setVisibility(View.GONE);
                cHolder.statusView.setVisibility(View.GONE);
                cHolder.dateView.setVisibility(View.GONE);
                cHolder.sizeView.setVisibility(View.VISIBLE);
                cHolder.sizeView.setText(item.msgId);
                return;
            }
            // Messages from ownerId use the nameView and timeView pair for text, or countView
            // for images.
            if (item.senderId.equals(this.ownerId)) {
                cHolder.statusView.setText("");
                cHolder.dateView.setText("");
                cHolder.statusView.setVisibility(View.GONE);
                cHolder.dateView.setVisibility(View.GONE);
                cHolder.sizeView.setVisibility(View.GONE);
                cHolder.sizeView.setText("");
                // Only the img1357 prefix decides image versus text; the longer prefixes above
                // only changed the icons.
                if (item.text.startsWith("img1357")) {
                    cHolder.nameView.setText("");
                    cHolder.nameView.setVisibility(View.GONE);
                    cHolder.replyButton.setVisibility(View.VISIBLE);
                    cHolder.timeView.setText("");
                    cHolder.timeView.setVisibility(View.GONE);
                    cHolder.countView.setVisibility(View.VISIBLE);
                    // Style 3 is DateFormat.SHORT, hours and minutes in the default locale, such
                    // as 3:07 PM in US English.
                    cHolder.countView.setText(DateFormat.getTimeInstance(3).format(item.time));
                } else {
                    cHolder.nameView.setText(item.text);
                    cHolder.nameView.setVisibility(View.VISIBLE);
                    valueText = DateFormat.getTimeInstance(3).format(item.time);
                    cHolder.timeView.setText(valueText);
                    cHolder.timeView.setVisibility(View.VISIBLE);
                }
            } else {
                cHolder.nameView.setText("");
                cHolder.timeView.setText("");
                cHolder.nameView.setVisibility(View.GONE);
                cHolder.timeView.setVisibility(View.GONE);
                cHolder.sizeView.setVisibility(View.GONE);
                cHolder.sizeView.setText("");
                if (item.text.startsWith("img1357")) {
                    HashMap hashMap = (HashMap) this.extra;
                    // State 4 means an expired photo. The early return skips the read and delivery
                    // icons and leaves the retry button hidden.
                    if (item.state.equals("4")) {
                        cHolder.statusView.setText(context.getString(R.string.photo_expired));
                        cHolder.statusView.setVisibility(View.VISIBLE);
                        cHolder.statusView.setBackgroundResource(R.drawable.bubble_own_failed);
                        // setBackgroundResource can replace the padding with the drawable's own,
                        // so nameView's padding is copied back afterward to keep bubbles aligned.
                        cHolder.statusView.setPadding(
                                cHolder.nameView.getPaddingLeft(),
                                cHolder.nameView.getPaddingTop(),
                                cHolder.nameView.getPaddingRight(),
                                cHolder.nameView.getPaddingBottom());
                        cHolder.dateView.setText(DateFormat.getTimeInstance(3).format(item.time));
                        cHolder.dateView.setVisibility(View.VISIBLE);
                        cHolder.retryButton.setVisibility(View.GONE);
                        cHolder.badgeView.setVisibility(View.GONE);
                        cHolder.badgeView.setText("");
                        return;
                    }
                    // Read takes precedence over delivered. With heReadTime 1000 and a message
                    // time of 900 ms, the read icon shows even when the state is 1, provided read
                    // receipts are enabled.
                    if ((Long) hashMap.get("heReadTime") >= item.time.getTime()
                            && AppHelper.readReceiptsEnabled(prefs)) {
                        cHolder.rightIcon.setVisibility(View.VISIBLE);
                        cHolder.rightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_read));
                    } else if (item.state.equals("1")) {
                        cHolder.rightIcon.setVisibility(View.VISIBLE);
                        cHolder.rightIcon.setImageDrawable(context.getDrawable(R.drawable.ic_delivered));
                    }
                    cHolder.statusView.setText("");
                    cHolder.statusView.setVisibility(View.GONE);
                    cHolder.dateView.setText("");
                    cHolder.dateView.setVisibility(View.GONE);
                    // The retry button shows the image icon chosen by prefix at the top of this
                    // method, and badgeView shows the short time.
                    cHolder.retryButton.setVisibility(View.VISIBLE);
                    cHolder.badgeView.setVisibility(View.VISIBLE);
                    valueText = DateFormat.getTimeInstance(3).format(item.time);
                    cHolder.badgeView.setText(valueText);
                    return;
                }
                cHolder.statusView.setVisibility(View.VISIBLE);
                // State 2 marks a failed send. The label is joined to the text with no separator,
                // and no read or delivery icon is set.
                if (item.state.equals("2")) {
                    valueText = context.getString(R.string.not_delivered) + item.text;
                    cHolder.statusView.setText(valueText);
                    cHolder.statusView.setBackgroundResource(R.drawable.bubble_own_failed);
                } else {
                    HashMap hashMap = (HashMap) this.extra;
                    // Same read-then-delivered order as for images, but on leftIcon.
                    if ((Long) hashMap.get("heReadTime") >= item.time.getTime()
                            && AppHelper.readReceiptsEnabled(prefs)) {
                        cHolder.leftIcon.setVisibility(View.VISIBLE);
                        cHolder.leftIcon.setImageDrawable(context.getDrawable(R.drawable.ic_read));
                    } else if (item.state.equals("1")) {
                        cHolder.leftIcon.setVisibility(View.VISIBLE);
                        cHolder.leftIcon.setImageDrawable(context.getDrawable(R.drawable.ic_delivered));
                    }
                    cHolder.statusView.setText(item.text);
                    cHolder.statusView.setBackgroundResource(R.drawable.bubble_own);
                }
                // Restores the padding after either of the two backgrounds set above.
                cHolder.statusView.setPadding(
                        cHolder.nameView.getPaddingLeft(),
                        cHolder.nameView.getPaddingTop(),
                        cHolder.nameView.getPaddingRight(),
                        cHolder.nameView.getPaddingBottom());
                cHolder.dateView.setText(DateFormat.getTimeInstance(3).format(item.time));
                cHolder.dateView.setVisibility(View.VISIBLE);
            }
            return;
        }
        int itemViewType = getItemViewType(position);
        Object titleText;
        if (itemViewType == 0) {
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
            // Row 0 is always a title row, so option row 3 shows items.get(2).
            titleText = buttonViewHolder.owner.items.get(position - 1);
            buttonViewHolder.button.setText((CharSequence) titleText);
            return;
        }
        if (itemViewType == 1 || itemViewType == 5) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleText = titleViewHolder.owner.title;
            titleViewHolder.label.setText((String) titleText);
            return;
        }
        if (itemViewType == 2 || itemViewType == 3 || itemViewType == 4) {
            ProfileFieldHolder profileFieldHolder = (ProfileFieldHolder) holder;
            ChatAdapter2 owner = profileFieldHolder.settings;
            // The same code is held both unboxed and boxed; each comparison below uses one or the
            // other.
            double settingsType = (Double) owner.type;
            Double ownerType = (Double) owner.type;
            SharedPreferences prefs = owner.prefs;
            AppCompatEditText input = profileFieldHolder.input;
            if (settingsType == 3.0) {
                input.setHint(R.string.first_name);
            } else if (ownerType == 5.0) {
                input.setHint(R.string.education);
            } else if (ownerType == 12.0) {
                input.setHint(R.string.job);
            } else if (ownerType == 13.0) {
                input.setHint(R.string.hobbies);
            } else if (ownerType == 14.0) {
                // An unset gender defaults to m, so the male hint shows. The value w gives the
                // female hint, and any other stored value gives the third hint.
                if (prefs.getString("gender", "m").equals("m")) {
                    input.setHint(R.string.description_hint_male);
                } else if (prefs.getString("gender", "m").equals("w")) {
                    input.setHint(R.string.description_hint_female);
                } else {
                    input.setHint(R.string.description_hint_other);
                }
            }

            // Code 4 fills in a computed age instead of a stored string and sets no hint.
            if (ownerType == 4.0) {
                // 0 is also the default for a missing key, so a stored 0 counts as no birthday and
                // the field is left as it was.
                if (prefs.getLong("birthday", 0) != 0) {
                    Date bdat = new Date(prefs.getLong("birthday", 0));
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(bdat);

                    int birthYear = cal.get(Calendar.YEAR);
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Example: born 15 June 1990 with today 10 March 2024 gives 34. MONTH is
                    // zero-based, and month 2 is less than 5, so the age drops to 33.
                    int age = currentYear - birthYear;

                    // birthday not reached yet this year
                    // Day of year alone is off by one around leap years, so the calendar month
                    // and day are compared instead. Someone born 1 March 2000 (day 61) is still 23
                    // on 1 March 2023 (day 60).
                    int d = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    int m = Calendar.getInstance().get(Calendar.MONTH);
                    if (m < cal.get(Calendar.MONTH)
                            || (m == cal.get(Calendar.MONTH) && d < cal.get(Calendar.DAY_OF_MONTH))) {
                        age -= 1;
                    }
                    // Example: a 1900 birthday in 2024 gives 124, which is shown as 99.
                    if (age > 99) age = 99;
                    input.setText(String.valueOf(age));
                }
            } else {
                String pref = owner.ownerId;
                // A missing key leaves the field's text untouched.
                if (prefs.getString(pref, null) != null) {
                    input.setText(prefs.getString(pref, ""));
                }
            }
            // Moves the caret to the end of the text, for example position 2 for 42. This runs for
            // every input row, whether or not text was set.
            input.setSelection(input.getText().length());
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(int viewType, RecyclerView parent) {
        // Every chat row uses one layout regardless of viewType.
        if (this.mode != 1) {
            return new ChatMessageViewHolder(this, inflater.inflate(R.layout.chat_message_item, parent, false));
        }

        LayoutInflater inflater = this.inflater;
        if (viewType == 1) {
            return new TitleViewHolder(this, inflater.inflate(R.layout.intro_question, parent, false));
        }
        if (viewType == 2) {
            return new ProfileFieldHolder(this, inflater.inflate(R.layout.intro_input_text, parent, false));
        }
        if (viewType == 3) {
            return new ProfileFieldHolder(this, inflater.inflate(R.layout.intro_input_number, parent, false));
        }
        if (viewType == 4) {
            return new ProfileFieldHolder(this, inflater.inflate(R.layout.intro_input_long, parent, false));
        }
        if (viewType == 5) {
            return new TitleViewHolder(this, inflater.inflate(R.layout.intro_welcome, parent, false));
        }
        // Type 0, and any type not matched above, gets an option button.
        return new ButtonViewHolder(this, inflater.inflate(R.layout.intro_option_button, parent, false));
    }

    @Override
    public final int getItemCount() {
        if (this.mode != 1) {
            return this.items.size();
        }
        // Example: with 3 menu items, code 2.0 gives 4 rows (title plus 3), while code 1.0 gives
        // 2.
        double t = (Double) this.type;
        ArrayList items = (ArrayList) this.menuItems;
        return t == 1.0 ? items.size() - 1 : items.size() + 1;
    }
}
