/*
 * Binds each ChatMessage in items to a like_item row: initials on a gradient, a gender-and-age
 * subtitle, a badge for highlighted ids and, when audioLength is positive, the play button and
 * circle. Binding also has side effects. A "na-" subtitle asks chatList to refetch the profile. An
 * audioLength above the long stored in prefs for that user starts a Firebase Storage download into
 * a temp file. Created rows are ChatViewHolder instances, which route taps back through session
 * and chatRef.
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
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridezo.android.ChatList;
import com.bridezo.android.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import recycler.BaseViewHolder;
import text.StringBuilders;

public final class ChatAdapter extends recycler.BaseAdapter {
   public ArrayList items;
   public ArrayList highlightedIds;
   public LayoutInflater inflater;
   public EventRouter session;
   public Resources resources;
   public Context context;
   public SharedPreferences prefs;
   public AppHelper helper;
   public ChatListHolder chatRef;
   public ChatList chatList;

   @Override
   public final int getItemCount() {
      return items.size();
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder baseHolder, int position) {
      // The cast holds because onCreateViewHolder creates only ChatViewHolder rows.
      ChatViewHolder holder = (ChatViewHolder) baseHolder;
      ArrayList items = this.items;
      ChatMessage message = (ChatMessage) items.get(position);
      // Shows at most two characters, so "Anna" shows "An"; names of length 0 or 1 skip substring,
      // which would throw on them.
      if (message.displayName.length() > 1) {
         holder.title.setText(message.displayName.substring(0, 2));
      } else {
         holder.title.setText(message.displayName);
      }
      String gender = message.gender;
      // Only non-German locales map "w" to "f": gender "w" with age 27 reads "f27" in English and
      // "w27" in German.
      String shownGender = !Locale.getDefault().getLanguage().startsWith("de") && gender.equals("w") ? "f" : gender;
      holder.subtitle.setText(StringBuilders.startWith(shownGender).append(message.age).toString());
      Resources resources = this.resources;
      int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0F, resources.getDisplayMetrics());
      // colors needs at least six entries: the first three make the top color and the next three
      // the bottom one.
      int[] colors = {Color.rgb(Integer.valueOf(message.colors[0]).intValue(), Integer.valueOf(message.colors[1]).intValue(),
            Integer.valueOf(message.colors[2]).intValue()),
            Color.rgb(Integer.valueOf(message.colors[3]).intValue(), Integer.valueOf(message.colors[4]).intValue(),
            Integer.valueOf(message.colors[5]).intValue())};
      GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
      drawable.setCornerRadius(radius);
      TextView title = holder.title;
      title.setBackground(drawable);
      // The subtitle just set is read back, so a gender and age that render as "na-" trigger a
      // refetch with refresh TRUE on every bind of that row.
      if (holder.subtitle.getText().equals("na-")) {
         String userId = message.userId;
         Boolean refresh = Boolean.TRUE;
         this.chatList.fetchUserProfile(userId, refresh);
      }
      String userId = message.userId;
      boolean highlighted = this.highlightedIds.contains(userId);
      View badge = holder.badge;
      // Rows are recycled, so visibility and padding are set in both branches to clear the
      // previous message's state.
      if (highlighted) {
         badge.setVisibility(View.VISIBLE);
      } else {
         badge.setVisibility(View.GONE);
      }
      double audioDate = message.audioLength;
      View avatar = holder.avatar;
      View button = holder.actionButton;
      // Only messages with a positive audioLength show the sound button and keep it in
      // accessibility.
      if (audioDate > 0.0) {
         button.setVisibility(View.VISIBLE);
         button.setImportantForAccessibility(1);
         avatar.setVisibility(View.VISIBLE);
         avatar.bringToFront();
         button.bringToFront();
         // Compares audioLength with a long stored per userId; with nothing stored, the default 0
         // lets any positive length download.
         String key = "audioDate_" + message.userId;
         // download the audio again only when it is newer than the stored one
         if ((double) message.audioLength > prefs.getLong(key, 0L)) {
            com.google.firebase.storage.StorageReference reference = com.google.firebase.storage.FirebaseStorage.a().c().a("a/" + message.userId + "/a");
            File file;
            // If the temp file can't be created, the download is skipped; this method writes no
            // prefs, so the next bind tries again.
            try {
               file = File.createTempFile("sound_" + message.userId, "aac");
            } catch (IOException e) {
               e.printStackTrace();
               file = null;
            }
            if (file != null) {
               com.google.firebase.storage.FileDownloadTask task = reference.c(file);
               SoundDownloadListener2 listener = new SoundDownloadListener2(this, message, file);
               task.b.a(null, null, listener);
               task.a(new AudioDownloadFailureListener3(this, message, holder));
            }
         }
         // Right padding becomes 12 dp with audio, while the else branch zeroes both left and
         // right padding.
         int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12.0F, resources.getDisplayMetrics());
         title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), padding, title.getPaddingBottom());
      } else {
         // importantForAccessibility 2 excludes the hidden button, undoing the 1 set above.
         button.setVisibility(View.GONE);
         button.setImportantForAccessibility(2);
         avatar.setVisibility(View.GONE);
         title.setPadding(0, title.getPaddingTop(), 0, title.getPaddingBottom());
      }
      int outerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F, resources.getDisplayMetrics());
      int innerMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, resources.getDisplayMetrics());
      ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
      // Position 0 gets start 8 dp and end 4 dp, the last row gets start 4 and end 8, and the
      // others get 4 and 4; a one-item list takes the position 0 branch.
      if (position == 0) {
         layoutParams.setMarginStart(outerMargin);
         layoutParams.setMarginEnd(innerMargin);
      } else if (position == items.size() - 1) {
         layoutParams.setMarginStart(innerMargin);
         layoutParams.setMarginEnd(outerMargin);
      } else {
         layoutParams.setMarginStart(innerMargin);
         layoutParams.setMarginEnd(innerMargin);
      }
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(int viewType, RecyclerView parent) {
      View view = inflater.inflate(R.layout.like_item, parent, false);
      return new ChatViewHolder(this, view);
   }
}
