package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.gson.Gson;
import com.bridezo.android.Chat;
import com.bridezo.android.ChatList;
import com.bridezo.android.R;

import java.util.ArrayList;

import recycler.BaseViewHolder;
import sheet.SheetCallback;
import util.PrefsHelper;

public final class ChatItemViewHolder2 extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public static final int VIEW_TYPE = 0;
    public final ChatListAdapter adapter;
    public final ImageView avatar;
    public final int avatarSize;
    public final AppCompatButton actionButton;
    public final com.google.gson.i gson;
    public final View itemView;
    public final float iconSize;
    public final View footerView;
    public final View itemDivider;
    public final ImageView photoIcon;
    public final TextView timeView;
    public final TextView nameView;
    public final TextView previewView;
    public final SharedPreferences preferences;
    public final ImageView statusIcon;

    public ChatItemViewHolder2(ChatListAdapter chatListAdapter, View view) {
        super(view);
        this.adapter = chatListAdapter;
        // This converts 25 dp to pixels. At density 2.0 that gives
        // 50 px.
        this.iconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, chatListAdapter.resources.getDisplayMetrics());
        Context context = chatListAdapter.context;
        this.preferences = context.getSharedPreferences("com.bridezo.android", 0);
        this.gson = new com.google.gson.i();
        // Adding 0.5 before truncating rounds 32 dp to the nearest pixel. At density 1.33, 42.56
        // becomes 43.
        int i = (int) ((32.0f * context.getResources().getDisplayMetrics().density) + 0.5f);
        this.avatarSize = i;
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.itemView = view.findViewById(R.id.myLinearLayout);
        this.footerView = view.findViewById(R.id.textview);
        this.itemDivider = view.findViewById(R.id.divider);
        this.timeView = (TextView) view.findViewById(R.id.time);
        this.nameView = (TextView) view.findViewById(R.id.displayname);
        this.previewView = (TextView) view.findViewById(R.id.displaymessage);
        this.statusIcon = (ImageView) view.findViewById(R.id.deliveryStatus);
        this.photoIcon = (ImageView) view.findViewById(R.id.img);
        AppCompatButton appCompatButton = (AppCompatButton) view.findViewById(R.id.openLike_B);
        this.actionButton = appCompatButton;
        appCompatButton.setOnClickListener(new ClickDispatcher(this, 0));
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /**
     * Opens the chat for this row. It does nothing when the header item is unset, while uiState or
     * introState is 2, or within 500 ms of the last accepted tap.
     */
    @Override
    public final void onClick(View view) {
        ChatListHolder holder = this.adapter.headerItem;
        if (holder != null) {
            int position = getAdapterPosition();
            ChatList chatList = holder.chatList;
            if (chatList.uiState.intValue() == 2 || chatList.introState.intValue() == 2 || SystemClock.elapsedRealtime() - chatList.lastTimestamp < 500) {
                return;
            }
            chatList.lastTimestamp = SystemClock.elapsedRealtime();
            // Stops any playing sound and drops the player before leaving the list.
            chatList.stopSoundAnimation();
            chatList.mediaPlayer = null;
            chatList.soundButton = null;
            // Converts the adapter position to a chatEntries index. One leading row is normally
            // skipped, or three when likedMeList is non-empty and hasHeader is set. For example,
            // position 5 maps to 4, or to 2 with the header.
            int i2 = position - 1;
            if (chatList.likedMeList.size() > 0 && chatList.hasHeader) {
                i2 = position - 3;
            }
            // This bounds check rejects negative or stale positions, so get() cannot throw.
            if (i2 >= 0 && chatList.chatEntries.size() > i2) {
                ChatMessage chatMessage = (ChatMessage) chatList.chatEntries.get(i2);
                Intent intent = new Intent(chatList, Chat.class);
                chatList.launchIntent = intent;
                intent.putExtra("userID", chatMessage.userId);
                chatList.launchIntent.putExtra("userName", chatMessage.userName);
                // The unread list is reloaded from prefs on each tap. Gson returns null for a
                // missing (null) string, which leaves the list empty.
                String string = chatList.prefs.getString("notOpenedArray", null);
                com.google.gson.i gson = chatList.gson;
                ArrayList arrayList = (ArrayList) gson.fromJson(string, chatList.stringListType);
                chatList.notOpenedIds.clear();
                if (arrayList != null) {
                    chatList.notOpenedIds.addAll(arrayList);
                }
                // Prefs are rewritten and the row refreshed only when this chat was unread.
                if (chatList.notOpenedIds.contains(chatMessage.userId)) {
                    chatList.notOpenedIds.remove(chatMessage.userId);
                    PrefsHelper.putString(chatList.prefs, "notOpenedArray", gson.toJson(chatList.notOpenedIds));
                    chatList.listAdapter.notifyItemChanged(position);
                }
                Intent intent2 = chatList.launchIntent;
                if (intent2 != null) {
                    chatList.startActivity(intent2);
                }
            }
        }
    }

    /**
     * Shows the options sheet for this row. It always returns true, so the long press is consumed
     * and no click follows.
     */
    @Override
    public final boolean onLongClick(View view) {
        ChatListHolder holder = this.adapter.footerItem;
        if (holder != null) {
            int position = getAdapterPosition();
            ChatList chatList = holder.chatList;
            if (chatList.uiState.intValue() != 2 && chatList.introState.intValue() != 2) {
                Context context = chatList.activity;
                TypedValue typedValue = new TypedValue();
                // Uses the themed sheet style if the attribute resolves, otherwise a fixed style.
                r3.e_2 bottomSheetDialog = new r3.e_2(context, context.getTheme().resolveAttribute(2130903163, typedValue, true) ? typedValue.resourceId : R.style.Theme_Design_Light_BottomSheetDialog);
                bottomSheetDialog.cancelable = true;
                bottomSheetDialog.canceledOnTouchOutside = true;
                bottomSheetDialog.sheetCallback = new SheetCallback(bottomSheetDialog);
                bottomSheetDialog.edgeToEdgeEnabled = bottomSheetDialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130903475}).getBoolean(0, false);
                bottomSheetDialog.edgeToEdgeEnabled = bottomSheetDialog.getContext().getTheme().obtainStyledAttributes(new int[]{2130903475}).getBoolean(0, false);
                bottomSheetDialog.setContentView(R.layout.chat_options_sheet);
                LinearLayout linearLayout = (LinearLayout) bottomSheetDialog.findViewById(R.id.opt1);
                LinearLayout linearLayout2 = (LinearLayout) bottomSheetDialog.findViewById(R.id.opt2);
                LinearLayout linearLayout3 = (LinearLayout) bottomSheetDialog.findViewById(R.id.opt3);
                LinearLayout linearLayout4 = (LinearLayout) bottomSheetDialog.findViewById(R.id.opt4);
                LinearLayout linearLayout5 = (LinearLayout) bottomSheetDialog.findViewById(R.id.opt5);
                LinearLayout linearLayout6 = (LinearLayout) bottomSheetDialog.findViewById(R.id.opt6);
                TextView textView = (TextView) bottomSheetDialog.findViewById(R.id.opt1text);
                TextView textView2 = (TextView) bottomSheetDialog.findViewById(R.id.opt2text);
                TextView textView3 = (TextView) bottomSheetDialog.findViewById(R.id.opt3text);
                // Options 3 to 5 are hidden (8 is View.GONE). Option 6 stays visible.
                linearLayout3.setVisibility(View.GONE);
                linearLayout4.setVisibility(View.GONE);
                linearLayout5.setVisibility(View.GONE);
                // Uses the same position-to-index mapping as onClick.
                int i2 = position - 1;
                if (chatList.likedMeList.size() > 0 && chatList.hasHeader) {
                    i2 = position - 3;
                }
                if (i2 >= 0 && chatList.chatEntries.size() > i2) {
                    // currentChat is set only for a valid index. Otherwise the sheet is never
                    // shown.
                    chatList.currentChat = (ChatMessage) chatList.chatEntries.get(i2);
                    linearLayout.setOnClickListener(new ChatListClickListener(chatList, bottomSheetDialog, position, 1));
                    linearLayout2.setOnClickListener(new ChatListClickListener(chatList, bottomSheetDialog, position, 0));
                    linearLayout6.setOnClickListener(new ClickDispatcher(bottomSheetDialog, 7));
                    // The first option's label depends on whether the chat is still unread.
                    String string = chatList.notOpenedIds.contains(chatList.currentChat.userId) ? chatList.getString(R.string.mark_as_read) : chatList.getString(R.string.mark_as_unread);
                    String string2 = chatList.getString(R.string.block_user);
                    // The block option gets a different label for "developerNoReply" or when
                    // "heBlockedMe_<id>" is "yes".
                    String blockLabel = chatList.currentChat.userId.equals("developerNoReply")
                            || chatList.prefs.getString("heBlockedMe_" + chatList.currentChat.userId, "no").equals("yes") ? chatList.getString(R.string.delete_chat)
                            : string2;
                    textView.setText(string);
                    textView2.setText(blockLabel);
                    textView3.setText(chatList.getString(R.string.cancel));
                    bottomSheetDialog.show();
                }
            }
        }
        return true;
    }
}
