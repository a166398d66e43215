/*
 * Routes taps on the chat list screen to the ChatList it was built with, choosing the action by
 * the kind fixed at construction. Kinds 0 and 2 run the intro-or-match step, with kind 0 closing
 * the intro first. Kind 1 toggles sound, kind 3 opens a block menu, kind 4 closes the chat
 * overlay, and kind 5 is a debounced back action. Any other kind clears the red-like marker and
 * flips the liked-me header section. Each branch reads and writes ChatList's fields directly.
 */
package app.ui;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

import com.bridezo.android.ChatList;
import com.bridezo.android.MainActivity;
import com.bridezo.android.R;

import java.util.HashMap;

public final class ChatListClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ChatList chatList;

    public ChatListClickListener2(ChatList chatList, int kind) {
        this.kind = kind;
        this.chatList = chatList;
    }

    public final void onClick(View v) {

        ChatList chatList = this.chatList;

        switch (this.kind) {
            case 0:
                // Kind 0 closes the intro first and then runs the same step that kind 2 runs
                // alone.
                ChatList.closeIntro(chatList);
                ChatList.handleIntroOrMatch(chatList);
                break;
            case 1:
                ChatList.toggleSound(chatList);
                break;
            case 2:
                ChatList.handleIntroOrMatch(chatList);
                break;
            case 3:
                // The menu is anchored to the back button. Each PopupMenuClickListener gets this
                // listener and a kind that matches the menu inflated next to it: 0 with
                // unblock_only, 1 with block_only and 2 with block_unblock.
                PopupMenu p = new PopupMenu(chatList.activity, chatList.backButton);
                MenuInflater inflater = p.getMenuInflater();

                // A chat partner's card (pendingIndex 2) gets a single block or unblock menu based
                // on the stored "iBlockedHim_" flag. A liker's card gets the combined menu.
                if (chatList.pendingIndex == 2) {
                    // A missing key defaults to "no", so a user never marked as blocked gets the
                    // block menu.
                    if (chatList.prefs.getString("iBlockedHim_" + chatList.currentChat.userId, "no").equals("yes")) {
                        p.setOnMenuItemClickListener(new PopupMenuClickListener(this, 0));
                        inflater.inflate(R.menu.unblock_only, p.getMenu());
                    } else {
                        p.setOnMenuItemClickListener(new PopupMenuClickListener(this, 1));
                        inflater.inflate(R.menu.block_only, p.getMenu());
                    }
                } else {
                    p.setOnMenuItemClickListener(new PopupMenuClickListener(this, 2));
                    inflater.inflate(R.menu.block_unblock, p.getMenu());
                }

                p.show();

                break;
            case 4:
                int initCode = ChatList.DEFAULT_MODE;
                chatList.closeChatOverlay();
                break;
            case 5:
                // ignores taps that follow within 500 ms
                if (SystemClock.elapsedRealtime() - chatList.lastTimestamp >= 500L) {
                    // Example: with a stored time of 900 ms, a tap at 1200 ms is dropped because
                    // 300 is less than 500. A tap at 1500 ms passes and stores 1500.
                    chatList.lastTimestamp = SystemClock.elapsedRealtime();
                    // Any running player is stopped through stopSoundAnimation and dropped before
                    // the screen finishes.
                    if (chatList.mediaPlayer != null) {
                        chatList.stopSoundAnimation();
                        chatList.mediaPlayer = null;
                    }

                    // When this screen is the root of its task, MainActivity is started before
                    // finishing, so finishing does not leave the task empty.
                    if (chatList.isTaskRoot()) {
                        chatList.startActivity(new Intent(chatList.activity, MainActivity.class));
                        chatList.finish();
                    } else {
                        chatList.finish();
                    }
                }
                break;
            default:

                // The key is removed before updateLikesButton runs, so that call finds it already
                // gone.
                chatList.prefs.edit().remove("redLikeInt").apply();
                chatList.updateLikesButton();

                // Skips the refresh when pendingCount is already 2.
                if (chatList.pendingCount != 2) {
                    chatList.pendingCount = 2;
                    chatList.refreshLikedMe();
                }

                boolean sectionShown = chatList.hasHeader;
                HashMap sectionFlags = chatList.sectionFlags;

                // hasHeader and the "showSection0" flag always flip together. The adapter is told
                // that two rows at position 0 were removed or inserted, matching that flip.
                if (sectionShown) {
                    chatList.titleText.setText(chatList.getString(R.string.chat_11));
                    chatList.hasHeader = false;
                    sectionFlags.put("showSection0", "n");
                    chatList.listAdapter.observable.notifyRangeRemoved(0, 2);

                    // The empty text appears only when the header is hidden and there are no chat
                    // entries. Showing the header always hides it.
                    if (chatList.chatEntries.size() == 0) {
                        chatList.emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    chatList.titleText.setText(chatList.getString(R.string.chat_12));
                    chatList.hasHeader = true;
                    sectionFlags.put("showSection0", "y");
                    chatList.listAdapter.observable.notifyRangeInserted(0, 2);
                    chatList.chatRecycler.scrollToPosition(0);
                    chatList.emptyText.setVisibility(View.GONE);
                }
                break;

        }
    }
}
