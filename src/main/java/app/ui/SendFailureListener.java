/*
 * Handles a failed send for one of three cases chosen by kind, which also decides how target and
 * payload are cast. Kind 0 expects a Chat and a ChatMessage and writes only to preferences. Kind 1
 * expects a Chat and a message map. Unless pendingText is "SCREENSHOT", it marks the map's "s" as
 * "2", saves and refreshes the messages, rewrites the partner's entry in the stored
 * "chatListArray" and shows a dialog. Any other kind expects an ImagePickResultCallback and does
 * the same with status "4", an "id"-prefixed msgID and an OK-only dialog.
 */
package app.ui;

import com.google.android.gms.tasks.OnFailureListener;
import com.bridezo.android.Chat;
import com.bridezo.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class SendFailureListener implements OnFailureListener
{
	public final Object target;
	public final String messageId;
	public final Object payload;
	public final int kind;

	/**
	 * Fixes kind 0 with a ChatMessage payload. Kind 0 created through the other constructor would
	 * give case 0 a HashMap and fail its cast.
	 */
	public SendFailureListener(Chat target, String messageId, ChatMessage payload)
	{
		this.kind = 0;
		this.target = target;
		this.messageId = messageId;
		this.payload = payload;
	}

	public SendFailureListener(Object target, HashMap payload, String messageId, int kind)
	{
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.messageId = messageId;
	}

	@Override
	public void onFailure(Exception error)
	{
		switch (this.kind)
		{
			case 0:
				// The error must be a FirestoreException. Only PERMISSION_DENIED stores the message's msgId
				// under messageId, as a success does; other codes are dropped.
				if (((app.firestore.FirestoreException) error).a.equals(app.firestore.FirestoreErrorCode.PERMISSION_DENIED))
				{
					Chat chat = (Chat) this.target;
					chat.prefs.edit()
						.putString(this.messageId, ((ChatMessage) this.payload).msgId)
						.apply();
				}
				return;

			case 1:
			{
				Chat chat = (Chat) this.target;

				// A pending "SCREENSHOT" skips every step of this case, including the dialog.
				if (!chat.pendingText.equals("SCREENSHOT"))
				{
					// Mark the message as failed
					if (chat.messages.contains((HashMap) this.payload))
					{
						// contains and indexOf match by map contents, so the first equal map is
						// the one replaced. The index is taken before "s" changes, because
						// afterwards the payload may no longer equal the listed copy.
						int index = chat.messages.indexOf((HashMap) this.payload);
						((HashMap) this.payload).put("s", "2");
						chat.messages.set(index, (HashMap) this.payload);
						chat.saveMessages();
						chat.refreshMessageList();
						chat.messageAdapter.d();
					}

					// The chat list is reread from preferences instead of reused from memory. A
					// missing key yields null, which starts a new list.
					chat.chatList = (ArrayList) chat.gson.fromJson(
						chat.prefs.getString("chatListArray", null),
						chat.listType
					);

					if (chat.chatList == null)
					{
						chat.chatList = new ArrayList();
					}

					HashMap entry = new HashMap();
					entry.put("userID", chat.partnerId);
					entry.put("text", chat.getString(R.string.perm_required));
					// All values are strings, and timeInt is the current time in epoch
					// milliseconds.
					entry.put("timeInt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
					entry.put("userName", chat.partnerName);
					entry.put("msgID", this.messageId);
					entry.put("s", "2");

					// Replace the partner's entry in the chat list or append a new one
					ArrayList idList = new ArrayList();
					for (int i = 0; i < chat.chatList.size(); i++)
					{
						// idList runs parallel to chatList. With users [A, B] and partner B, the
						// entry at index 1 is replaced, while partner C is appended at index 2.
						// With duplicates, only the first is replaced.
						idList.add(((HashMap) chat.chatList.get(i)).get("userID"));
					}

					if (idList.contains(chat.partnerId))
					{
						int index = idList.indexOf(chat.partnerId);
						chat.chatList.set(index, entry);
					}
					else
					{
						chat.chatList.add(entry);
					}

					chat.prefs.edit()
						.putString("chatListArray", chat.gson.toJson(chat.chatList))
						.apply();

					// A finishing Chat gets no dialog, though the messages and chat list are
					// already saved by then. The dialog is kept in chat.dialog and gets a
					// DismissHandler with code 1.
					if (!chat.isFinishing())
					{
						A6.n_2 builder = new A6.n_2(chat);
						builder.o(R.string.GPS_DISABLED);
						String message = chat.getString(R.string.NO_PERMISSION, ((HashMap) this.payload).get("text"));
						((h.b_2) builder.c).f = message;
						builder.l(R.string.push_other_settings, new DialogActionListener(this, 6));
						builder.k(chat.getString(R.string.bGetLove));
						chat.dialog = builder.c();
						chat.dialog.setOnDismissListener(new DismissHandler(this, 1));
						chat.dialog.show();
					}
				}
				return;
			}

			default:
			{
				ImagePickResultCallback listener = (ImagePickResultCallback) this.target;
				if (listener.chat.messages.contains((HashMap) this.payload))
				{
					int index = listener.chat.messages.indexOf((HashMap) this.payload);
					((HashMap) this.payload).put("s", "4");
					listener.chat.messages.set(index, (HashMap) this.payload);
					listener.chat.saveMessages();
					listener.chat.refreshMessageList();
					listener.chat.messageAdapter.d();
				}

				listener.chat.chatList = (ArrayList) listener.chat.gson.fromJson(
					listener.chat.prefs.getString("chatListArray", null),
					listener.chat.listType
				);

				if (listener.chat.chatList == null)
				{
					listener.chat.chatList = new ArrayList();
				}

				HashMap entry = new HashMap();
				entry.put("userID", listener.chat.partnerId);
				entry.put("text", listener.chat.getString(R.string.MESSAGE_EXPIRED));
				entry.put("timeInt", String.valueOf(Calendar.getInstance().getTimeInMillis()));
				entry.put("userName", listener.chat.partnerName);
				// Unlike kind 1, the stored msgID carries the "id" prefix.
				entry.put("msgID", "id" + this.messageId);
				entry.put("s", "4");

				ArrayList idList = new ArrayList();
				for (int i = 0; i < listener.chat.chatList.size(); i++)
				{
					idList.add(((HashMap) listener.chat.chatList.get(i)).get("userID"));
				}

				if (idList.contains(listener.chat.partnerId))
				{
					int index = idList.indexOf(listener.chat.partnerId);
					listener.chat.chatList.set(index, entry);
				}
				else
				{
					listener.chat.chatList.add(entry);
				}

				listener.chat.prefs.edit()
					.putString("chatListArray", listener.chat.gson.toJson(listener.chat.chatList))
					.apply();

				if (!listener.chat.isFinishing())
				{
					A6.n_2 builder = new A6.n_2(listener.chat);
					builder.o(R.string.GPS_DISABLED);
					String message = listener.chat.getString(R.string.MESSAGE_EXPIRED_DETAILS);
					((h.b_2) builder.c).f = message;
					builder.k("OK");
					// This dialog is not stored in chat.dialog and has only an OK button.
					builder.c().show();
				}
				return;
			}
		}
	}
}
