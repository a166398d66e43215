/*
 * Reacts to taps on a chat message row by finding the message through the holder's adapter and the
 * Chat activity it refers to. For actionId 0 it moves an image message through its states: already
 * opened and refused, not yet on disk (start a Storage download), a one-time screenshot warning,
 * or shown in a full-screen overlay. Opening an image whose name lacks _stay deletes the remote
 * and local copies, stores a pending Firestore write under sendTasks in preferences, then performs
 * that write. Other ids only show a dialog. Chat.placeholder is shared state that each tap
 * overwrites with the message text.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.core.content.ContextCompat;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.bridezo.android.Chat;
import com.bridezo.android.R;

import timer.SessionTimer;
import util.PrefsHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class ImageClickListener implements View.OnClickListener {

    public final int actionId;

    public ImageClickListener(ChatMessageViewHolder holder, int id) {
        this.actionId = id;
        this.holder = holder;
    }

    public final ChatMessageViewHolder holder;

    public final void onClick(View view) {
        // actionId 0 handles a tap on an image message; every other id shows an informational
        // dialog for the tapped message.
        switch (this.actionId) {
            case 0:
                ChatMessageViewHolder holder = this.holder;
                ImagePickResultCallback listener_1357 = (ImagePickResultCallback) holder.adapter.type;
                int nextIndex;
                nextIndex = holder.c();
                Chat chatInstance = listener_1357.chat;
                // Taps are ignored entirely while the chat's mode is 2.
                if (chatInstance.mode != 2) {
                    ChatMessage msg;
                    msg = (ChatMessage) chatInstance.displayItems.get(nextIndex);
                    // The message text is copied into chat.placeholder, which later steps read and
                    // may rewrite, so it acts as the image name for the rest of this tap.
                    chatInstance.placeholder = msg.text;
                    // A name starting with img1357opened but not img1357opened_stay has already
                    // been viewed and is refused with a dialog.
                    if (chatInstance.placeholder.startsWith("img1357opened") && !chatInstance.placeholder.startsWith("img1357opened_stay")) {
                        h.e_2 dialog = new A6.n_2(chatInstance).c();
                        dialog.setTitle(chatInstance.getString(R.string.image_already_opened_title));
                        dialog.j(chatInstance.getString(R.string.img1357_opened_msg));
                        dialog.i(-1, "OK", new DismissClickListener(25));
                        dialog.show();
                    } else if (msg.text.startsWith("img1357")) {
                        // Rewriting the prefix turns an opened keepable name back into an
                        // img1357_stay name, e.g. img1357opened_stay42 becomes img1357_stay42,
                        // which is the file and storage name used below.
                        if (chatInstance.placeholder.startsWith("img1357opened_stay")) {
                            chatInstance.placeholder = chatInstance.placeholder.replace("img1357opened_stay", "img1357_stay");
                        }
                        ContextWrapper cw = new ContextWrapper(chatInstance.getApplicationContext());
                        // Images are kept in the app-private directory "s" as the placeholder name
                        // plus ".jpg".
                        File directory = cw.getDir("s", Context.MODE_PRIVATE);
                        String imageName = PrefsHelper.append(new StringBuilder(), chatInstance.placeholder, ".jpg");
                        File image = new File(directory, imageName);
                        // An empty file means the image is not available locally yet
                        if (image.length() == 0L) {
                            // File.length is also 0 when the file does not exist, so a missing
                            // file takes this branch too.
                            h.e_2 dialog = new A6.n_2(chatInstance).c();
                            dialog.setTitle(chatInstance.getString(R.string.download_temporarily_not_available));
                            dialog.i(-1, "OK", new DismissClickListener(26));
                            dialog.show();
                            // pendingCount 2 stops further taps from starting another storage call
                            // while it stays at 2.
                            if (chatInstance.pendingCount != 2) {
                                chatInstance.pendingCount = 2;
                                // The download writes s/<myId>/<placeholder> from Firebase Storage
                                // straight into the local file, so a later tap finds it non-empty
                                // once the download succeeds.
                                com.google.firebase.storage.StorageReference storageRef = com.google.firebase.storage.FirebaseStorage
                                        .a()
                                        .c()
                                        .a("s/" + chatInstance.myId + "/" + chatInstance.placeholder);
                                // The name is captured before the task starts, so later taps that
                                // overwrite placeholder do not change what the failure listener
                                // receives.
                                String name = chatInstance.placeholder;
                                com.google.firebase.storage.FileDownloadTask uploadTask = storageRef.c(image);
                                FirebaseSuccessListener successListener = new FirebaseSuccessListener(listener_1357, 5);
                                uploadTask.b.a(null, null, successListener);
                                uploadTask.a(new UploadFailureListener(listener_1357, name, nextIndex));
                            }
                        } else if (!chatInstance.isFinishing() && !chatInstance.placeholder.contains("_stay") && !chatInstance.prefs.getString("screenshotWarning", "0").equals("2")) {
                            chatInstance.prefs.edit().putString("screenshotWarning", "2").apply();
                            h.e_2 dialog = new A6.n_2(chatInstance).c();
                            dialog.setTitle(chatInstance.getString(R.string.screenshot_send_title));
                            dialog.j(chatInstance.getString(R.string.screenshot_send_msg));
                            dialog.i(-1, "OK", new DismissClickListener(27));
                            dialog.show();
                        } else {
                            String name = chatInstance.placeholder;
                            Gson gson = chatInstance.gson;
                            try {
                                String name_2;
                                chatInstance.overlayCount = 2;
                                // The soft keyboard is hidden first so it does not cover the
                                // full-screen image.
                                View keyboardView = chatInstance.getCurrentFocus();
                                if (keyboardView != null) {
                                    InputMethodManager mgr = (InputMethodManager) chatInstance.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    mgr.hideSoftInputFromWindow(keyboardView.getWindowToken(), 0);
                                }
                                File image_2;
                                ContextWrapper cw2 = new ContextWrapper(chatInstance.getApplicationContext());
                                File directory2 = cw2.getDir("s", Context.MODE_PRIVATE);
                                name_2 = name + ".jpg";
                                image_2 = new File(directory2, name_2);
                                InputStream in = new FileInputStream(image_2);
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                try {
                                    // The stream is closed right after decoding; a failure to
                                    // close is only logged.
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                chatInstance.getWindow().setStatusBarColor(ContextCompat.getColor(chatInstance.chatActivity, R.color.colorBlack));
                                // Clearing bit 8192 (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) gives
                                // light status bar icons on the black bar.
                                chatInstance.getWindow().getDecorView().setSystemUiVisibility(chatInstance.getWindow().getDecorView().getSystemUiVisibility() & -8193);
                                chatInstance.getWindow().setNavigationBarColor(ContextCompat.getColor(chatInstance.chatActivity, R.color.colorBlack));
                                FrameLayout v = (FrameLayout) chatInstance.findViewById(android.R.id.content);
                                // fullscreen_area is inflated into the activity's content frame,
                                // so the overlay sits above the chat views.
                                View.inflate(chatInstance, R.layout.fullscreen_area, v);
                                ImageButton overlayImage = (ImageButton) chatInstance.findViewById(R.id.overlay);
                                // Layer type 1 is software rendering.
                                overlayImage.setLayerType(1, null);
                                overlayImage.setImageBitmap(bitmap);
                                // SwipeTouchListener id 0 greys the image on press, clears it on
                                // cancel and dismisses the overlay on release.
                                SwipeTouchListener l = new SwipeTouchListener(chatInstance, 0);
                                overlayImage.setOnTouchListener(l);
                                // Names starting with img1357_stay, including those rewritten from
                                // img1357opened_stay above, start no hideTimer; every other name
                                // does.
                                if (!name.startsWith("img1357_stay")) {
                                    chatInstance.hideTimer = new SessionTimer(chatInstance, 3).start();
                                }
                                if (!name.contains("img1357opened")) {
                                    if (!name.contains("_stay")) {
                                        // For names without _stay the Storage object is deleted
                                        // and the local file removed after the bitmap has been
                                        // decoded.
                                        com.google.firebase.storage.StorageReference deleteRef = com.google.firebase.storage.FirebaseStorage.a().c().a("s/" + chatInstance.myId + "/" + name);
                                        deleteRef.b().addOnSuccessListener(new SuccessHandler2(3));
                                        image_2.delete();
                                    }
                                    // location_1 is the Firestore document body, with d holding
                                    // the own id and q the partner id.
                                    Map<String, Object> location_1 = new HashMap<>();
                                    location_1.put("d", chatInstance.myId);
                                    location_1.put("q", chatInstance.partnerId);
                                    location_1.put("t", U4.m_2.a);
                                    Map<String, Object> firestoreTask = new HashMap<>();
                                    firestoreTask.put("coll", "k");
                                    firestoreTask.put("d", chatInstance.myId);
                                    firestoreTask.put("q", chatInstance.partnerId);
                                    Type mapType = new MessageMapTypeToken().b;
                                    String json = chatInstance.prefs.getString("sendTasks", null);
                                    // Gson returns null for a null string, so a missing sendTasks
                                    // preference starts a fresh map.
                                    HashMap<String, Object> tasks = (HashMap<String, Object>) gson.fromJson(json, mapType);
                                    if (tasks == null) {
                                        tasks = new HashMap<>();
                                    }
                                    // Remember the pending write so it can be retried later
                                    tasks.put(name, firestoreTask);
                                    String tasksJson = gson.toJson(tasks);
                                    chatInstance.prefs.edit().putString("sendTasks", tasksJson).apply();
                                    FirebaseFirestore mydb;
                                    mydb = FirebaseFirestore.c();
                                    // The document in collection k uses the image name as its id,
                                    // so opening the same name again writes the same document.
                                    mydb.a("k")
                                            .i(name)
                                            .c(location_1)
                                            .addOnSuccessListener(new SuccessHandler(chatInstance, mapType, name, 2));
                                }
                            } catch (FileNotFoundException e) {
                                // If the file cannot be opened, the overlay and Firestore steps
                                // are skipped, but the message update below still runs.
                                e.printStackTrace();
                            }
                            if (!chatInstance.placeholder.contains("img1357opened")) {
                                // The update gets the same index that was used to read the message
                                // and runs only for names without img1357opened.
                                Chat.updateMessage(chatInstance, chatInstance.placeholder, nextIndex, 0);
                            }
                        }
                    }

                }
                return;
            default:
                // The dialog title names the partner when the image was already opened and is the
                // generic screenshot text otherwise; mode 2 suppresses the dialog here too.
                ChatMessageViewHolder holder1 = this.holder;
                ImagePickResultCallback listener_13578 = (ImagePickResultCallback) holder1.adapter.type;
                int nextIndex8 = holder1.c();
                Chat chatInstance8 = listener_13578.chat;
                if (chatInstance8.mode != 2) {
                    ChatMessage msg8;
                    msg8 = (ChatMessage) chatInstance8.displayItems.get(nextIndex8);
                    String title8;
                    if (msg8.text.startsWith("img1357opened")) {
                        title8 = chatInstance8.getString(R.string.img1357_screenshot_msg, chatInstance8.partnerName);
                    } else {
                        title8 = chatInstance8.getString(R.string.screenshot);
                    }
                    h.e_2 dialog8 = new A6.n_2(chatInstance8).c();
                    dialog8.setTitle(title8);
                    dialog8.i(-1, "OK", new DismissClickListener(28));
                    dialog8.show();
                }
                return;
        }
    }
}
