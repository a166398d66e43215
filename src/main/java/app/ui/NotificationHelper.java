/*
 * Turns push-message payloads into local app state and turns a search radius into longitude cells.
 * handleMessage checks which keys the payload map holds and treats it as one of several kinds: a
 * chat message, a like or match, a block change, a profile notice, a warning or ban, a credit or
 * reset notice, a delivery or read receipt, or a logout. It then rewrites JSON lists and maps kept
 * in one private SharedPreferences file. applyBan stores a ban end time in that same file and, for
 * non-audio bans, queues a delete of the user's Firestore document. getLongitudeCells uses
 * eastLongitude and westLongitude to find the longitude span around a point, then splits it into
 * labelled cells per degree.
 */
package app.ui;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;

import app.async.DirectExecutor;
import app.async.QueueWorker;
import app.async.TaskQueue;
import app.async.VoidContinuation;
import com.google.firebase.auth.FirebaseUser;
import app.client.WriteClient;
import app.client.WriteTask;
import store.DocRef;
import app.mutation.DeleteWrite;
import app.mutation.WriteCondition;
import com.bridezo.android.R;
import util.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds only static methods and no fields. All lasting state lives in the preferences file that
 * applyBan and handleMessage open by the same name, so each method sees the other's writes. For
 * example, applyBan sets "banned" and handleMessage removes it on a "u" warning.
 */
public abstract class NotificationHelper {
	/**
	 * Computes the ban end as startTime plus a duration chosen by code and stores it under
	 * "banned" or "bannedAudio". For every type other than 2 it also tries to delete the user's
	 * document. startTime must parse as a long and duration must be non-null; otherwise parseLong
	 * or the string switch throws before anything is stored.
	 */
	public static void applyBan(String duration, String startTime, int type, Context context) {
		String key;
		// Type 2 selects the audio key. Any other value, including the 1 that handleMessage passes
		// for "w" warnings, uses the general key.
		if (type != 2) key = "banned";
		else key = "bannedAudio";
		double days;
		// Codes "1" to "4" map to 7, 30, 90 and 365 days; any other string falls to 730 days.
		switch (duration) {
			case "1":
				days = 7;
				break;
			case "2":
				days = 30;
				break;
			case "3":
				days = 90;
				break;
			case "4":
				days = 365;
				break;
			default:
				days = 730;
		}
		// days is a double, so the product is computed in floating point before the cast. Example:
		// duration "2" with startTime "1000" gives 30 × 86,400,000 = 2,592,000,000, plus 1000,
		// stored as 2,592,001,000.
		long until = (long) (days * 24 * 60 * 60 * 1000 + Long.parseLong(startTime));
		// Uses the same file name and private mode as handleMessage, which later reads "warning"
		// keys and removes the ban keys stored here.
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.bridezo.android", ContextWrapper.MODE_PRIVATE);
		sharedPreferences.edit().putLong(key, until).apply();
		if (type != 2) {
			AppHelper appHelper = new AppHelper();
			FirebaseUser user = FirebaseAuth.getInstance().f;
			// The delete is tried only when AppHelper reports the device online and the user read
			// from FirebaseAuth is non-null. Otherwise only the local end time is stored and
			// "updated1" stays unchanged.
			if (appHelper.isOnline(context) && user != null) {
				// Deletes the user's document in collection "p"
				DocRef document = FirebaseFirestore.getInstance().collection("p").document(((FirebaseUser) user).info.uid);
				// The delete goes straight through the client's async queue: one DeleteWrite with
				// WriteCondition.NONE for the document key is wrapped in a WriteTask together with
				// a fresh TaskCompletionSource and then enqueued.
				WriteClient client = document.firestore.client;
				List writes = Collections.singletonList(new DeleteWrite(document.key, WriteCondition.NONE));
				synchronized ((QueueWorker) ((TaskQueue) client.asyncQueue).worker) {}
				TaskCompletionSource source = new TaskCompletionSource<>();
				WriteTask writeTask = new WriteTask(client, writes, source, 6);
				((TaskQueue) client.asyncQueue).enqueue(writeTask);
				// The method does not block on this task; it returns as soon as the write is
				// queued.
				source.getTask().continueWith(DirectExecutor.INSTANCE, VoidContinuation.INSTANCE);
				// "updated1" gets the current time right after queueing, before the delete has
				// finished, so it marks the attempt rather than a confirmed delete.
				sharedPreferences.edit().putLong("updated1", Calendar.getInstance().getTimeInMillis()).apply();
			}
		}
	}

	/**
	 * Routes one payload by the first matching key group, in this order: "m" with "t", then "n",
	 * then "b", then "qInfo", then everything else, which covers "w", "wa" and several further
	 * keys. Each branch loads the JSON it needs from preferences, edits it in memory and writes it
	 * back with apply. mode takes part in several branches. Mode 0 also marks chats as not opened.
	 * Mode 2 leaves names empty or keeps stored names, and skips the received-from list.
	 */
	public static void handleMessage(HashMap map, Context context, int mode) {
		FirebaseUser user = FirebaseAuth.getInstance().f;
		// When the user read from FirebaseAuth is null, the payload is dropped and nothing is
		// stored or queued.
		if (user == null) {
			return;
		}
		SharedPreferences sharedPreferences = context.getSharedPreferences("com.bridezo.android", 0);
		Gson gson = new Gson();
		AppHelper appHelper = new AppHelper();
		// Gson returns null for a null string, so a missing "chatListArray" becomes an empty list
		// here. Every list and map read below is null-checked the same way.
		String chatListJson = sharedPreferences.getString("chatListArray", null);
		Type mapListType = new MapListTypeToken().type;
		ArrayList chatList = (ArrayList) gson.fromJson(chatListJson, mapListType);
		if (chatList == null) {
			chatList = new ArrayList<>();
		}
		// "notOpenedArray" is one list of chat ids shared by every branch that adds or removes a
		// not-opened mark. It is written back only when it changes.
		String notOpenedJson = sharedPreferences.getString("notOpenedArray", null);
		Type stringListType = new StringListTypeToken2().type;
		ArrayList notOpened = (ArrayList) gson.fromJson(notOpenedJson, stringListType);
		if (notOpened == null) {
			notOpened = new ArrayList<>();
		}
		// chatUserIds and chatTimes are built in the same order as chatList, so an index found in
		// chatUserIds points to the matching entry and its time. They are not refreshed when
		// chatList is changed later in this call.
		ArrayList chatUserIds = new ArrayList<>();
		ArrayList chatTimes = new ArrayList<>();
		for (int index = 0; index < chatList.size(); index++) {
			chatUserIds.add((String) ((HashMap) chatList.get(index)).get("userID"));
			if (((HashMap) chatList.get(index)).get("timeInt") != null) {
				chatTimes.add(Long.valueOf(Long.parseLong((String) ((HashMap) chatList.get(index)).get("timeInt"))));
			} else {
				// An entry without "timeInt" gets the current time, so an incoming timestamp
				// replaces it only if it is later than now. Example: now is 5000 and the payload
				// "t" is 4000; 4000 > 5000 fails and the entry is kept.
				chatTimes.add(Long.valueOf(Calendar.getInstance().getTimeInMillis()));
			}
		}
		// The sender comes from "i", or from "ii" only when "i" is absent. senderId can still be
		// null when neither key is present; some branches below then fill it from "y".
		String senderId = (String) map.get("i");
		if (map.get("i") == null && map.get("ii") != null) {
			senderId = (String) map.get("ii");
		}
		String documentId = (String) map.get("y");
		String userName = (String) map.get("u");
		String time = (String) map.get("t");
		String text = (String) map.get("m");
		long timeValue;
		// "t" must be a numeric string or parseLong throws. "newestTimestamp" only moves forward.
		// Example: stored "100" and payload "150" stores "150"; payload "90" leaves "100".
		if (map.get("t") != null) {
			timeValue = Long.parseLong(time);
			long newest = Long.parseLong(sharedPreferences.getString("newestTimestamp", "0"));
			if (Long.parseLong((String) map.get("t")) > newest) {
				sharedPreferences.edit().putString("newestTimestamp", (String) map.get("t")).apply();
			}
		} else {
			// Without "t" the time is 0, so the "newer than stored" checks below fail against any
			// stored time of 0 or more.
			timeValue = 0L;
		}
		// This branch needs both text and time. senderId must be non-null here, or the equals call
		// below throws.
		if (map.get("m") != null && map.get("t") != null) {
			// Chat message
			FirebaseUser userImpl = (FirebaseUser) user;
			String chatId;
			// When the sender is the current user and "q" is set, the message is filed under the
			// chat named by "q"; otherwise it is filed under the sender. chatId then keys both
			// "messagesArray_" and the chat list entry.
			if (senderId.equals(userImpl.info.uid) && map.get("q") != null) {
				chatId = (String) map.get("q");
			} else {
				chatId = senderId;
			}
			ArrayList messages = (ArrayList) androidx.datastore.preferences.protobuf.e_2.i(mapListType, gson,
					sharedPreferences.getString("messagesArray_" + chatId, null));
			if (messages == null) {
				messages = new ArrayList<>();
			}
			ArrayList deletedMessages = (ArrayList) androidx.datastore.preferences.protobuf.e_2.i(stringListType, gson,
					sharedPreferences.getString("theDeletedMsgArr", null));
			// A message id listed in "theDeletedMsgArr" ends the call before any list is touched,
			// so a late push cannot restore a deleted message.
			if ((deletedMessages == null ? new ArrayList<>() : deletedMessages).contains(documentId)) {
				Log.i("hallo", "theDeletedMsgArr contains documentid");
				return;
			}
			// Texts with this prefix are handled as images, and the whole text doubles as the file
			// name and storage name of the image.
			if (text.startsWith("img1357")) {
				ArrayList messageTexts = new ArrayList<>();
				for (int index = 0; index < messages.size(); index++) {
					messageTexts.add((String) ((HashMap) messages.get(index)).get("text"));
				}
				// Without "d" the text gets a leading space, so it no longer starts with the
				// prefix. It is stored as a plain string and no download starts.
				if (map.get("d") == null) {
					text = " ".concat(text);
				} else if (messageTexts.contains(text.replace("img1357", "img1357opened"))) {
					text = text.replace("img1357", "img1357opened");
				} else if (!messageTexts.contains(text)) {
					// Download the image into the app's private "s" directory
					File dir = new ContextWrapper(context).getDir("s", Context.MODE_PRIVATE);
					// The file is named after the message text plus ".jpg". This branch runs only
					// when the text is not already among the stored message texts, so a repeated
					// push does not fetch the image again.
					File imageFile = new File(dir, text.concat(".jpg"));
					// The text comes from the payload and may contain path segments. The download
					// is skipped when the resolved file would land outside the "s" directory.
					if (isInsideDir(dir, imageFile)) {
						// The storage path is "s/" + this user's uid + "/" + the message text, so
						// it lies under the receiver's uid, not the sender's.
						StorageReference imageRef = FirebaseStorage.getInstance().getReference()
								.child("s/" + userImpl.info.uid + "/" + text);
						// The download runs asynchronously and the message is stored below without
						// waiting for it. SuccessHandler2 and ErrorLogFailureListener are attached
						// as its listeners.
						FileDownloadTask downloadTask = imageRef.getFile(imageFile);
						SuccessHandler2 onSuccess = new SuccessHandler2(6);
						downloadTask.b.a(null, null, onSuccess);
						downloadTask.a(new ErrorLogFailureListener(12));
					}
				}
			}
			String itemType;
			String emptyName;
			// A chat from "developerNoReply" with iType "developerReview" gets its text replaced
			// by the localized review request, built from the stored "name". Its id is fixed to
			// "developerReview", so repeated requests share one message id and are stored once.
			if (chatId.equals("developerNoReply") && (itemType = (String) map.get("iType")) != null
					&& itemType.equals("developerReview")) {
				emptyName = "";
				text = context.getString(R.string.review_request, sharedPreferences.getString("name", ""));
				documentId = "developerReview";
			} else {
				emptyName = "";
			}
			// Outside mode 2 the chat id is added to "receivedMsgFrom" once; mode 2 leaves that
			// list untouched.
			if (mode != 2) {
				ArrayList receivedFrom = (ArrayList) androidx.datastore.preferences.protobuf.e_2.i(stringListType, gson,
						sharedPreferences.getString("receivedMsgFrom", null));
				if (receivedFrom == null) {
					receivedFrom = new ArrayList<>();
				}
				if (!receivedFrom.contains(chatId)) {
					receivedFrom.add(chatId);
					PrefsHelper.putString(sharedPreferences, "receivedMsgFrom", gson.toJson(receivedFrom));
				}
			}
			// Mode 2 stores an empty name for a new chat entry. An update in mode 2 copies the
			// existing name back in below.
			String displayName = mode != 2 ? userName : emptyName;
			HashMap chatEntry = new HashMap<>();
			chatEntry.put("userName", displayName);
			chatEntry.put("userID", chatId);
			chatEntry.put("text", text);
			chatEntry.put("timeInt", time);
			chatEntry.put("msgID", documentId);
			// A chat not yet in the list is appended whatever its time. An existing chat is
			// replaced only by a strictly newer message, so a late, older push cannot overwrite
			// the preview. Example: stored timeInt 2000 and payload t 1999 leave the entry as is.
			if (!chatUserIds.contains(chatId)) {
				chatList.add(chatEntry);
				PrefsHelper.putString(sharedPreferences, "chatListArray", gson.toJson(chatList));
			} else {
				int indexOf = chatUserIds.indexOf(chatId);
				if (timeValue > (Long) chatTimes.get(indexOf)) {
					if (mode == 2) {
						chatEntry.put("userName", (String) ((HashMap) chatList.get(indexOf)).get("userName"));
					}
					chatList.set(indexOf, chatEntry);
					PrefsHelper.putJson(gson, chatList, sharedPreferences.edit(), "chatListArray");
				}
			}
			// Messages are deduplicated by msgID, so a push delivered twice adds one message. The
			// not-opened mark is set only when a message was actually added and mode is 0.
			ArrayList messageIds = new ArrayList<>();
			for (int index = 0; index < messages.size(); index++) {
				messageIds.add((String) ((HashMap) messages.get(index)).get("msgID"));
			}
			HashMap message = new HashMap<>();
			message.put("text", text);
			message.put("time", time);
			message.put("sender", senderId);
			message.put("msgID", documentId);
			if (!messageIds.contains(documentId)) {
				messages.add(message);
				PrefsHelper.putJson(gson, messages, sharedPreferences.edit(), "messagesArray_".concat(chatId));
				if (!notOpened.contains(chatId) && mode == 0) {
					notOpened.add(chatId);
					PrefsHelper.putJson(gson, notOpened, sharedPreferences.edit(), "notOpenedArray");
				}
			}
		} else if (map.get("n") != null) {
			// Like or match
			if (senderId == null && documentId != null) {
				// With no sender key in the payload, the "y" value is used as the sender id for
				// the rest of this branch.
				Log.i("hallo", "use old document id");
				senderId = documentId;
			}
			// "likedMeDic" maps sender ids to stored profile maps.
			HashMap storedLikes = (HashMap) gson.fromJson(sharedPreferences.getString("likedMeDic", null), new MapTypeToken().type);
			HashMap likedMe = storedLikes == null ? new HashMap<>() : storedLikes;
			// The six photo slots are read from keys "0" to "5" in order, with null where a key is
			// missing. The payload is dropped when AppHelper.isComplete rejects this list.
			ArrayList photos = new ArrayList<>();
			photos.add((String) map.get("0"));
			photos.add((String) map.get("1"));
			photos.add((String) map.get("2"));
			photos.add((String) map.get("3"));
			photos.add((String) map.get("4"));
			photos.add((String) map.get("5"));
			if (!AppHelper.isComplete(photos)) {
				return;
			}
			HashMap profile = new HashMap<>();
			// The profile keeps every payload key except the photo slots, "y" and "z", and carries
			// the photos as a list under "f". It is stored later either under the sender's id or
			// inside "likedMeDic".
			profile.putAll(map);
			profile.remove("0");
			profile.remove("1");
			profile.remove("2");
			profile.remove("3");
			profile.remove("4");
			profile.remove("5");
			profile.remove("y");
			profile.remove("z");
			profile.put("f", photos);
			// Without "t" the profile gets the receipt time as a string.
			if (time != null) {
				profile.put("t", time);
			} else {
				profile.put("t", String.valueOf(Calendar.getInstance().getTimeInMillis()));
			}
			// "au2" is replaced by "au" set to the receipt time, not to the payload value.
			if (map.get("au2") != null) {
				profile.put("au", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				profile.remove("au2");
			}
			// Every like or match clears an earlier block flag for this sender before the branches
			// split. This also happens when neither "z" nor the location keys are present.
			sharedPreferences.edit().remove("heBlockedMe_" + senderId).apply();
			if (map.get("z") != null) {
				// A match removes the sender's id from "loveIDs" through AppHelper.
				appHelper.removeId(context, senderId, "loveIDs");
				String chatText;
				// A non-empty "zb" is also stored as a chat message from the sender. It gets the
				// prefix "MATCH & POWER-BOOSTER:" when "z" is "m" and "POWER-BOOSTER:" otherwise.
				if (map.get("zb") != null) {
					if (!((String) map.get("zb")).equals("")) {
						String messageText;
						if (((String) map.get("z")).equals("m")) {
							messageText = "MATCH & POWER-BOOSTER:\n" + (String) map.get("zb");
						} else {
							messageText = "POWER-BOOSTER:\n" + (String) map.get("zb");
						}
						ArrayList messages = (ArrayList) androidx.datastore.preferences.protobuf.e_2.i(mapListType, gson,
								sharedPreferences.getString("messagesArray_" + senderId, null));
						if (messages == null) {
							messages = new ArrayList<>();
						}
						ArrayList receivedFrom = (ArrayList) androidx.datastore.preferences.protobuf.e_2.i(stringListType, gson,
								sharedPreferences.getString("receivedMsgFrom", null));
						if (receivedFrom == null) {
							receivedFrom = new ArrayList<>();
						}
						if (!receivedFrom.contains(senderId)) {
							receivedFrom.add(senderId);
							PrefsHelper.putString(sharedPreferences, "receivedMsgFrom", gson.toJson(receivedFrom));
						}
						ArrayList messageIds = new ArrayList<>();
						for (int index = 0; index < messages.size(); index++) {
							messageIds.add((String) ((HashMap) messages.get(index)).get("msgID"));
						}
						HashMap message = new HashMap<>();
						message.put("text", messageText);
						message.put("time", time);
						message.put("sender", senderId);
						message.put("msgID", senderId + "_" + time);
						// The message id is senderId + "_" + time, so the same push twice stores
						// one message. With time null the id ends in "null".
						if (!messageIds.contains(senderId + "_" + time)) {
							messages.add(message);
							String json = gson.toJson(messages);
							sharedPreferences.edit().putString("messagesArray_" + senderId, json).apply();
							if (!notOpened.contains(senderId) && mode == 0) {
								notOpened.add(senderId);
								PrefsHelper.putString(sharedPreferences, "notOpenedArray", gson.toJson(notOpened));
							}
						}
						chatText = ((String) map.get("zb")).equals("") && !((String) map.get("z")).equals("m")
								? context.getString(R.string.booster_match, map.get("n")) + " " + context.getString(R.string.write_first_message) : messageText;
					} else {
						// A "zb" that is empty or missing stores no message; the preview gets the
						// localized greeting instead.
						chatText = context.getString(R.string.match_say_hello);
					}
				} else {
					chatText = context.getString(R.string.match_say_hello);
				}
				// The preview entry takes its name from "n" and uses the same senderId_time id as
				// the stored message.
				HashMap chatEntry = new HashMap<>();
				chatEntry.put("userName", (String) map.get("n"));
				chatEntry.put("userID", senderId);
				chatEntry.put("text", chatText);
				chatEntry.put("timeInt", time);
				chatEntry.put("msgID", senderId + "_" + time);
				String notOpenedList;
				// Unlike the chat branch, both the new-chat path and the newer-update path here
				// mark the chat not opened in mode 0. With time null, timeValue is 0, so an
				// existing chat keeps its preview.
				if (!chatUserIds.contains(senderId)) {
					chatList.add(chatEntry);
					String json = gson.toJson(chatList);
					sharedPreferences.edit().putString("chatListArray", json).apply();
					if (!notOpened.contains(senderId) && mode == 0) {
						notOpened.add(senderId);
						notOpenedList = gson.toJson(notOpened);
						PrefsHelper.putString(sharedPreferences, "notOpenedArray", notOpenedList);
					}
				} else {
					int indexOf = chatUserIds.indexOf(senderId);
					if (timeValue > (Long) chatTimes.get(indexOf)) {
						chatList.set(indexOf, chatEntry);
						String json = gson.toJson(chatList);
						sharedPreferences.edit().putString("chatListArray", json).apply();
						if (!notOpened.contains(senderId) && mode == 0) {
							notOpened.add(senderId);
							notOpenedList = gson.toJson(notOpened);
							PrefsHelper.putString(sharedPreferences, "notOpenedArray", notOpenedList);
						}
					}
				}
				// A match takes the sender out of "likedMeDic" and "notClickedArray", so a matched
				// profile no longer counts as a pending like.
				if (likedMe.containsKey(senderId)) {
					likedMe.remove(senderId);
					String json = gson.toJson(likedMe);
					sharedPreferences.edit().putString("likedMeDic", json).apply();
					ArrayList notClicked = (ArrayList) gson.fromJson(sharedPreferences.getString("notClickedArray", null), stringListType);
					if (notClicked == null) {
						notClicked = new ArrayList<>();
					}
					if (notClicked.contains(senderId)) {
						notClicked.remove(senderId);
						PrefsHelper.putJson(gson, notClicked, sharedPreferences.edit(), "notClickedArray");
					}
				}
				// The raw "l1" and "l2" strings are dropped, and the profile is saved under the
				// sender's id as its own preferences key.
				profile.remove("l1");
				profile.remove("l2");
				sharedPreferences.edit().putString(senderId, gson.toJson(profile)).apply();
			} else if (map.get("l1") != null && map.get("l2") != null) {
				ArrayList notClicked = (ArrayList) gson.fromJson(sharedPreferences.getString("notClickedArray", null), stringListType);
				if (notClicked == null) {
					notClicked = new ArrayList<>();
				}
				ArrayList location = new ArrayList<>();
				// Both values must parse as doubles, or Double.valueOf throws. They are kept in
				// payload order as a two-element list under "l".
				location.add(0, Double.valueOf((String) map.get("l1")));
				location.add(1, Double.valueOf((String) map.get("l2")));
				profile.remove("l1");
				profile.remove("l2");
				profile.put("l", location);
				// A sender seen for the first time is added to "notClickedArray", and "redLikeInt"
				// is set to "2". A repeat like only refreshes the stored profile.
				if (!likedMe.containsKey(senderId) && !notClicked.contains(senderId)) {
					notClicked.add(senderId);
					sharedPreferences.edit().putString("notClickedArray", gson.toJson(notClicked)).apply();
					sharedPreferences.edit().putString("redLikeInt", "2").apply();
				}
				// put replaces any earlier profile for this sender, so the newest like wins.
				likedMe.put(senderId, profile);
				PrefsHelper.putString(sharedPreferences, "likedMeDic", gson.toJson(likedMe));
			}
		} else if (map.get("b") != null) {
			// Block state
			if (senderId == null) {
				// Without "i" or "ii", the "y" value names the other user.
				senderId = (String) map.get("y");
			}
			// "b" equal to "y" sets the flag; any other value clears it.
			if (((String) map.get("b")).equals("y")) {
				sharedPreferences.edit().putString("heBlockedMe_" + senderId, "yes").apply();
				if (chatUserIds.contains(senderId)) {
					int indexOf = chatUserIds.indexOf(senderId);
					HashMap entry = (HashMap) chatList.get(indexOf);
					// The preview is replaced with the user_left_chat text only when the existing
					// entry has a "userName". The new entry keeps that name and uses senderId_time
					// as its msgID.
					if (entry.containsKey("userName")) {
						HashMap blockedEntry = new HashMap<>();
						blockedEntry.put("userName", (String) entry.get("userName"));
						blockedEntry.put("userID", senderId);
						blockedEntry.put("text", context.getString(R.string.user_left_chat));
						blockedEntry.put("timeInt", time);
						blockedEntry.put("msgID", senderId + "_" + time);
						chatList.set(indexOf, blockedEntry);
						PrefsHelper.putJson(gson, chatList, sharedPreferences.edit(), "chatListArray");
						// The chat is also taken out of "notOpenedArray", so it no longer counts
						// as not opened.
						if (notOpened.contains(senderId)) {
							notOpened.remove(senderId);
							PrefsHelper.putJson(gson, notOpened, sharedPreferences.edit(), "notOpenedArray");
						}
					}
				}
			} else {
				sharedPreferences.edit().remove("heBlockedMe_" + senderId).apply();
			}
		} else if (map.get("qInfo") != null) {
			// The "qInfo" text is stored as is, "showMyProfile" is set to "2" and "qInfoInt" is
			// reset to 0.
			sharedPreferences.edit().putString("showMyProfile", "2").apply();
			sharedPreferences.edit().putString("qInfo", (String) map.get("qInfo")).apply();
			sharedPreferences.edit().putInt("qInfoInt", 0).apply();
		} else {
			String bannedKey;
			// "w" is checked before "wa", so a payload carrying both is handled only as a general
			// warning.
			if (map.get("w") != null) {
				String warning = (String) map.get("w");
				if ("w".equals(warning)) {
					PrefsHelper.putString(sharedPreferences, "warning", "w");
					return;
				}
				// "u" falls through to removing "banned" at the end. "i" stores the current date
				// from AppHelper. Any other value is treated as a ban duration code for applyBan.
				if (!"u".equals(warning)) {
					if ("i".equals(warning)) {
						sharedPreferences.edit().putLong("warningLong", appHelper.currentDate(context).getTime()).apply();
						return;
					}
					// Without "t" a ban code is ignored, because applyBan needs a start time.
					if (time != null) {
						applyBan(warning, time, 1, context);
					}
					return;
				}
				bannedKey = "banned";
			} else {
				// With neither "w" nor "wa", the remaining keys are tried in this order: "d",
				// "vip", "specialCredit", "cheatPower", "reloadR", then the delivery and
				// read-receipt patterns, then "logout". The first match handles the payload and
				// returns.
				if (map.get("wa") == null) {
					int index = 0;
					if (map.get("d") != null) {
						// An image message was opened
						ArrayList chatTexts = new ArrayList<>();
						for (int chatIndex = 0; chatIndex < chatList.size(); chatIndex++) {
							chatTexts.add((String) ((HashMap) chatList.get(chatIndex)).get("text"));
						}
						// Here "d" names the chat and "y" holds the full image text, so both the
						// chat preview and that chat's messages are rewritten.
						String chatId = (String) map.get("d");
						String imageName = (String) map.get("y");
						// The preview is looked up by text across all chats, not by chat id, and
						// only the first entry with that text changes.
						if (chatTexts.contains(imageName)) {
							int indexOf = chatTexts.indexOf(imageName);
							HashMap entry = (HashMap) chatList.get(indexOf);
							// Example: "img1357abc" becomes "img1357openedabc". replace strips
							// every occurrence of the prefix before the opened prefix is added.
							entry.put("text", "img1357opened" + imageName.replace("img1357", ""));
							chatList.set(indexOf, entry);
							PrefsHelper.putString(sharedPreferences, "chatListArray", gson.toJson(chatList));
						}
						ArrayList messages = (ArrayList) gson.fromJson(sharedPreferences.getString("messagesArray_" + chatId, null), mapListType);
						if (messages == null) {
							messages = new ArrayList<>();
						}
						ArrayList messageTexts = new ArrayList<>();
						for (; index < messages.size(); index++) {
							messageTexts.add((String) ((HashMap) messages.get(index)).get("text"));
						}
						if (messageTexts.contains(imageName)) {
							int indexOf = messageTexts.indexOf(imageName);
							HashMap entry = (HashMap) messages.get(indexOf);
							entry.put("text", "img1357opened" + imageName.replace("img1357", ""));
							messages.set(indexOf, entry);
							String json = gson.toJson(messages);
							sharedPreferences.edit().putString("messagesArray_" + chatId, json).apply();
						}
						return;
					}
					// "0" removes "vipKey" and any other value stores it; AppHelper.applyVip runs
					// in both cases.
					if (map.get("vip") != null) {
						if (((String) map.get("vip")).equals("0")) {
							PrefsHelper.remove(sharedPreferences, "vipKey");
						} else {
							sharedPreferences.edit().putString("vipKey", (String) map.get("vip")).apply();
						}
						appHelper.applyVip(context, sharedPreferences);
						return;
					}
					// Each "special" count present is added to its stored counter, and both values
					// must parse as int. Example: stored "extraLikes" "3" with "specialLikes" "5"
					// stores "8".
					if (map.get("specialCredit") != null) {
						if (map.get("specialLikes") != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							int current = Integer.parseInt(sharedPreferences.getString("extraLikes", "0"));
							editor.putString("extraLikes",
									String.valueOf(Integer.parseInt((String) map.get("specialLikes")) + current))
									.apply();
						}
						if (map.get("specialSwipes") != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							int current = Integer.parseInt(sharedPreferences.getString("extraSwipes", "0"));
							editor.putString("extraSwipes",
									String.valueOf(Integer.parseInt((String) map.get("specialSwipes")) + current))
									.apply();
						}
						if (map.get("specialMatch") != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							int current = Integer.parseInt(sharedPreferences.getString("extraMatch", "0"));
							editor.putString("extraMatch",
									String.valueOf(Integer.parseInt((String) map.get("specialMatch")) + current))
									.apply();
						}
						if (map.get("specialBoost") != null) {
							SharedPreferences.Editor editor = sharedPreferences.edit();
							int current = Integer.parseInt(sharedPreferences.getString("extraBoost", "0"));
							editor.putString("extraBoost",
									String.valueOf(Integer.parseInt((String) map.get("specialBoost")) + current))
									.apply();
						}
						// A left reset clears "dislikeIDs" and "nextTimeQuery" and sets
						// "reloadInt" to "2".
						if (map.get("specialResetLeft") != null) {
							sharedPreferences.edit().remove("dislikeIDs").apply();
							sharedPreferences.edit().putString("reloadInt", "2").apply();
							sharedPreferences.edit().remove("nextTimeQuery").apply();
						}
						if (map.get("specialResetRight") != null) {
							// Keep only the liked ids that already have a chat
							HashMap keptLikes = new HashMap<>();
							appHelper.currentDate(context);
							// An entry survives when its key is among the chat user ids loaded at
							// the start of the call. The same reload flags are set as for a left
							// reset.
							HashMap loveIds = (HashMap) gson.fromJson(sharedPreferences.getString("loveIDs", ""), new StringMapTypeToken().getType());
							for (Iterator iterator = (loveIds == null ? new HashMap<>() : loveIds).entrySet().iterator(); iterator.hasNext();) {
								Map.Entry entry = (Map.Entry) iterator.next();
								if (chatUserIds.contains(entry.getKey())) {
									keptLikes.put((String) entry.getKey(), (String) entry.getValue());
								}
							}
							String json = gson.toJson(keptLikes);
							sharedPreferences.edit().putString("loveIDs", json).apply();
							sharedPreferences.edit().putString("reloadInt", "2").apply();
							sharedPreferences.edit().remove("nextTimeQuery").apply();
						}
						return;
					}
					// Each "cheatPower" notice applies once per "y" id, which is recorded in
					// "cheatArray". A later push with the same id returns without any change.
					if (map.get("cheatPower") != null) {
						ArrayList cheatIds = (ArrayList) gson.fromJson(sharedPreferences.getString("cheatArray", null), stringListType);
						if (cheatIds == null) {
							cheatIds = new ArrayList<>();
						}
						if (!cheatIds.contains(documentId)) {
							cheatIds.add(documentId);
							PrefsHelper.putJson(gson, cheatIds, sharedPreferences.edit(), "cheatArray");
							String product = (String) map.get("cheatPower");
							// Known product ids take 30, 6 or 60 from "extraBoost", with no lower
							// limit. Example: stored "10" minus 30 stores "-20". Unknown ids are
							// only recorded.
							switch (product) {
								case "5power_bridezo_android":
									sharedPreferences.edit()
											.putString("extraBoost",
											String.valueOf(Integer.parseInt(sharedPreferences.getString("extraBoost",
											"0")) - 30)).apply();
									return;
								case "4power_bridezo_android":
									sharedPreferences.edit()
											.putString("extraBoost",
											String.valueOf(Integer.parseInt(sharedPreferences.getString("extraBoost",
											"0")) - 6)).apply();
									return;
								case "6power_bridezo_android":
									sharedPreferences.edit()
											.putString("extraBoost",
											String.valueOf(Integer.parseInt(sharedPreferences.getString("extraBoost",
											"0")) - 60)).apply();
									return;
								default:
									return;
							}
						}
						return;
					}
					// "reloadR" passes the user read from FirebaseAuth to AppHelper.reloadProfile
					// and stops.
					if (map.get("reloadR") != null) {
						appHelper.reloadProfile(context, sharedPreferences, FirebaseAuth.getInstance().f);
						return;
					}
					// Any remaining payload with "y", a sender and "t" counts as a confirmation
					// for message "y" in the chat with that sender. This check has to stay after
					// the keyed checks above.
					if (documentId != null && senderId != null && time != null) {
						// Delivery confirmation for a sent message
						ArrayList messages = (ArrayList) gson.fromJson(sharedPreferences.getString("messagesArray_".concat(senderId), null),
								mapListType);
						if (messages == null) {
							messages = new ArrayList<>();
						}
						ArrayList messageIds = new ArrayList<>();
						for (int messageIndex = 0; messageIndex < messages.size(); messageIndex++) {
							messageIds.add((String) ((HashMap) messages.get(messageIndex)).get("msgID"));
						}
						if (messageIds.contains(documentId)) {
							int indexOf = messageIds.indexOf(documentId);
							HashMap message = (HashMap) messages.get(indexOf);
							// The message gets status "s" = "1", and its time is replaced by the
							// payload time.
							message.put("s", "1");
							message.put("time", time);
							messages.set(indexOf, message);
							String json = gson.toJson(messages);
							sharedPreferences.edit().putString("messagesArray_".concat(senderId), json).apply();
						}
						if (chatUserIds.contains(senderId)) {
							int indexOf = chatUserIds.indexOf(senderId);
							HashMap chatEntry = (HashMap) chatList.get(chatUserIds.indexOf(senderId));
							// The preview is updated only when its msgID is this message, so a
							// newer preview is left alone.
							if (chatEntry.get("msgID") != null && ((String) chatEntry.get("msgID")).equals(documentId)) {
								chatEntry.put("s", "1");
								chatEntry.put("timeInt", time);
								chatList.set(indexOf, chatEntry);
								PrefsHelper.putJson(gson, chatList, sharedPreferences.edit(), "chatListArray");
							}
						}
						Type type = new MessageMapTypeToken().getType();
						// The confirmed id is removed from the "sendTasks" map, which is written
						// back only when it held that id.
						HashMap sendTasks = (HashMap) gson.fromJson(sharedPreferences.getString("sendTasks", null), type);
						if (sendTasks == null) {
							sendTasks = new HashMap<>();
						}
						if (sendTasks.containsKey(documentId)) {
							sendTasks.remove(documentId);
							sharedPreferences.edit().putString("sendTasks", gson.toJson(sendTasks)).apply();
						}
						return;
					}
					// Read receipts reach this point only without a sender key, because the
					// delivery pattern above takes any payload that has a sender, "y" and "t".
					if (documentId != null && time != null && map.get("r") != null) {
						// Read receipt
						String readKey = "heReadKey_" + (String) map.get("r");
						Type type = new StringMapTypeToken().getType();
						HashMap storedRead = (HashMap) gson.fromJson(sharedPreferences.getString(readKey, null), type);
						if (storedRead == null) {
							storedRead = new HashMap<>();
						}
						HashMap readInfo = new HashMap<>();
						readInfo.put("msgID", documentId);
						readInfo.put("time", time);
						// The first receipt for a "r" value is stored as is. Later ones replace it
						// only when newer. Example: stored time "100" is replaced by "150" but
						// kept against "90".
						if (sharedPreferences.getString(readKey, null) == null) {
							sharedPreferences.edit().putString(readKey, gson.toJson(readInfo)).apply();
							return;
						}
						if (storedRead.get("time") != null) {
							String storedTime = (String) storedRead.get("time");
							Objects.requireNonNull(storedTime);
							if (timeValue > Long.parseLong(storedTime)) {
								sharedPreferences.edit().putString(readKey, gson.toJson(readInfo)).apply();
							}
							return;
						}
						// A stored entry that has no "time" is overwritten without comparing.
						sharedPreferences.edit().putString(readKey, gson.toJson(readInfo)).apply();
						return;
					}
					// The saved "fcmTokenArray" list, the payload, the user, the context and the
					// preferences go to LogoutTokenListener, which runs when the messaging task
					// completes. This method returns without waiting.
					if (map.get("logout") != null) {
						Log.i("hallo", "logout push");
						ArrayList tokens = (ArrayList) gson.fromJson(sharedPreferences.getString("fcmTokenArray", null), stringListType);
						ArrayList tokenList = tokens == null ? new ArrayList<>() : tokens;
						FirebaseMessaging.getInstance().e()
								.addOnCompleteListener(new LogoutTokenListener(map, user, tokenList, context, sharedPreferences));
					}
					// A payload that matches none of the keys changes nothing.
					return;
				}
				// Audio warnings mirror "w": "w" sets a flag, "u" lifts the audio ban and other
				// values are ban codes.
				String audioWarning = (String) map.get("wa");
				String uploadKey = "successAudioUpload_" + ((FirebaseUser) user).info.uid;
				// Besides setting the flag, this removes the stored audio date and the per-user
				// upload marker, and deletes "sound.aac" in the private "a" directory. File.delete
				// returns false instead of throwing when the file is missing.
				if ("w".equals(audioWarning)) {
					sharedPreferences.edit().putString("warningAudio", "w").apply();
					sharedPreferences.edit().remove("audioDate").apply();
					sharedPreferences.edit().remove(uploadKey).apply();
					File dir = new ContextWrapper(context).getDir("a", Context.MODE_PRIVATE);
					String soundPath = PrefsHelper.concat(new StringBuilder().append(dir), File.separator, "sound.aac");
					new File(soundPath).delete();
					return;
				}
				// With "t", the ban is stored with type 2, which skips the document delete in
				// applyBan, and the same cleanup as for "w" runs. Without "t" nothing changes.
				if (!"u".equals(audioWarning)) {
					if (time != null) {
						applyBan(audioWarning, time, 2, context);
						sharedPreferences.edit().putString("warningAudio", "w").apply();
						sharedPreferences.edit().remove("audioDate").apply();
						sharedPreferences.edit().remove(uploadKey).apply();
						File dir = new ContextWrapper(context).getDir("a", Context.MODE_PRIVATE);
						String soundPath = PrefsHelper.concat(new StringBuilder().append(dir), File.separator, "sound.aac");
						new File(soundPath).delete();
					}
					return;
				}
				bannedKey = "bannedAudio";
			}
			// Reached only for "u" under "w" or "wa"; removes the matching ban end time.
			PrefsHelper.remove(sharedPreferences, bannedKey);
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, against the directory path
	 * plus a trailing separator, so a sibling such as "s2" does not count as inside "s". Example:
	 * a text of "../x" resolves outside the directory, so the method returns false.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			// Any IOException while resolving counts as outside, so the download is skipped.
			return false;
		}
	}

	// Splits the longitude range around a point into cells of whole degrees and sixteenths of a degree
	public static ArrayList getLongitudeCells(double latitude, double longitude, double distanceKm) {
		// The east and west edges come from the spherical helpers below. A span wider than 150
		// degrees is replaced by the narrow band 179.1 to 179.9.
		double east = eastLongitude(latitude, longitude, distanceKm);
		double west = westLongitude(latitude, longitude, distanceKm);
		if (east - west > 150.0) {
			west = 179.1;
			east = 179.9;
		}
		ArrayList list = new ArrayList<>();
		// 5% of the span is trimmed from each side before cells are chosen. Example: west 10.2 and
		// east 11.8 give a margin of 0.08, start 10.28 and end 11.72.
		double margin = (east - west) * 0.05;
		double start = west + margin;
		double end = east - margin;
		int next;
		// One pass runs per whole degree, from floor(start) to floor(end) inclusive.
		for (int degree = (int) Math.floor(start); degree <= (int) Math.floor(end); degree = next) {
			double from;
			// from and to are the covered fraction of this degree. A degree entered from below
			// starts at 0, and a degree the span runs past ends at 1.0. Example continued: degree
			// 10 has from 0.28 and to 1.0; degree 11 has from 0.0 and to 0.72.
			if (start < degree) {
				from = 0.0;
			} else {
				from = start - Math.floor(start);
			}
			next = degree + 1;
			double to;
			if (end > next) {
				to = 1.0;
			} else {
				to = end - Math.floor(end);
			}
			// A span that reaches at least 0.75 of the degree and starts at or before 0.25 takes
			// the whole degree as one cell under key "2", even when it does not reach either end.
			if (to >= 0.75 && from <= 0.25) {
				HashMap cell = new HashMap<>();
				cell.put("2", String.valueOf(degree));
				list.add(cell);
			} else if (to < 0.0625) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "01", cell, "6");
				list.add(cell);
			} else if (to < 0.125) {
				if (from > 0.0625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "02", cell, "6");
					list.add(cell);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "1", cell, "5");
					list.add(cell);
				}
			} else if (to < 0.1875) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "03", cell, "6");
				list.add(cell);
				if (from > 0.0625 && from < 0.125) {
					HashMap second = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "02", second, "6");
					list.add(second);
				} else if (from < 0.0625) {
					HashMap second = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "5");
					list.add(second);
				}
			} else if (to < 0.25) {
				if (from > 0.1875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "04", cell, "6");
					list.add(cell);
				} else if (from > 0.125) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "5");
					list.add(cell);
				} else if (from > 0.0625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "5");
					// The first cell and the list go to addAndCreate. The map it returns is filled
					// with the next label and added, so one degree can add several cells.
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "02", second, "6");
					list.add(second);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "1", cell, "4");
					list.add(cell);
				}
			} else if (to < 0.3125) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "05", cell, "6");
				list.add(cell);
				if (!(from > 0.25)) {
					if (from > 0.1875) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "04", second, "6");
						list.add(second);
					} else if (from > 0.125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "5");
						list.add(second);
					} else {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "4");
						list.add(second);
					}
				}
			} else if (to < 0.375) {
				if (from > 0.3125) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "06", cell, "6");
					list.add(cell);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "3", cell, "5");
					list.add(cell);
					if (!(from > 0.25)) {
						if (from > 0.1875) {
							HashMap second = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "04", second, "6");
							list.add(second);
						} else if (from > 0.125) {
							HashMap second = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "5");
							list.add(second);
						} else if (from > 0.0625) {
							HashMap second = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "5");
							HashMap third = PrefsHelper.addAndCreate(list, second);
							PrefsHelper.putCell(degree, new StringBuilder(), "02", third, "6");
							list.add(third);
						} else {
							HashMap second = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "4");
							list.add(second);
						}
					}
				}
			} else if (to < 0.4375) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "07", cell, "6");
				list.add(cell);
				if (!(from > 0.375)) {
					if (from > 0.3125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "06", second, "6");
						list.add(second);
					} else {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "3", second, "5");
						list.add(second);
						if (from > 0.1875) {
							HashMap third = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "04", third, "6");
							list.add(third);
						} else if (from > 0.125) {
							HashMap third = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "5");
							list.add(third);
						} else if (from > 0.0625) {
							HashMap third = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "5");
							HashMap fourth = PrefsHelper.addAndCreate(list, third);
							PrefsHelper.putCell(degree, new StringBuilder(), "02", fourth, "6");
							list.add(fourth);
						} else {
							HashMap third = new HashMap<>();
							PrefsHelper.putCell(degree, new StringBuilder(), "1", third, "4");
							list.add(third);
						}
					}
				}
			} else if (to < 0.5) {
				if (from > 0.4375) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "08", cell, "6");
					list.add(cell);
				} else if (from > 0.375) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "4", cell, "5");
					list.add(cell);
				} else if (from > 0.3125) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "4", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "06", second, "6");
					list.add(second);
				} else if (from > 0.25) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "4");
					list.add(cell);
				} else if (from > 0.1875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "4");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "04", second, "6");
					list.add(second);
				} else if (from > 0.125) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "4");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "5");
					list.add(second);
				} else if (from > 0.0625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "4");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "02", third, "6");
					list.add(third);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "1", cell, "3");
					list.add(cell);
				}
			} else if (to < 0.5625) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "09", cell, "6");
				list.add(cell);
				if (!(from > 0.5)) {
					if (from > 0.4375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", second, "6");
						list.add(second);
					} else if (from > 0.375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						list.add(second);
					} else if (from > 0.3125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", third, "6");
						list.add(third);
					} else if (from > 0.25) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						list.add(second);
					} else if (from > 0.1875) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "04", third, "6");
						list.add(third);
					} else if (from > 0.125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "5");
						list.add(third);
					} else {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "3");
						list.add(second);
					}
				}
			} else if (to < 0.625) {
				if (from > 0.5625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "10", cell, "6");
					list.add(cell);
				} else if (from > 0.5) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "5", cell, "5");
					list.add(cell);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "5", cell, "5");
					list.add(cell);
					if (from > 0.4375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", second, "6");
						list.add(second);
					} else if (from > 0.375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						list.add(second);
					} else if (from > 0.3125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", third, "6");
						list.add(third);
					} else if (from > 0.25) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						list.add(second);
					} else if (from > 0.1875) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "04", third, "6");
						list.add(third);
					} else if (from > 0.125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "5");
						list.add(third);
					} else {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "3");
						list.add(second);
					}
				}
			} else if (to < 0.6875) {
				if (from > 0.625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "11", cell, "6");
					list.add(cell);
				} else if (from > 0.5625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "11", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "10", second, "6");
					list.add(second);
				} else if (from > 0.5) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "11", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "5", second, "5");
					list.add(second);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "3", cell, "4");
					list.add(cell);
					if (from > 0.4375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", second, "6");
						list.add(second);
					} else if (from > 0.375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						list.add(second);
					} else if (from > 0.3125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", third, "6");
						list.add(third);
					} else if (from > 0.25) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						list.add(second);
					} else if (from > 0.1875) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "04", third, "6");
						list.add(third);
					} else if (from > 0.125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "5");
						list.add(third);
					} else {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "3");
						list.add(second);
					}
				}
			} else if (to < 0.75) {
				if (from > 0.6875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "12", cell, "6");
					list.add(cell);
				} else if (from > 0.625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "6", cell, "5");
					list.add(cell);
				} else if (from > 0.5625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "6", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "10", second, "6");
					list.add(second);
				} else if (from > 0.5) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "3", cell, "4");
					list.add(cell);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "3", cell, "4");
					list.add(cell);
					if (from > 0.4375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", second, "6");
						list.add(second);
					} else if (from > 0.375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						list.add(second);
					} else if (from > 0.3125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", third, "6");
						list.add(third);
					} else if (from > 0.25) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						list.add(second);
					} else if (from > 0.1875) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "04", third, "6");
						list.add(third);
					} else if (from > 0.125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "5");
						list.add(third);
					} else {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "1", second, "3");
						list.add(second);
					}
				}
			} else if (to < 0.8125) {
				if (from > 0.75) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "13", cell, "6");
					list.add(cell);
				} else if (from > 0.6875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "13", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "12", second, "6");
					list.add(second);
				} else if (from > 0.625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "13", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "6", second, "5");
					list.add(second);
				} else if (from > 0.5625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "13", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "6", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "10", third, "6");
					list.add(third);
				} else if (from > 0.5) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "13", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "3", second, "4");
					list.add(second);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "13", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "3", second, "4");
					list.add(second);
					if (from > 0.4375) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", third, "6");
						list.add(third);
					} else if (from > 0.375) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", third, "5");
						list.add(third);
					} else if (from > 0.3125) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", third, "5");
						HashMap fourth = PrefsHelper.addAndCreate(list, third);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", fourth, "6");
						list.add(fourth);
					} else if (from > 0.25) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "4");
						list.add(third);
					}
				}
			} else if (to < 0.875) {
				if (from > 0.8125) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "14", cell, "6");
					list.add(cell);
				} else if (from > 0.75) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "7", cell, "5");
					list.add(cell);
				} else if (from > 0.6875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "7", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "12", second, "6");
					list.add(second);
				} else if (from > 0.625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "7", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "6", second, "5");
					list.add(second);
				} else if (from > 0.5625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "7", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "6", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "10", third, "6");
					list.add(third);
				} else if (from > 0.5) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "7", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "3", second, "4");
					list.add(second);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "7", cell, "5");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "3", second, "4");
					list.add(second);
					if (from > 0.4375) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", third, "6");
						list.add(third);
					} else if (from > 0.375) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", third, "5");
						list.add(third);
					} else if (from > 0.3125) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", third, "5");
						HashMap fourth = PrefsHelper.addAndCreate(list, third);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", fourth, "6");
						list.add(fourth);
					} else if (from > 0.25) {
						HashMap third = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", third, "4");
						list.add(third);
					}
				}
			} else if (to < 0.9375) {
				if (from > 0.875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					list.add(cell);
				} else if (from > 0.8125) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "14", second, "6");
					list.add(second);
				} else if (from > 0.75) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "7", second, "5");
					list.add(second);
				} else if (from > 0.6875) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "7", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "12", third, "6");
					list.add(third);
				} else if (from > 0.625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "7", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "6", third, "5");
					list.add(third);
				} else if (from > 0.5625) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "7", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "6", third, "5");
					HashMap fourth = PrefsHelper.addAndCreate(list, third);
					PrefsHelper.putCell(degree, new StringBuilder(), "10", fourth, "6");
					list.add(fourth);
				} else if (from > 0.5) {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "15", cell, "6");
					HashMap second = PrefsHelper.addAndCreate(list, cell);
					PrefsHelper.putCell(degree, new StringBuilder(), "7", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "3", third, "4");
					list.add(third);
				} else {
					HashMap cell = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "3");
					list.add(cell);
					if (from > 0.4375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "08", second, "6");
						list.add(second);
					} else if (from > 0.375) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						list.add(second);
					} else if (from > 0.3125) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
						HashMap third = PrefsHelper.addAndCreate(list, second);
						PrefsHelper.putCell(degree, new StringBuilder(), "06", third, "6");
						list.add(third);
					} else if (from > 0.25) {
						HashMap second = new HashMap<>();
						PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
						list.add(second);
					}
				}
			} else if (from > 0.9375) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "16", cell, "6");
				list.add(cell);
			} else if (from > 0.875) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "8", cell, "5");
				list.add(cell);
			} else if (from > 0.8125) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "8", cell, "5");
				HashMap second = PrefsHelper.addAndCreate(list, cell);
				PrefsHelper.putCell(degree, new StringBuilder(), "14", second, "6");
				list.add(second);
			} else if (from > 0.75) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "4", cell, "4");
				list.add(cell);
			} else if (from > 0.6875) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "4", cell, "4");
				HashMap second = PrefsHelper.addAndCreate(list, cell);
				PrefsHelper.putCell(degree, new StringBuilder(), "12", second, "6");
				list.add(second);
			} else if (from > 0.625) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "4", cell, "4");
				HashMap second = PrefsHelper.addAndCreate(list, cell);
				PrefsHelper.putCell(degree, new StringBuilder(), "6", second, "5");
				list.add(second);
			} else if (from > 0.5625) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "4", cell, "4");
				HashMap second = PrefsHelper.addAndCreate(list, cell);
				PrefsHelper.putCell(degree, new StringBuilder(), "6", second, "5");
				HashMap third = PrefsHelper.addAndCreate(list, second);
				PrefsHelper.putCell(degree, new StringBuilder(), "10", third, "6");
				list.add(third);
			} else if (from > 0.5) {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "3");
				list.add(cell);
			} else {
				HashMap cell = new HashMap<>();
				PrefsHelper.putCell(degree, new StringBuilder(), "2", cell, "3");
				list.add(cell);
				if (from > 0.4375) {
					HashMap second = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "08", second, "6");
					list.add(second);
				} else if (from > 0.375) {
					HashMap second = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
					list.add(second);
				} else if (from > 0.3125) {
					HashMap second = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "4", second, "5");
					HashMap third = PrefsHelper.addAndCreate(list, second);
					PrefsHelper.putCell(degree, new StringBuilder(), "06", third, "6");
					list.add(third);
				} else if (from > 0.25) {
					HashMap second = new HashMap<>();
					PrefsHelper.putCell(degree, new StringBuilder(), "2", second, "4");
					list.add(second);
				}
			}
		}
		// Cells come back in the order they were made, degree by degree from west to east.
		return list;
	}

	// Longitude reached by moving distanceKm due west from the given point
	public static double westLongitude(double latitude, double longitude, double distanceKm) {
		// Applies the spherical destination-point formula with bearing 4.71238898038469 rad, which
		// is 3π/2 or 270°. 6.283185307179586 is 2π, used to convert between degrees and radians.
		// 6.371E06 is the mean Earth radius in metres, so angle is the travelled arc in radians.
		double latRad = latitude / 360.0 * 6.283185307179586;
		double sinLat = Math.sin(latRad);
		double angle = 1000.0 * distanceKm / 6.371E06;
		double sinLatCosAngle = Math.cos(angle) * sinLat;
		double cosLat = Math.cos(latRad);
		double cosLatSinAngle = Math.sin(angle) * cosLat;
		// cos(3π/2) is almost 0 in floating point, so newLat is about asin(sin(lat)·cos(angle)).
		double newLat = Math.asin(Math.cos(4.71238898038469) * cosLatSinAngle + sinLatCosAngle);
		double sinBearing = Math.sin(4.71238898038469);
		double sinAngleBearing = Math.sin(angle) * sinBearing;
		double y = Math.cos(latRad) * sinAngleBearing;
		double cosAngle = Math.cos(angle);
		double sinLatAgain = Math.sin(latRad);
		// The longitude change is atan2(sin bearing · sin angle · cos lat, cos angle − sin lat ·
		// sin newLat); it is added to the start longitude and converted back to degrees. Example:
		// latitude 0, longitude 10 and 111.2 km give an angle of about 0.01745 rad and a result of
		// about 9.0. At a pole cos lat is 0, so the result equals the start longitude.
		double result = (Math.atan2(y, cosAngle - Math.sin(newLat) * sinLatAgain) + longitude / 360.0 * 6.283185307179586) * 360.0
				/ 6.283185307179586;
		// Results past ±180 are clamped to just inside the range rather than wrapped, so the edge
		// stays on the near side of the antimeridian.
		if (result >= 180.0) {
			result = 179.999999;
		} else if (result <= -180.0) {
			result = -179.999999;
		}
		return result;
	}

	// Longitude reached by moving distanceKm due east from the given point
	public static double eastLongitude(double latitude, double longitude, double distanceKm) {
		// Same formula as westLongitude, but with bearing π/2 (90°), whose sine is 1, so the
		// longitude grows. Example: latitude 0, longitude 10 and 111.2 km give about 11.0.
		double latRad = latitude / 360.0 * 6.283185307179586;
		double sinLat = Math.sin(latRad);
		double angle = 1000.0 * distanceKm / 6.371E06;
		double sinLatCosAngle = Math.cos(angle) * sinLat;
		double cosLat = Math.cos(latRad);
		double cosLatSinAngle = Math.sin(angle) * cosLat;
		double newLat = Math.asin(Math.cos(1.5707963267948966) * cosLatSinAngle + sinLatCosAngle);
		double sinBearing = Math.sin(1.5707963267948966);
		double sinAngleBearing = Math.sin(angle) * sinBearing;
		double y = Math.cos(latRad) * sinAngleBearing;
		double cosAngle = Math.cos(angle);
		double sinLatAgain = Math.sin(latRad);
		double result = (Math.atan2(y, cosAngle - Math.sin(newLat) * sinLatAgain) + longitude / 360.0 * 6.283185307179586) * 360.0
				/ 6.283185307179586;
		// Clamped the same way as in westLongitude. Example: longitude 179.5 plus 111.2 km at the
		// equator would reach about 180.5, so 179.999999 is returned.
		if (result >= 180.0) {
			result = 179.999999;
		} else if (result <= -180.0) {
			result = -179.999999;
		}
		return result;
	}
}
