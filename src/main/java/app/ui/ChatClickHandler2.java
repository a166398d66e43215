/*
 * Click listener whose kind picks the owner type: 0 is a ChatViewHolder's play button, 1 a
 * SettingsMain add button, and any other kind a StartIntro2 add button. Kind 0 stops or moves the
 * sound in the holder's ChatList. The other kinds append empty rows, refresh the adapter and hide
 * the clicked button. The owner must match the kind, or the cast throws ClassCastException.
 */
package app.ui;

import android.media.MediaPlayer;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import com.bridezo.android.ChatList;
import com.bridezo.android.Circle;
import com.bridezo.android.R;
import com.bridezo.android.SettingsMain;
import com.bridezo.android.StartIntro2;

import java.util.ArrayList;

public final class ChatClickHandler2 implements View.OnClickListener {
   public final int kind;
   public final Object owner;
   public final View view;

   public ChatClickHandler2(Object owner, View view, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      switch (this.kind) {
         case 0: {
            ChatViewHolder holder = (ChatViewHolder) this.owner;
            ChatListHolder listHolder = holder.adapter.chatRef;
            int position = holder.getPosition();
            ChatList chatList = listHolder.chatList;
            // Taps are ignored while uiState or introState is 2.
            if (chatList.uiState.intValue() != 2 && chatList.introState.intValue() != 2) {
               chatList.pendingIndex = 1;
               MediaPlayer player = chatList.mediaPlayer;
               View itemView = this.view;
               // An idle player is only dropped. A playing one is stopped first, and when it
               // belongs to another row, playback moves to this row below.
               if (player != null) {
                  if (player.isPlaying()) {
                     chatList.stopSoundAnimation();
                     chatList.mediaPlayer = null;
                     AppCompatImageButton button = chatList.soundButton;
                     // a second tap on the playing item's button only stops playback
                     if (button != null && itemView != null && button == itemView.findViewById(R.id.playButton)) {
                        return;
                     }
                  } else {
                     chatList.mediaPlayer = null;
                  }
               }
               ArrayList list = chatList.likedMeList;
               // The holder's position indexes likedMeList; an index past its end skips playback.
               if (list.size() > position) {
                  chatList.currentChat = (ChatMessage) list.get(position);
                  // The button stored here is what the identity check above compares against on
                  // the next tap.
                  chatList.soundButton = (AppCompatImageButton) itemView.findViewById(R.id.playButton);
                  chatList.soundCircle = (Circle) itemView.findViewById(R.id.like_circle);
                  ChatList.toggleSound(chatList);
               }
            }
            return;
         }
         case 1: {
            SettingsMain settings = (SettingsMain) this.owner;
            // Two empty rows go into each list so that titles and safeValues stay the same length.
            // The button then hides, so the rows are added only once.
            settings.titles.add("");
            settings.safeValues.add("");
            settings.titles.add("");
            settings.safeValues.add("");
            // genderMode is reset to 0 along with the new rows; the StartIntro2 branch below sets
            // no such mode.
            settings.genderMode = 0;
            settings.adapter.notifyChanged();
            ((AppCompatButton) this.view).setVisibility(View.GONE);
            return;
         }
         default: {
            StartIntro2 intro = (StartIntro2) this.owner;
            // Same pairing as above: each add keeps myDataset and optionsTagsArray equal in
            // length.
            intro.myDataset.add("");
            intro.optionsTagsArray.add("");
            intro.myDataset.add("");
            intro.optionsTagsArray.add("");
            intro.adapter.notifyChanged();
            ((AppCompatButton) this.view).setVisibility(View.GONE);
            return;
         }
      }
   }
}
