/*
 * Holds the views of one like_item row for ChatAdapter and handles taps on the row itself, while
 * the play button is wired to ChatClickHandler2 kind 0. A row tap reaches the ChatList through
 * adapter.session, is debounced and records the selection. It then drops the user from the
 * persisted not-clicked list and either fetches the profile, shows a locked dialog, or opens the
 * chat overlay with a one-time swipe hint. A stale index instead rebuilds both lists and refreshes
 * both adapters.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bridezo.android.ChatList;
import com.bridezo.android.Circle;
import com.bridezo.android.R;

import java.util.ArrayList;

import recycler.BaseViewHolder;
import util.PrefsHelper;

public final class ChatViewHolder extends BaseViewHolder implements View.OnClickListener {
   public final ChatAdapter adapter;
   public final TextView title;
   public final TextView subtitle;
   public final View badge;
   public final Circle avatar;
   public final AppCompatImageButton actionButton;

   public ChatViewHolder(ChatAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      // findViewById results are cast without null checks, so the layout must contain like_name,
      // like_subtitle, like_badge, like_circle and playButton with these types.
      this.title = (TextView) view.findViewById(R.id.like_name);
      this.subtitle = (TextView) view.findViewById(R.id.like_subtitle);
      this.badge = view.findViewById(R.id.like_badge);
      this.avatar = (Circle) view.findViewById(R.id.like_circle);
      this.actionButton = (AppCompatImageButton) view.findViewById(R.id.playButton);
      this.actionButton.setOnClickListener(new ChatClickHandler2(this, view, 0));
      view.setOnClickListener(this);
   }

   @Override
   public final void onClick(View view) {
      EventRouter session = adapter.session;
      // With no session, the tap is ignored.
      if (session != null) {
         int position = getPosition();
         ChatListHolder listHolder = ((HorizontalListHolder) session.target).parent.placeholderItem;
         ChatList chatList = listHolder.chatList;
         // clicks closer than 200 ms to the previous one are ignored
         if (chatList.uiState.intValue() != 2 && chatList.introState.intValue() != 2 && SystemClock.elapsedRealtime() - chatList.lastTimestamp >= 200L) {
            // The timestamp and selection fields are updated before the range check, so a tap on a
            // stale index still counts for the debounce.
            chatList.lastTimestamp = SystemClock.elapsedRealtime();
            chatList.selectedIndex = position;
            chatList.pendingIndex = 1;
            chatList.pendingPosition = position;
            ArrayList list = chatList.likedMeList;
            if (list.size() > position && position >= 0) {
               chatList.currentChat = (ChatMessage) list.get(position);
               chatList.stopSoundAnimation();
               chatList.mediaPlayer = null;
               chatList.soundButton = null;
               // The not-clicked ids are reloaded from prefs on every accepted tap, replacing the
               // in-memory list; when parsing yields null, the list stays empty.
               String json = chatList.prefs.getString("notClickedArray", null);
               com.google.gson.i gson = chatList.gson;
               ArrayList saved = (ArrayList) gson.d(json, chatList.stringListType);
               chatList.notClickedIds.clear();
               if (saved != null) {
                  chatList.notClickedIds.addAll(saved);
               }
               // Only a first tap on an unclicked user persists the shorter array and rebinds that
               // row of chatAdapter (it stays in likedMeList). The index is checked against
               // chatAdapter's item count first.
               if (chatList.notClickedIds.contains(chatList.currentChat.userId)) {
                  chatList.notClickedIds.remove(chatList.currentChat.userId);
                  SharedPreferences.Editor editor = chatList.prefs.edit();
                  PrefsHelper.putJson(gson, chatList.notClickedIds, editor, "notClickedArray");
                  if (chatList.pendingPosition.intValue() >= 0 && chatList.chatAdapter.items.size() > chatList.pendingPosition.intValue()) {
                     chatList.chatAdapter.notifyItemChanged(chatList.pendingPosition);
                  }
                  chatList.updateLikesButton();
               }
               // An empty name with status "-" fetches the profile instead of opening the entry.
               if (chatList.currentChat.displayName.equals("") && chatList.currentChat.status.equals("-")) {
                  chatList.fetchUserProfile(chatList.currentChat.userId, Boolean.FALSE);
               } else {
                  AppHelper helper = chatList.chatHelper;
                  SharedPreferences preferences = chatList.prefs;
                  // The locked dialog needs both a locked state and a live activity; any other
                  // combination opens the overlay.
                  if (!AppHelper.isUnlocked(preferences) && !chatList.isFinishing()) {
                     h.e_2 dialog = new A6.n_2(chatList).create();
                     dialog.setTitle(chatList.getString(R.string.likes_locked_title));
                     dialog.setMessage(chatList.getString(R.string.likes_locked_message));
                     dialog.setButton(-1, chatList.getString(R.string.become_vip_button), new DialogActionListener(listHolder, 8));
                     dialog.setButton(-2, chatList.getString(R.string.cancel), new DismissListener(0));
                     dialog.show();
                  } else {
                     chatList.showChatOverlay();
                     chatList.overlayLayout.setVisibility(View.VISIBLE);
                     // The hint needs more than one entry and a flag not yet "2". The flag is
                     // written before the isFinishing check, so a finishing activity uses up the
                     // hint without showing it.
                     if (list.size() > 1 && !chatList.prefs.getString("firstOpenSwipeLikes", "0").equals("2")) {
                        chatList.prefs.edit().putString("firstOpenSwipeLikes", "2").apply();
                        if (!chatList.isFinishing()) {
                           h.e_2 dialog = new A6.n_2(chatList.activity).create();
                           dialog.setTitle(chatList.getString(R.string.swipe_hint_title));
                           dialog.setMessage(chatList.getString(R.string.swipe_hint_message));
                           dialog.setButton(-1, chatList.getString(R.string.got_it), new DismissListener(1));
                           dialog.show();
                        }
                     }
                  }
               }
            } else {
               // An index outside likedMeList rebuilds both lists and notifies both adapters
               // instead of reading an entry.
               chatList.refreshLikedMe();
               chatList.refreshChatList();
               chatList.chatAdapter.notifyChanged();
               chatList.listAdapter.notifyChanged();
            }
         }
      }
   }
}
