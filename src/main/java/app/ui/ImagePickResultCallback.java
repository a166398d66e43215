/*
 * Handles activity results for a Chat, with the branch picked by mode. In any mode other than 0, a
 * result whose a field is -1 records an image URI and launches imageActivity through
 * chat.imageCaptureLauncher. Mode 0 turns chat.captureUri into a bitmap and recompresses it as
 * JPEG at a quality picked from its size. It then appends a message map to chat.messages and the
 * partner's entry to the stored chat list, refreshes the message adapter and starts a Firebase
 * Storage upload that has a success handler and a failure listener attached.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.activity.result.a_2;
import androidx.activity.result.ActivityResultCallback;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.bridezo.android.Chat;
import com.bridezo.android.imageActivity;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import uploadmeta.UploadMetadata;
import util.PrefsHelper;

public final class ImagePickResultCallback implements ActivityResultCallback {
    public final Chat chat;
    public final int mode;

    public ImagePickResultCallback(Chat chat, int i) {
        this.mode = i;
        this.chat = chat;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Both branches cast to the same result type and do nothing unless its a field equals -1.
        switch (this.mode) {
            case 0:
                a_2 result = (a_2) obj;
                if (result.a == -1) {
                    Chat chat = this.chat;
                    // A null captureUri ends the call silently. Without storage permission, the
                    // permission dialog is shown and nothing is sent.
                    if (chat.captureUri != null) {
                        if (AppHelper.hasStoragePermission(chat.chatActivity)) {
                            Bitmap decodeSampledBitmap;
                            String generateRandomKey = AppHelper.generateRandomKey(14);
                            try {
                                // The first decode goes through an ImageView. Any exception there,
                                // such as a null drawable or one that is not a BitmapDrawable,
                                // falls back to chat.decodeSampledBitmap. If that also throws, the
                                // method returns with nothing saved or uploaded.
                                ImageView imageView = new ImageView(chat.chatActivity);
                                imageView.setImageURI(chat.captureUri);
                                decodeSampledBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                            } catch (Exception e) {
                                try {
                                    decodeSampledBitmap = chat.decodeSampledBitmap(chat.captureUri);
                                } catch (Exception e2) {
                                    return;
                                }
                            }
                            // The name prefix stays img1357 unless the returned intent carries an
                            // imgType extra equal to "2", which selects img1357_stay. A missing
                            // intent or a missing extra keeps the default.
                            String str = "img1357";
                            Intent intent = result.b;
                            if (intent != null) {
                                String stringExtra = intent.getStringExtra("imgType");
                                if (stringExtra != null) {
                                    if (stringExtra.equals("2")) {
                                        str = "img1357_stay";
                                    }
                                }
                            }
                            String fileName = PrefsHelper.concat(str, generateRandomKey);
                            // The object goes under s/<partnerId>/<fileName>. The same fileName
                            // later becomes the message text and, with id in front, its msgID.
                            StorageReference storageRef = FirebaseStorage.getInstance().getReference().child("s/" + chat.partnerId + "/" + fileName);

                            F5.c_2 metadataBuilder = new F5.c_2(26);
                            // The custom metadata keys i, o and u carry the sender id, the partner
                            // id and the sender's name.
                            metadataBuilder.putCustom("i", chat.myId);
                            metadataBuilder.putCustom("o", chat.partnerId);
                            metadataBuilder.putCustom("u", chat.myName);

                            UploadMetadata uploadMetadata = metadataBuilder.build();
                            int length;

                            // This full-quality compression only measures the size. length counts
                            // whole 100,000-byte units, so 1,250,000 bytes gives 12.
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            decodeSampledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            length = byteArrayOutputStream.toByteArray().length / 100000;

                            // The larger the full-quality JPEG, the lower the upload quality
                            long j = (long) length;
                            // Tracing 12: it fails each test up to j < 15, so the quality is 68.
                            // Under 6 units keeps 100, and 200 units or more gives 0.
                            long i2 = j < 6 ? 100 : j < 8 ? 80 : j < 10 ? 75 : j < 15 ? 68 : j < 20 ? 60 : j < 30 ? 55 : j < 40 ? 50 : j < 50 ? 45 : j < 70 ? 40 : j < 80 ? 30 : j < 90 ? 20 : j < 100 ? 10 : j < 120 ? 8 : j < 140 ? 6 : j < 160 ? 4 : j < 200 ? 1 : 0;
                            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                            decodeSampledBitmap.compress(Bitmap.CompressFormat.JPEG, (int) i2, byteArrayOutputStream2);
                            byte[] toByteArray = byteArrayOutputStream2.toByteArray();

                            // loadMessages runs before the new map is appended to chat.messages,
                            // and saveMessages runs after it.
                            chat.loadMessages();

                            // The message stores the storage file name as its text, not the image.
                            // Its time is the current epoch milliseconds as a string.
                            HashMap hashMap = new HashMap();
                            hashMap.put("sender", chat.myId);
                            hashMap.put("text", fileName);
                            hashMap.put("time", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                            hashMap.put("msgID", "id" + fileName);

                            chat.messages.add(hashMap);
                            chat.saveMessages();

                            String string = chat.prefs.getString("chatListArray", null);
                            // A missing chatListArray value reaches Gson as null, and a null
                            // result is replaced by an empty list so the lookup below can run.
                            chat.chatList = (ArrayList) chat.gson.fromJson(string, chat.listType);

                            if (chat.chatList == null) {
                                chat.chatList = new ArrayList();
                            }

                            HashMap hashMap2 = new HashMap();
                            hashMap2.put("userID", chat.partnerId);
                            hashMap2.put("text", fileName);
                            hashMap2.put("timeInt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
                            hashMap2.put("userName", chat.partnerName);
                            hashMap2.put("msgID", "id" + fileName);

                            ArrayList arrayList = new ArrayList();
                            // The partner's row is found by userID. An existing entry is
                            // overwritten in place and keeps its position; otherwise the new entry
                            // is appended. If userIDs repeat, indexOf picks the first one.
                            for (int i = 0; i < chat.chatList.size(); i++) {
                                arrayList.add((String) ((HashMap) chat.chatList.get(i)).get("userID"));
                            }

                            if (arrayList.contains(chat.partnerId)) {
                                int indexOf = arrayList.indexOf(chat.partnerId);
                                chat.chatList.set(indexOf, hashMap2);
                            } else {
                                chat.chatList.add(hashMap2);
                            }

                            SharedPreferences.Editor edit = chat.prefs.edit();
                            PrefsHelper.saveJson(chat.gson, chat.chatList, edit, "chatListArray");

                            ArrayList arrayList2 = chat.displayItems;
                            // length is reused to hold the display list size before
                            // refreshMessageList, so the check below can tell how many rows the
                            // refresh added.
                            length = arrayList2.size();
                            chat.refreshMessageList();

                            // Exactly one new row is announced as a single insertion at the
                            // adapter's last index. Growth by two or more redraws everything, and
                            // no growth or a shrink sends no notification.
                            if (length + 1 == arrayList2.size()) {
                                ChatAdapter2 chatAdapter2 = chat.messageAdapter;
                                chatAdapter2.observable.notifyItemRangeInserted(chatAdapter2.items.size() - 1, 1);
                            } else if (length + 1 < arrayList2.size()) {
                                chat.messageAdapter.notifyDataSetChanged();
                            }

                            com.google.android.gms.common.internal.L_2.a("bytes cannot be null", toByteArray != null);
                            // The upload carries the reduced-quality bytes, not the full-quality
                            // copy used for measuring.
                            UploadTask uploadTask = new UploadTask(storageRef, uploadMetadata, toByteArray);

                            if (uploadTask.i(2)) {
                                uploadTask.m();
                            }

                            // The success handler and the failure listener both receive the
                            // message map added above, and the failure listener also gets the file
                            // name.
                            uploadTask.b.a(null, null, new TaskSuccessHandler(2, this, hashMap));

                            uploadTask.a(new SendFailureListener(this, hashMap, fileName, 2));
                            return;
                        }

                        AppHelper.createPermissionDialog(chat.chatActivity).show();
                        return;
                    }
                    return;
                }
                return;
            default:
                a_2 result2 = (a_2) obj;
                // Without a returned intent the URI falls back to chat.photoUri. Otherwise the
                // intent's data is used, even when it is null.
                if (result2.a == -1) {
                    Chat chat2 = this.chat;
                    Intent intent2 = result2.b;
                    if (intent2 == null) {
                        chat2.captureUri = chat2.photoUri;
                    } else {
                        chat2.captureUri = intent2.getData();
                    }
                    // The chosen URI goes to imageActivity as the intent data, with the partner's
                    // name as the userName extra.
                    Intent intent3 = new Intent(chat2.chatActivity, imageActivity.class);
                    intent3.putExtra("userName", chat2.partnerName);
                    intent3.setData(chat2.captureUri);
                    chat2.imageCaptureLauncher.launch(intent3);
                    return;
                }
                return;
        }
    }
}
