/*
 * Runs a one-to-one chat screen whose history lives in SharedPreferences as Gson-encoded lists:
 * loadMessages reads the raw message maps, refreshMessageList turns them into sorted display items
 * with day headers, and saveMessages writes them back. Sending first appends locally, records a
 * pending task under "sendTasks", then hands the payload to Firestore with success and failure
 * listeners. An empty input turns the send button into a photo picker. A full-screen overlay sets
 * mode to 2, which silences the menu, back arrow and send path until dismissOverlay or
 * resetRecordingState removes the last child of the content frame and restores the saved window
 * colours.
 */
package com.bridezo.android;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.graph.GraphRequestHelper;
import app.receiver.MultiPurposeReceiver;
import util.PrefsHelper;
import app.ui.AppHelper;
import app.ui.ChatAdapter2;
import app.ui.ChatButtonHandler;
import app.ui.ChatDialogListener2;
import app.ui.ChatLayoutListener;
import app.ui.ChatMessage;
import app.ui.ChatObserver;
import app.ui.ChatTaskListener;
import app.ui.CircleAnimation;
import app.ui.DialogClickListener;
import app.ui.DismissClickListener;
import app.ui.ImagePickResultCallback;
import app.ui.InputWatcher;
import app.ui.SendFailureListener;
import app.ui.SoundButtonListener;
import app.ui.SuccessHandler;
import app.ui.SuccessListener2;
import app.ui.SwipeListener;
import app.ui.TaskHandler;
import util.MessageComparator;

/**
 * The activity instance is also passed to the static helpers and listener objects, which reach
 * back into its public fields, so renaming or retyping a field affects those callers.
 */
public class Chat extends h.g_2 {

    /**
     * Passed as the last argument to every AppHelper playback start and stop call made here.
     */
    public static final int DEFAULT_FLAG = 0;

    /**
     * partnerId comes from the "userID" intent extra and is appended to most per-chat preference
     * keys, so each partner gets separate stored messages, draft, block flags and read markers.
     */
    public String partnerId, partnerName;
    /**
     * myId is read once in onCreate and written as "sender" on local messages and "i" on outgoing
     * payloads.
     */
    public String myId, myName;
    /**
     * Holds this same activity and is used wherever a Context is needed, including ContextCompat
     * colour lookups in the static helpers.
     */
    public Chat chatActivity;
    public SharedPreferences prefs;
    public TextView titleView;
    public AppHelper chatHelper;
    public h.e_2 dialog = null;
    /**
     * Modes seen here are 0, the normal chat, and 2, the overlay; mode 2 makes onCreateOptionsMenu
     * inflate nothing, the home button do nothing and attachImage return without acting.
     */
    public int mode = 0;
    /**
     * Sorted list handed to the adapter: message items plus inserted day headers; it is cleared
     * and refilled in place, so the adapter keeps seeing the same list object.
     */
    public final ArrayList displayItems = new ArrayList<ChatMessage>();
    /**
     * Holds the same ChatMessage objects as displayItems, minus headers, in the unsorted order of
     * messages, so an index found here is also the index of the raw map in messages.
     */
    public final ArrayList messageItems = new ArrayList<ChatMessage>();

    /**
     * Partner IDs stored under "notOpenedArray"; leaveChat drops the current partner from it.
     */
    public ArrayList notOpenedChats = new ArrayList<String>();
    /**
     * Shared with the adapter through its constructor; refreshMessageList only writes the key
     * "heReadTime", in epoch milliseconds, with 0 when no read record exists.
     */
    public final HashMap readTimes = new HashMap<String, Long>();
    public int pendingCount = 0;
    /**
     * Set to 0 when dismissOverlay runs.
     */
    public int overlayCount = 0;
    public Uri captureUri;

    // Timer that is cancelled when the overlay is dismissed
    public CountDownTimer hideTimer;

    public LinearLayout overlayLayout;
    public TextView titleText, bodyText, row1Title, row1Subtitle, row2Title, row2Subtitle,
            row3Title, row3Subtitle, row4Title, row4Subtitle, footerText;
    public ImageView row1Icon, row1ActionIcon, row2Icon, row2ActionIcon;
    public ImageView row3Icon, row3ActionIcon, row4Icon, row4ActionIcon;

    public Uri photoUri;
    /**
     * Working copy of the "chatListArray" entries, one map per partner keyed by "userID"; it is
     * reparsed from preferences before each change, so the field is never the source of truth.
     */
    public ArrayList chatList;

    /**
     * Gson Type shared by loadMessages, sendMessage, updateMessage and the rating check to parse
     * stored lists of maps.
     */
    public final Type listType = new SectionListToken().b;
    public final Gson gson = new Gson();

    /**
     * Raw message maps with keys "sender", "text", "time" and "msgID", exactly as stored under
     * "messagesArray_" plus partnerId.
     */
    public ArrayList messages;
    /**
     * Set to "saveChat_" plus partnerId in onCreate; leaveChat writes the unsent input here, and
     * attachImage removes it once a message is sent.
     */
    public String draftKey;
    public RecyclerView messageList;
    public ChatAdapter2 messageAdapter;
    public AppCompatImageButton sendButton;
    public AppCompatEditText inputField;
    /**
     * Trimmed input captured by attachImage; sendMessage reads it instead of the input field,
     * which has already been cleared by then.
     */
    public String pendingText;
    public String placeholder = "";

    /**
     * Registered in onStart for the "NEW_PUSH" action and unregistered in onStop, so it only
     * receives while the screen is started.
     */
    public final MultiPurposeReceiver newPushReceiver = new MultiPurposeReceiver(7, this, false);

    /**
     * Makes refreshMessageList trim long histories at most once per activity instance, which also
     * stops its recursive rebuild from recursing again.
     */
    public boolean historyTrimmed = false;

    public MediaPlayer mediaPlayer = null;

    public androidx.activity.result.d_2 imageCaptureLauncher;
    public androidx.activity.result.d_2 pickImageLauncher;

    public Toolbar toolbar;
    public AppCompatImageButton headerButton;
    public Circle progressCircle;
    public ConstraintLayout recordLayout;
    public AppCompatImageButton attachButton, micButton, closeButton;
    public CircleAnimation playbackTask;

    /**
     * Both saved in onCreate before any overlay changes them, so the restore code puts the window
     * back to its state at launch.
     */
    public int savedSystemUiVisibility;
    public int savedNavBarColor;

    /**
     * The thread whose looper serves the image content observer; onDestroy quits it after
     * unregistering the observer.
     */
    private HandlerThread observerThread;
    private ChatObserver imageObserver;

    // ── Utility: Mark an image message as opened in the message list and the chat list ──
    public static void updateMessage(Chat chat, String oldText, int position, int displayItemsPosition) {
        // Rewrites a message's text as "img1357opened" plus oldText with every "img1357" removed.
        // Example: oldText "img1357abc_stay" becomes "img1357openedabc_stay", and when the fourth
        // argument is 2 it becomes "img1357openedabc". Matching is by exact text, so only the
        // first message and the first chat-list entry whose text equals oldText change; if there
        // is no match, that store is left as it was.
        String newText = "img1357opened" + oldText.replace("img1357", "");
        // In mode 2 the _stay suffix is dropped
        if (displayItemsPosition == 2 && newText.contains("_stay")) {
            newText = newText.replace("_stay", "");
        }
        // Reload before editing so the change is made on the stored copy, not on an older
        // in-memory list.
        chat.loadMessages();
        ArrayList<String> a = new ArrayList<>();
        for (int i = 0; i < chat.messages.size(); i++)
            a.add((String) ((HashMap) chat.messages.get(i)).get("text"));
        if (a.contains(oldText)) {
            int x = a.indexOf(oldText);
            HashMap so = (HashMap) chat.messages.get(x);
            so.put("text", newText);
            chat.messages.set(x, so);
            // The message list is written back only when a match was found.
            chat.saveMessages();
        }
        // Also update the chat list
        String readChatListArray = chat.prefs.getString("chatListArray", null);
        Gson gson = chat.gson;
        // The chat list is reparsed from preferences here as well; a missing key gives null, which
        // becomes an empty list, and then nothing matches.
        chat.chatList = gson.fromJson(readChatListArray, chat.listType);
        if (chat.chatList == null) {
            chat.chatList = new ArrayList();
        }
        ArrayList<String> a2 = new ArrayList<>();
        for (int i2 = 0; i2 < chat.chatList.size(); i2++)
            a2.add((String) ((HashMap) chat.chatList.get(i2)).get("text"));
        if (a2.contains(oldText)) {
            int x2 = a2.indexOf(oldText);
            HashMap so2 = (HashMap) chat.chatList.get(x2);
            so2.put("text", newText);
            chat.chatList.set(x2, so2);
            String chatListArray = gson.toJson(chat.chatList);
            PrefsHelper.putString(chat.prefs, "chatListArray", chatListArray);
        }
        // Rebuilds displayItems from the edited messages before the adapter call with the caller's
        // position.
        chat.refreshMessageList();
        chat.messageAdapter.e(position);
    }

    // ── Utility: Remove the overlay and restore the saved system UI ──
    public static void dismissOverlay(Chat chat) {
        // Assumes the overlay is the last child of the content frame, as showReplyView adds it; if
        // another view was added later, that view is removed instead.
        chat.overlayCount = 0;
        // Restore the saved system UI
        if (chat.getWindow() != null) {
            // Clears the overlay's dark status and navigation bars by reapplying the values saved
            // in onCreate.
            chat.getWindow().getDecorView().setSystemUiVisibility(chat.savedSystemUiVisibility);
            chat.getWindow().setStatusBarColor(ContextCompat.getColor(chat.chatActivity, R.color.statusBarNormal));
            chat.getWindow().setNavigationBarColor(chat.savedNavBarColor);
        }
        // Remove the overlay from the content frame
        ViewGroup rootLayout = (FrameLayout) chat.findViewById(android.R.id.content);
        if (rootLayout != null) {
            rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
        }

        // Cancelling and clearing the timer stops it from acting on an overlay that has already
        // been removed.
        if (chat.hideTimer != null) {
            chat.hideTimer.cancel();
            chat.hideTimer = null;
        }
    }

    // ── Utility: Stop recording/playback and restore UI to a clean state ──
    public static void resetRecordingState(Chat chat) {
        // Stops playback through stopPlayer before clearing the reference, because stopPlayer
        // reads mediaPlayer.
        if (chat.mediaPlayer != null) {
            chat.stopPlayer();
            chat.mediaPlayer = null;
        }
        // Returning to mode 0 and invalidating the options menu lets onCreateOptionsMenu inflate
        // the chat menu again and makes the back arrow work.
        chat.mode = 0;
        chat.inputField.setEnabled(true);
        chat.invalidateOptionsMenu();
        chat.attachButton.clearAnimation();
        // Restore normal system UI
        chat.getWindow().getDecorView().setSystemUiVisibility(chat.savedSystemUiVisibility);
        chat.getWindow().setStatusBarColor(ContextCompat.getColor(chat.chatActivity, R.color.statusBarNormal));
        chat.getWindow().setNavigationBarColor(chat.savedNavBarColor);
        ViewGroup rootLayout = (FrameLayout) chat.findViewById(android.R.id.content);
        // Like dismissOverlay, this removes the last child of the content frame, but it does not
        // check the frame for null or reset overlayCount and hideTimer.
        rootLayout.removeViewAt(rootLayout.getChildCount() - 1);
    }

    // Sends the typed text, or opens camera or image picker when no text is entered
    public final void attachImage() {
        // Recording dialog check
        if (chatHelper.isRecordingActive(chatActivity)) {
            AppHelper.createRecordingDialog(chatActivity).p();
        }
        // Ignore while the message overlay is open
        else if (mode == 2) {
        }
        // Connection check
        else if (!AppHelper.isConnected(this)) {
            AppHelper.createNoConnectionDialog(chatActivity).show();
        }
        // Block check
        else if (prefs.getString("iBlockedHim_" + partnerId, "no").equals("yes")) {
            A6.n_2 builder = new A6.n_2(this);
            builder.o(R.string.you_blocked_user);
            builder.n("OK", null);
            builder.c().show();
        }
        else if (prefs.getString("heBlockedMe_" + partnerId, "no").equals("yes")) {
            A6.n_2 builder = new A6.n_2(this);
            builder.o(R.string.chat_has_ended);
            builder.n("OK", null);
            builder.c().show();
        }
        else {
            // IDs under "receivedMsgFrom" gate two things below: the blocked-word check applies
            // only to partners not in this list, and photos are offered only to partners in it.
            ArrayList receivedFromList = gson.fromJson(prefs.getString("receivedMsgFrom", null), new NameListToken().b);
            if (receivedFromList == null) receivedFromList = new ArrayList();
            // Blocked word + new match check
            if (!GraphRequestHelper.findBlockedWord(pendingText = String.valueOf(inputField.getText()).trim())
                    .equals("")
                    && !receivedFromList.contains(partnerId)) {
                // pendingText is assigned inside the condition above, so every later branch sees
                // the trimmed input. A blocked word stops sending only when the partner is not yet
                // in receivedFromList.
                GraphRequestHelper.createErrorDialog(this, GraphRequestHelper.findBlockedWord(pendingText)).show();
            }
            // No text entered: open the picker
            else if (pendingText.length() == 0) {
                // With empty input the button acts as attach, matching the icon set by
                // updateSendButton.
                if (receivedFromList.contains(partnerId)) {
                    photoUri = null;
                    // Huawei devices get a plain file Uri in a "Bridezo" folder under the external
                    // files directory; all other devices get a content Uri from the app's
                    // FileProvider.
                    if ("Huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                        // Huawei: use a plain file Uri in the app's external files dir
                        File photoDir = new File(getExternalFilesDir(null) + File.separator + "Bridezo" + File.separator);
                        photoDir.mkdirs();
                        File intentPhotoFile = new File(photoDir, "img_" + System.currentTimeMillis() + ".jpg");
                        photoUri = Uri.fromFile(intentPhotoFile);
                    } else {
                        File photoFile = null;
                        try {
                            // If the temp file cannot be created, the method returns without
                            // opening the chooser, and photoUri stays null.
                            photoFile = File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg",
                                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                        } catch (IOException ex) {
                            return; // Error occurred while creating the File
                        }
                        photoUri = FileProvider.getUriForFile(chatActivity, "com.bridezo.android.fileprovider", photoFile);
                    }
                    // Camera intents that write the photo to photoUri
                    ArrayList<Intent> cameraIntents = new ArrayList<Intent>();
                    // One explicit intent is built for each activity that handles image capture,
                    // each with EXTRA_OUTPUT set to photoUri, so whichever camera is chosen writes
                    // the photo to that Uri.
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    PackageManager packageManager = getPackageManager();
                    List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
                    for (ResolveInfo res : listCam) {
                        String packageName = res.activityInfo.packageName;
                        Intent intent = new Intent(captureIntent);
                        intent.setComponent(new ComponentName(packageName, res.activityInfo.name));
                        intent.setPackage(packageName);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        cameraIntents.add(intent);
                    }
                    // Pick Photos intent
                    Intent pickPhotoIntent = new Intent();
                    pickPhotoIntent.setType("image/*");
                    pickPhotoIntent.setAction(Intent.ACTION_GET_CONTENT);
                    // The chooser wraps the gallery ACTION_GET_CONTENT intent and lists the camera
                    // intents as extra initial choices, so one dialog offers both.
                    Intent chooserIntent = Intent.createChooser(pickPhotoIntent, getString(R.string.choose_photo));
                    // Add cameraIntents directly as initial intents
                    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                            cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
                    // The result goes to the callback registered on pickImageLauncher in onCreate
                    // (ImagePickResultCallback with argument 1), even when a camera was picked.
                    pickImageLauncher.a(chooserIntent);
                }
                else {
                    A6.n_2 builder = new A6.n_2(this);
                    builder.o(R.string.photos_not_yet);
                    builder.i(R.string.photos_after_reply);
                    builder.n("OK", null);
                    builder.c().show();
                }
            }
            // Text entered: send it as a message
            else {
                // The saved draft is removed so it is not restored the next time onCreate runs.
                prefs.edit().remove(draftKey).apply();
                // Typed text that begins with "img1357" gets a leading space, so the stored
                // message no longer starts with that prefix.
                if (pendingText.startsWith("img1357")) {
                    pendingText = " " + pendingText;
                }
                inputField.setText("");
                sendMessage();
            }
        }
    }

    /**
     * Shows the attach icon when the trimmed input is empty and the send icon otherwise, using the
     * same test attachImage uses to decide between picking and sending.
     */
    public final void updateSendButton() {

        if (String.valueOf(inputField.getText()).trim().length() == 0) {
            sendButton.setImageResource(R.drawable.ic_attach);
            sendButton.setContentDescription(getString(R.string.attach_photo));
        }
        else {
            sendButton.setImageResource(R.drawable.ic_send);
            sendButton.setContentDescription(getString(R.string.send_message));
        }

    }

    /**
     * Each start creates a new CircleAnimation on progressCircle and keeps it in playbackTask, so
     * stopPlayer acts on the animation of the latest start.
     */
    public final void startPlayer() {
        playbackTask = new CircleAnimation(progressCircle);
        AppHelper.startPlayback(mediaPlayer, playbackTask, progressCircle, headerButton, chatActivity, DEFAULT_FLAG);
    }

    public final void sendMessage() {

        // One 20-character ID is used as the local "msgID", the chat-list "msgID", the key in
        // "sendTasks" and the Firestore argument, which ties all four together.
        String messageID = AppHelper.generateId(20);
        // Reloads the stored list so the new message is appended to what is in preferences now,
        // not to an older copy.
        loadMessages();
        HashMap messageItem = new HashMap();
        messageItem.put("sender", myId);
        messageItem.put("text", pendingText);
        messageItem.put("time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        messageItem.put("msgID", messageID);
        // add the item and save
        messages.add(messageItem);
        saveMessages();

        // Upserts this partner's chat-list row: an existing row with the same "userID" is replaced
        // at its current index, otherwise a new row is appended. The "text" and "timeInt" fields
        // become those of this message.
        String readChatListArray = prefs.getString("chatListArray", null);
        Gson gson = this.gson;
        chatList = gson.fromJson(readChatListArray, listType);
        if (chatList == null) {
            chatList = new ArrayList();
        }

        HashMap chatItem = new HashMap();
        chatItem.put("userID", partnerId);
        chatItem.put("text", pendingText);
        chatItem.put("timeInt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
        chatItem.put("userName", partnerName);
        chatItem.put("msgID", messageID);

        ArrayList<String> userIds = new ArrayList<String>();
        for (int i = 0; i < chatList.size(); i++) {
            userIds.add((String) ((HashMap) chatList.get(i)).get("userID"));
        }
        if (userIds.contains(partnerId)) {
            int index = userIds.indexOf(partnerId);
            chatList.set(index, chatItem);
        }
        else {
            chatList.add(chatItem);
        }

        // The chat list is saved through PrefsHelper.putJson under "chatListArray".
        SharedPreferences.Editor editor = prefs.edit();
        PrefsHelper.putJson(gson, chatList, editor, "chatListArray");

        // build updated chat message list
        ArrayList tempMessages = displayItems;
        // preSize is taken before the rebuild because tempMessages is the same list that
        // refreshMessageList clears and refills.
        int preSize = tempMessages.size();
        refreshMessageList();
        // Example: with 10 display items, a message on the same day as the last one gives 11,
        // which matches postSize, so only the last position is passed to the adapter. If it is the
        // first message of a new day, a header is added too, giving 12, and the else-if branch
        // takes over.
        int postSize = preSize + 1;
        // handle different message list modifications
        if (postSize == tempMessages.size()) {
            int index = messageAdapter.items.size() - 1;
            messageAdapter.a.e(index, 1);
        }
        else if (postSize < tempMessages.size()) {
            messageAdapter.d();
        }

        // Build the Firestore payload
        HashMap infoHashMap = new HashMap();
        infoHashMap.put("i", myId);
        infoHashMap.put("m", pendingText);
        infoHashMap.put("q", partnerId);
        infoHashMap.put("t", U4.m_2.a);
        infoHashMap.put("u", myName);

        // Save as a pending send task
        HashMap pendingSendItem = new HashMap();
        // The pending task repeats the payload fields, leaving out "t", and adds "coll" with the
        // same "k" passed first to the Firestore chain below.
        pendingSendItem.put("coll", "k");
        pendingSendItem.put("i", myId);
        pendingSendItem.put("m", pendingText);
        pendingSendItem.put("q", partnerId);
        pendingSendItem.put("u", myName);
        Type timerTasksType = new NestedMapToken().b;
        // "sendTasks" is a JSON map from message ID to task; null or missing data starts an empty
        // map, and an existing entry with the same ID would be replaced.
        String webReadTasksArray = prefs.getString("sendTasks", null);
        HashMap<String, HashMap> timerTasks = gson.fromJson(webReadTasksArray, timerTasksType);
        if (timerTasks == null) {
            timerTasks = new HashMap<>();
        }
        // The task is stored before the Firestore call starts, so it is in preferences even if
        // neither listener ever runs.
        timerTasks.put(messageID, pendingSendItem);
        prefs.edit().putString("sendTasks", gson.toJson(timerTasks)).apply();

        // The success listener gets the task map's type and the message ID, and the failure
        // listener gets the local message item and the ID.
        FirebaseFirestore.getInstance().a("k").i(messageID).c(infoHashMap)
                // message successfully sent
                .addOnSuccessListener(new SuccessListener2(this, timerTasksType, messageID, messageItem, 2))
                // save message on send failure
                .addOnFailureListener(new SendFailureListener(this, messageItem, messageID, 1));

    }

    public final void leaveChat() {
        // Remove this chat from the not-opened list
        String notOpenedChatsArray = prefs.getString("notOpenedArray", null);
        // When "notOpenedArray" is missing, notOpenedChats becomes null and nothing is written.
        notOpenedChats = gson.fromJson(notOpenedChatsArray, (new StringListToken()).b);
        if (notOpenedChats != null && notOpenedChats.contains(partnerId)) {
            notOpenedChats.remove(partnerId);
            String notOpenedArray = gson.toJson(notOpenedChats);
            PrefsHelper.putString(prefs, "notOpenedArray", notOpenedArray);
        }
        // save message input
        if (inputField != null) {
            // Saves the raw, untrimmed input under draftKey; onCreate puts it back into the input
            // field next time.
            prefs.edit().putString(draftKey, String.valueOf(inputField.getText())).apply();
        }

        // stop recording or playback
        if (mediaPlayer != null) {
            stopPlayer();
            mediaPlayer = null;
        }

        // intent to chat overview
        if (isTaskRoot()) {
            // When this chat is the only activity in its task, MainActivity is started first so
            // finishing does not leave the task empty.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else {
            finish();
        }

    }

    /**
     * Decodes the image in two passes over two separate streams, because the first pass consumes
     * its stream. Returns null when the first pass reports a width or height of -1, meaning the
     * image could not be decoded. The caller must handle IOException from opening the stream.
     */
    public final Bitmap decodeSampledBitmap(Uri bitmapUri) throws IOException {

        InputStream input = getContentResolver().openInputStream(bitmapUri);

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is
        // allocated.
        bitmapOptions.inJustDecodeBounds = true;
        bitmapOptions.inDither = true;
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(input, null, bitmapOptions);
        input.close();

        if ((bitmapOptions.outWidth == -1) || (bitmapOptions.outHeight == -1)) {
            return null;
        }

        // Only the larger side is compared with maxSize.
        double maxDimension = (bitmapOptions.outHeight > bitmapOptions.outWidth) ? bitmapOptions.outHeight : bitmapOptions.outWidth;
        double maxSize = 419430.4;
        // sampleScale is 1 unless the larger side exceeds maxSize, in which case it is the ratio
        // between them.
        double sampleScale = (maxDimension > maxSize) ? (maxDimension / maxSize) : 1;

        BitmapFactory.Options bitmapOptions2 = new BitmapFactory.Options();
        // inSampleSize is the highest power of two not above floor(sampleScale). Example: a larger
        // side of 1,000,000 gives a scale of about 2.38, floor 2, sample size 2. Any scale below 2
        // floors to 1 and gives size 1; the zero check guards a floor of 0.
        int size = Integer.highestOneBit((int) Math.floor(sampleScale));
        bitmapOptions2.inSampleSize = size != 0 ? size : 1;
        bitmapOptions2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The stream is reopened because the bounds pass has already read and closed the first
        // one.
        input = getContentResolver().openInputStream(bitmapUri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions2);
        input.close();
        return bitmap;

    }

    /**
     * Inserts a header at index i, so it sits before the message at that index. The label goes in
     * msgId: "today" when currentHeader matches refCal by day of year and year, "yesterday" when
     * it matches refCalSub, otherwise the medium date format. Its time is the creation time, which
     * does not affect order because displayItems is already sorted.
     */
    public final void addDateHeader(Calendar currentHeader, Calendar refCal, Calendar refCalSub, int i) {

        ChatMessage headerItem = new ChatMessage();
        headerItem.text = "";
        headerItem.time = Calendar.getInstance().getTime();
        headerItem.type = "header";
        if ((refCal.get(Calendar.DAY_OF_YEAR) == currentHeader.get(Calendar.DAY_OF_YEAR))
                && (refCal.get(Calendar.YEAR) == currentHeader.get(Calendar.YEAR))) {
            headerItem.msgId = getString(R.string.today);
        }
        else if ((refCalSub.get(Calendar.DAY_OF_YEAR) == currentHeader.get(Calendar.DAY_OF_YEAR))
                && (refCalSub.get(Calendar.YEAR) == currentHeader.get(Calendar.YEAR))) {
            headerItem.msgId = getString(R.string.yesterday);
        }
        else {
            headerItem.msgId = DateFormat.getDateInstance(DateFormat.MEDIUM).format(currentHeader.getTime());
        }
        displayItems.add(i, headerItem);

    }

    public final void loadMessages() {
        // A missing key or JSON null gives an empty list, so callers can always append to
        // messages.
        String readMessagesArray = prefs.getString("messagesArray_" + partnerId, null);
        messages = gson.fromJson(readMessagesArray, listType);
        if (messages == null) {
            messages = new ArrayList();
        }
    }

    public final void updateUserName(store.ChatTaskResult doc) {
        String readChatListArray = prefs.getString("chatListArray", null);
        // When the chat list holds no row for partnerId, only the in-memory name and the title
        // change.
        ArrayList chatList = this.gson.fromJson(readChatListArray, new RowListToken().b);
        if (chatList == null) {
            chatList = new ArrayList();
        }
        ArrayList<String> userIds = new ArrayList<>();
        for (int i = 0; i < chatList.size(); i++) {
            userIds.add((String) ((HashMap) chatList.get(i)).get("userID"));
        }
        if (userIds.contains(partnerId)) {
            int index = userIds.indexOf(partnerId);
            HashMap chatItem = (HashMap) chatList.get(index);
            // String.valueOf turns a null value into the text "null", which is then stored and
            // shown.
            chatItem.put("userName", String.valueOf(doc.c("n")));
            chatList.set(index, chatItem);
            String arrayToSave = this.gson.toJson(chatList);
            PrefsHelper.putString(this.prefs, "chatListArray", arrayToSave);
        }

        this.partnerName = String.valueOf(doc.c("n"));
        this.titleView.setText(this.partnerName);
    }

    /**
     * Writes messages under the same key loadMessages reads, so any edit to messages lasts only
     * after this call.
     */
    public final void saveMessages() {
        SharedPreferences.Editor editor = prefs.edit();
        PrefsHelper.putJson(gson, messages, editor, "messagesArray_" + partnerId);
    }

    public final void showReplyView(String dataKey) {

        // The entry under dataKey is parsed as a map and passed to AppHelper.buildMessageItem to
        // build the item shown in the overlay.
        String processedListArray2 = prefs.getString(dataKey, "ok");
        Type typeC = (new SettingsMapToken()).b;
        HashMap processedItem = gson.fromJson(processedListArray2, typeC);

        // build the message item
        ChatMessage messageItem = chatHelper.buildMessageItem(processedItem, dataKey, this, getResources());
        messageItem.status = "-";

        // set up UI
        mode = 2;
        // Invalidating the menu after setting mode 2 makes onCreateOptionsMenu inflate nothing,
        // which hides the chat actions while the overlay is open.
        invalidateOptionsMenu();
        inputField.setEnabled(false);
        getWindow().setStatusBarColor(ContextCompat.getColor(chatActivity, R.color.overlayDark));
        // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons light on the dark
        // overlay colour; the restore code later reapplies the saved flags.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setNavigationBarColor(ContextCompat.getColor(chatActivity, R.color.overlayDark));
        // The overlay is inflated straight into the content frame and so becomes its last child,
        // which is the child dismissOverlay and resetRecordingState remove.
        View.inflate(this, R.layout.activity_start_intro2, (FrameLayout) findViewById(android.R.id.content));
        overlayLayout = findViewById(R.id.profileView);
        titleText = overlayLayout.findViewById(R.id.content_custom_title);
        bodyText = overlayLayout.findViewById(R.id.someInfoText);
        row1Title = overlayLayout.findViewById(R.id.row6).findViewById(R.id.titleOfInput);
        row1Subtitle = overlayLayout.findViewById(R.id.row6).findViewById(R.id.valueOfInput);
        row2Title = overlayLayout.findViewById(R.id.row7).findViewById(R.id.titleOfInput);
        row2Subtitle = overlayLayout.findViewById(R.id.row7).findViewById(R.id.valueOfInput);
        row3Title = overlayLayout.findViewById(R.id.row8).findViewById(R.id.titleOfInput);
        row3Subtitle = overlayLayout.findViewById(R.id.row8).findViewById(R.id.valueOfInput);
        row4Title = overlayLayout.findViewById(R.id.row9).findViewById(R.id.titleOfInput);
        row4Subtitle = overlayLayout.findViewById(R.id.row9).findViewById(R.id.valueOfInput);
        footerText = overlayLayout.findViewById(R.id.distanceText);
        row1Icon = overlayLayout.findViewById(R.id.row6).findViewById(R.id.imageInput);
        row1ActionIcon = overlayLayout.findViewById(R.id.row6).findViewById(R.id.imageButton2);
        row2Icon = overlayLayout.findViewById(R.id.row7).findViewById(R.id.imageInput);
        row2ActionIcon = overlayLayout.findViewById(R.id.row7).findViewById(R.id.imageButton2);
        row3Icon = overlayLayout.findViewById(R.id.row8).findViewById(R.id.imageInput);
        row3ActionIcon = overlayLayout.findViewById(R.id.row8).findViewById(R.id.imageButton2);
        row4Icon = overlayLayout.findViewById(R.id.row9).findViewById(R.id.imageInput);
        row4ActionIcon = overlayLayout.findViewById(R.id.row9).findViewById(R.id.imageButton2);
        row1Icon.setImageResource(R.drawable.ic_education);
        row1ActionIcon.setImageResource(R.drawable.ic_hair);
        row2Icon.setImageResource(R.drawable.ic_lifestyle);
        row2ActionIcon.setImageResource(R.drawable.ic_drink);
        row3Icon.setImageResource(R.drawable.ic_children);
        row3ActionIcon.setImageResource(R.drawable.ic_smoking);
        row4Icon.setImageResource(R.drawable.ic_job);
        row4ActionIcon.setImageResource(R.drawable.ic_hobby);
        row1Icon.setContentDescription(getString(R.string.education));
        row1ActionIcon.setContentDescription(getString(R.string.hair));
        row2Icon.setContentDescription(getString(R.string.lifestyle));
        row2ActionIcon.setContentDescription(getString(R.string.drinking));
        row3Icon.setContentDescription(getString(R.string.children));
        row3ActionIcon.setContentDescription(getString(R.string.smoking));
        row4Icon.setContentDescription(getString(R.string.job));
        row4ActionIcon.setContentDescription(getString(R.string.hobbies));
        // recording and playing UI property definitions
        headerButton = overlayLayout.findViewById(R.id.playButton);
        headerButton.setOnClickListener(new SoundButtonListener(this, 0));
        progressCircle = overlayLayout.findViewById(R.id.progressCircle);
        micButton = overlayLayout.findViewById(R.id.row10).findViewById(R.id.btnLike);
        recordLayout = overlayLayout.findViewById(R.id.row10).findViewById(R.id.row3);
        micButton.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        attachButton = overlayLayout.findViewById(R.id.row10).findViewById(R.id.btnDislike);
        attachButton.setVisibility(View.GONE);
        ((AppCompatImageButton) overlayLayout.findViewById(R.id.btnBack2)).setVisibility(View.GONE);
        closeButton = overlayLayout.findViewById(R.id.row10).findViewById(R.id.btnSend);
        closeButton.setOnClickListener(new SoundButtonListener(this, 1));
        closeButton.setContentDescription(getString(R.string.cancel));
        // New layout params replace the close button's old ones, with the left margin taken from
        // the old right margin so both sides are equal; the old top and bottom margins are kept.
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams paramsOld = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
        layoutParams.setMargins(paramsOld.rightMargin, paramsOld.topMargin, paramsOld.rightMargin, paramsOld.bottomMargin);
        closeButton.setLayoutParams(layoutParams);
        chatHelper.bindViews(overlayLayout, titleText, bodyText, row1Title, row1Subtitle, row2Title, row2Subtitle,
                row3Title, row3Subtitle, row4Title, row4Subtitle, footerText, headerButton, messageItem, chatActivity);
        // Touches on the overlay go to SwipeListener, which gets this activity twice plus the
        // argument 0.
        overlayLayout.setOnTouchListener(new SwipeListener(this, this, 0));

    }

    public final void stopPlayer() {
        AppHelper.stopPlayback(mediaPlayer, playbackTask, progressCircle, headerButton, chatActivity, DEFAULT_FLAG);
    }

    /**
     * Rebuilds all display state from messages in fixed steps: item lists, sort, a possible
     * one-time trim, day headers, read marker, then partner read time. Callers must load or change
     * messages first. Each call clears displayItems in place and refills it.
     */
    public final void refreshMessageList() {

        ArrayList tempMessages = displayItems;

        // build chat message data
        tempMessages.clear();
        // Both lists are rebuilt from the same loop, which keeps messageItems index-aligned with
        // messages.
        messageItems.clear();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage messageItem = AppHelper.toMessage((HashMap) messages.get(i));
            tempMessages.add(messageItem);
            messageItems.add(messageItem);
        }
        // Sorting applies only to displayItems; messageItems keeps the stored order so its indexes
        // still point into messages.
        Collections.sort(tempMessages, new MessageComparator(9));

        // keep only the newest 1000 messages, then rebuild once
        if (!historyTrimmed && tempMessages.size() > 1000) {
            // The oldest (size minus 1000) sorted items are removed from messages through their
            // index in messageItems. Example: 1003 messages removes the first three sorted items.
            // The list is then saved and rebuilt once, and the flag stops a second trim.
            historyTrimmed = true;
            for (int k = 0; k < (tempMessages.size() - 1000); k++) {
                if (messageItems.contains(tempMessages.get(k))) {
                    int w = messageItems.indexOf(tempMessages.get(k));
                    // The index is looked up again on each pass, so earlier removals shifting the
                    // lists do not break the match.
                    if (messages.size() > w) {
                        messageItems.remove(w);
                        messages.remove(w);
                    }
                }
            }
            // The trimmed list is saved before the recursive rebuild.
            saveMessages();
            refreshMessageList();
            return;
        }
        else {
            // rightNow is moved back one day to serve as the "yesterday" reference, and refCal
            // stays at the current time as "today".
            Calendar rightNow = Calendar.getInstance();
            rightNow.add(Calendar.DAY_OF_YEAR, -1);
            Calendar refCal = Calendar.getInstance();
            m2:
            for (int i = 0; i < tempMessages.size(); i++) {
                // Each item is compared with the one before it by day of year and year; the first
                // item always gets a header, and later items get one only when the calendar day
                // changes.
                Date currentHeaderDate = ((ChatMessage) tempMessages.get(i)).time;
                Calendar currentHeader = Calendar.getInstance();
                currentHeader.setTime(currentHeaderDate);
                if (i > 0) {
                    Date lastHeaderDate = ((ChatMessage) tempMessages.get(i - 1)).time;
                    Calendar lastHeader = Calendar.getInstance();
                    lastHeader.setTime(lastHeaderDate);

                    if ((lastHeader.get(Calendar.DAY_OF_YEAR) == currentHeader.get(Calendar.DAY_OF_YEAR))
                            && (lastHeader.get(Calendar.YEAR) == currentHeader.get(Calendar.YEAR))) {
                        continue m2;
                    }
                }
                // The header is inserted at index i, so the current message moves to i+1.
                addDateHeader(currentHeader, refCal, rightNow, i);
                // skip past the message the header was inserted before
                i++;
            }
        }

        // The read marker is sent only when the chosen message's type equals partnerId and its
        // msgId differs from the one stored under "iReadKey_" plus partnerId; the stored key
        // prevents a new send on every refresh.
        if (tempMessages.size() > 0) {
            // read marker
            ChatMessage latestMessage = (ChatMessage) androidx.datastore.preferences.protobuf.e_2.h(1, tempMessages);
            if (latestMessage.type.equals(partnerId)) {
                String dataKey = "iReadKey_" + partnerId;
                if (!prefs.getString(dataKey, "").equals(latestMessage.msgId)) {
                    HashMap listDict2 = new HashMap();
                    listDict2.put("q", partnerId);
                    listDict2.put("r", myId);
                    listDict2.put("t", U4.m_2.a);
                    // The record ID is "read_" plus the message ID, and both listeners receive
                    // dataKey and the message.
                    FirebaseFirestore.getInstance().a("k")
                            .i("read_" + latestMessage.msgId).c(listDict2)
                            .addOnSuccessListener(new SuccessHandler(this, dataKey, latestMessage, 3))
                            .addOnFailureListener(new SendFailureListener(this, dataKey, latestMessage));
                }
            }
        }
        // read time
        String dataKey = "heReadKey_" + partnerId;
        // "heReadKey_" plus partnerId holds a JSON map with "msgID" and "time"; without it,
        // heReadTime is 0.
        if (prefs.getString(dataKey, null) != null) {
            Type typeB = (new StringMapToken()).b;
            String readString = prefs.getString(dataKey, null);
            HashMap listDict2 = gson.fromJson(readString, typeB);
            if (listDict2 == null) {
                listDict2 = new HashMap();
            }

            ArrayList<String> msgIds = new ArrayList<>();
            for (int i = 0; i < tempMessages.size(); i++) {
                msgIds.add(((ChatMessage) tempMessages.get(i)).msgId);
            }
            // When the stored msgID matches a displayed item, that item's time is used. Otherwise
            // the stored "time" string is parsed, and a missing value makes requireNonNull throw.
            if (msgIds.contains(listDict2.get("msgID"))) {
                int w = msgIds.indexOf(listDict2.get("msgID"));
                readTimes.put("heReadTime", ((ChatMessage) tempMessages.get(w)).time.getTime());
            }
            else {
                readTimes.put("heReadTime", Long.parseLong(Objects.requireNonNull((String) listDict2.get("time"))));
            }
        }
        else {
            readTimes.put("heReadTime", Long.parseLong("0"));
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout is set and prefs opened before the check below, so the redirect path still
        // has a content view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        chatActivity = this;
        chatHelper = new AppHelper();
        // initial settings
        prefs = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        // When FirebaseAuth's field f is null, StartIntro1 is opened without animation and this
        // activity finishes, skipping all setup below.
        if (FirebaseAuth.getInstance().f == null) {
            Intent intent = new Intent(this, StartIntro1.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        }
        else {
            Intent passedDataChat = getIntent();
            partnerId = passedDataChat.getStringExtra("userID");
            partnerName = passedDataChat.getStringExtra("userName");
            // Without a partner ID there is nothing to show, so the screen closes the same way
            // leaveChat does and returns before any view is bound.
            if (partnerId == null) {
                if (isTaskRoot()) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
                else {
                    finish();
                }
                return;
            }
            myId = ((com.google.firebase.auth.FirebaseUser) FirebaseAuth.getInstance().f).b.a;
            myName = prefs.getString("name", "");
            // Taken before any overlay or recording UI changes the window; the restore code relies
            // on these values.
            savedNavBarColor = getWindow().getNavigationBarColor();
            savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Every notification of this app is cleared on opening, not only those for this
            // partner.
            notificationManager.cancelAll();
            // UI property definitions
            toolbar = findViewById(R.id.toolbar);
            titleView = findViewById(R.id.toolbar_title);
            titleView.setText(partnerName);
            F(toolbar);
            Objects.requireNonNull(D()).Y();
            Objects.requireNonNull(D()).W(true);
            Objects.requireNonNull(D()).X();
            toolbar.setOnClickListener(new ChatButtonHandler(this, 0));
            sendButton = findViewById(R.id.chat_send);
            sendButton.setOnClickListener(new ChatButtonHandler(this, 1));
            inputField = findViewById(R.id.chat_input);
            inputField.setHint(R.string.message_input_hint);
            inputField.addTextChangedListener(new InputWatcher(this, 1));
            // blocked or not message
            if (partnerId.equals("developerNoReply")) {
                // The chat with "developerNoReply" is read-only: input and send stay disabled.
                inputField.setEnabled(false);
                sendButton.setEnabled(false);
            }
            // save and load chat text
            draftKey = "saveChat_" + partnerId;
            // Restoring the draft before updateSendButton means a saved draft shows the send icon
            // rather than attach.
            inputField.setText(prefs.getString(draftKey, ""));
            updateSendButton();
            // build chat message data from storage
            loadMessages();

            // Messages are loaded and displayItems built before the adapter is created below, so
            // the first layout already has the full list.
            refreshMessageList();
            // app rating
            boolean ein2 = prefs.getString("zBewertungMsg", "0").equals("2");
            ArrayList tempMessages1 = displayItems;
            // The rating request needs all of these: "zBewertungMsg" not equal to "2", more than
            // 12 display items (headers included), "howOftenOpen" above 2, more than one chat, a
            // connection, and a current time at or past "anfang3".
            if (!ein2 && (tempMessages1.size() > 12)) {
                    Type typeD = listType;
                    ArrayList<HashMap<String, String>> chats = gson.fromJson(prefs.getString("chatListArray", null), typeD);
                    if (chats == null) {
                        chats = new ArrayList<>();
                    }
                if ((prefs.getInt("howOftenOpen", 0) > 2) && (chats.size() > 1)) {
                    if (AppHelper.isConnected(chatActivity)) {
                        if ((prefs.getLong("anfang3", 0)) <= (Calendar.getInstance().getTimeInMillis())) {
                            HashMap listDict4 = new HashMap();
                            listDict4.put("a", "a");
                            listDict4.put("n", myName);
                            listDict4.put("t", U4.m_2.a);
                            FirebaseFirestore.getInstance().a("zBewertungMsg").i(myId).c(listDict4)
                                    .addOnCompleteListener(new ChatTaskListener(this, 1));
                        }
                    }
                }
            }
            // Activity result launcher for photo capture
            imageCaptureLauncher = u(
                    new ImagePickResultCallback(this, 0),
                    new androidx.fragment.app.H_2(3));
            // Activity result launcher for photo selection
            pickImageLauncher = u(
                    new ImagePickResultCallback(this, 1),
                    new androidx.fragment.app.H_2(3));
            // chat message data handling
            messageList = findViewById(R.id.chat_messages);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, 1, false);
            messageList.setLayoutManager(linearLayoutManager);
            // The adapter receives displayItems and readTimes by reference, so
            // refreshMessageList's in-place updates reach it; three ImagePickResultCallback
            // objects with arguments 2, 3 and 4 are wired as its callbacks.
            messageAdapter = new ChatAdapter2(this, displayItems, partnerId, readTimes, chatHelper, new ImagePickResultCallback(this, 2));
            messageAdapter.menuItems = new ImagePickResultCallback(this, 3);
            messageAdapter.title = new ImagePickResultCallback(this, 4);
            messageList.setAdapter(messageAdapter);
            // Starts at the last item; with an empty list this is position -1.
            messageList.scrollToPosition(tempMessages1.size() - 1);
            messageList.addOnLayoutChangeListener(new ChatLayoutListener(this));
            // The thread must be started before getLooper is called; the observer's handler then
            // runs on this background looper.
            HandlerThread chatThread = new HandlerThread("content_observer");
            observerThread = chatThread;
            chatThread.start();
            Looper looper = chatThread.getLooper();
            TaskHandler chatHandler = new TaskHandler(looper, 0);
            imageObserver = new ChatObserver(this, chatHandler);
            // Watches external image media and its descendants until onDestroy unregisters the
            // observer.
            getContentResolver().registerContentObserver(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    true,
                    imageObserver);
            q().a(this, new androidx.fragment.app.D_2(this, 3));
            // partner blocked me – hide input and disable send
            if (prefs.getString("heBlockedMe_" + partnerId, "no").equals("yes")) {
                // When the partner has blocked me, the whole input bar is hidden, and the dialog
                // offers only deleting the chat or cancelling.
                findViewById(R.id.chat_input_bar).setVisibility(View.GONE);
                inputField.setVisibility(View.GONE);
                sendButton.setVisibility(View.GONE);
                if (!isFinishing()) {
                    h.e_2 dialog = new A6.n_2(chatActivity).c();
                    dialog.setTitle(getString(R.string.user_left_chat));
                    dialog.i(-1, getString(R.string.delete_chat), new ChatDialogListener2(this, 0));
                    dialog.i(-2, getString(R.string.cancel), new DismissClickListener(21));
                    dialog.show();
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu chatMenu) {

        // In mode 2 no menu is inflated, yet true is still returned. Otherwise the first match
        // wins: the developer chat gets the info menu, then my block, then the partner's block,
        // then the normal chat menu.
        if (mode != 2) {
            if (partnerId.equals("developerNoReply")) {
                getMenuInflater().inflate(R.menu.info, chatMenu);
            } else {
                if (prefs.getString("iBlockedHim_" + partnerId, "no").equals("yes")) {
                    getMenuInflater().inflate(R.menu.chat_blocked, chatMenu);
                }
                else {
                    if (prefs.getString("heBlockedMe_" + partnerId, "no").equals("yes")) {
                        getMenuInflater().inflate(R.menu.chat_ended, chatMenu);
                    } else {
                        getMenuInflater().inflate(R.menu.chat, chatMenu);
                    }
                }
            }
        }

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        String dataKey;
        h.e_2 dialog;
        A6.n_2 chatReportDialog;
        int cola;

        switch (item.getItemId()) {
            // back
            case android.R.id.home:
                // While the overlay is open, the toolbar back arrow is consumed without leaving
                // the chat.
                if (mode != 2) {
                    leaveChat();
                }
                return true;
            // block/unblock
            case R.id.action_block:
                // Block, unblock and delete all need a connection; offline only the no-connection
                // dialog is shown.
                if (AppHelper.isConnected(this)) {
                    chatReportDialog = new A6.n_2(this);
                    if (prefs.getString("iBlockedHim_" + partnerId, "no").equals("yes")) {
                        chatReportDialog.o(R.string.unblock_title);
                        chatReportDialog.i(R.string.unblock_message);
                        chatReportDialog.n(getString(R.string.unblock), new ChatDialogListener2(this, 1));
                    }
                    else {
                        // dataKey here holds the positive button label: "delete chat" when the
                        // partner blocked me, otherwise "block user".
                        dataKey = getString(R.string.block_user);
                        h.b_2 alertParams = (h.b_2) chatReportDialog.c;
                        if (prefs.getString("heBlockedMe_" + partnerId, "no").equals("yes")) {
                            String title = getString(R.string.delete_chat);
                            alertParams.d = title;
                            dataKey = title;
                        } else {
                            alertParams.d = getString(R.string.block_user);
                            alertParams.f = getString(R.string.block_user_message, partnerName);
                        }
                        chatReportDialog.n(dataKey, new ChatDialogListener2(this, 2));
                    }
                    chatReportDialog.k(getString(R.string.cancel));
                    chatReportDialog.c().show();
                }
                else {
                    AppHelper.createNoConnectionDialog(chatActivity).show();
                }
                return true;
            // delete all
            case R.id.action_report:
                // One dialog serves two cases: delete when the partner blocked me, report
                // otherwise. Its positive label comes from dataKey, and the reason field is passed
                // to DialogClickListener.
                if (AppHelper.isConnected(this)) {
                    dialog = new A6.n_2(chatActivity).c();
                    if (prefs.getString("heBlockedMe_" + partnerId, "no").equals("yes")) {
                        dialog.setTitle(getString(R.string.delete_chat_title));
                        dialog.j(getString(R.string.cannot_be_undone));
                        dataKey = getString(R.string.delete_chat_title);
                    }
                    else {
                        dialog.setTitle(getString(R.string.report_user_title));
                        dialog.j(getString(R.string.report_user_message));
                        dataKey = getString(R.string.report);
                    }
                    AppCompatEditText un_input = new AppCompatEditText(chatActivity, null);
                    // Converts 20 dp to pixels, rounded to nearest; for example, density 2.0 gives
                    // 40.5, truncated to 40.
                    cola = (int)(getResources().getDisplayMetrics().density * 20.0f + 0.5f);
                    un_input.setInputType(InputType.TYPE_CLASS_TEXT);
                    un_input.setHint(getString(R.string.report_reason));
                    // The reason text is limited to 400 characters.
                    un_input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(400)});
                    h.d_2 adBuilder = dialog.f;
                    adBuilder.h = un_input;
                    adBuilder.i = 0;
                    adBuilder.n = true;
                    adBuilder.j = cola;
                    adBuilder.k = 0;
                    adBuilder.l = cola;
                    adBuilder.m = 0;
                    dialog.i(-1, dataKey, new DialogClickListener(1, this, un_input));
                    dialog.i(-2, getString(R.string.cancel), new DismissClickListener(22));
                    dialog.show();
                }
                else {
                    AppHelper.createNoConnectionDialog(chatActivity).show();
                }
                return true;
            // instructions
            case R.id.action_info:
                dialog = new A6.n_2(this).c();
                dialog.setTitle("Bridezo");
                dialog.j(getString(R.string.chat_instructions));
                dialog.i(-1, "OK", new DismissClickListener(23));
                dialog.show();
                // Only the info case falls through to super.onOptionsItemSelected; the other
                // handled cases return true first.
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // notify open chat
        IntentFilter i = new IntentFilter();
        // Listens only for the "NEW_PUSH" action while the screen is started.
        i.addAction("NEW_PUSH");
        u0.b_2.a(this).b(newPushReceiver, i);
        // "openChat" names the partner whose chat is visible; onStop removes it, so it is set only
        // between start and stop.
        prefs.edit().putString("openChat", partnerId).apply();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Unregisters from the same u0.b_2 instance used in onStart.
        u0.b_2.a(this).d(newPushReceiver);

        // Removing "openChat" here mirrors its write in onStart.
        PrefsHelper.remove(prefs, "openChat");

        // stop recording or playback
        if (mediaPlayer != null) {
            stopPlayer();
            mediaPlayer = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The observer is unregistered before its thread is quit, so no callback is queued on a
        // stopped looper.
        if (imageObserver != null) {
            getContentResolver().unregisterContentObserver(imageObserver);
            imageObserver = null;
        }
        if (observerThread != null) {
            observerThread.quit();
            observerThread = null;
        }
    }

}
