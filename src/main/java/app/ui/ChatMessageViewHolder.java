/*
 * Binds one chat row's child views and turns taps and long presses into actions on the Chat
 * screen, which it reaches through a listener stored in the adapter. A tap on a message row in the
 * chat whose partner is "developerNoReply" opens the app's store page. A long press builds a
 * dialog whose options depend on the message text and status, then hands them to a
 * MessageDeleteListener. Both handlers read the row index from c() and check it against
 * chat.displayItems first.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.bridezo.android.Chat;
import com.bridezo.android.R;

public final class ChatMessageViewHolder extends recycler.BaseViewHolder implements View.OnClickListener, View.OnLongClickListener
{
	public final ChatAdapter2 adapter;
	public final TextView nameView;
	public final TextView timeView;
	public final TextView statusView;
	public final TextView dateView;
	public final TextView sizeView;
	public final TextView countView;
	public final AppCompatImageButton replyButton;
	public final AppCompatImageButton retryButton;
	public final ImageView leftIcon;
	public final ImageView rightIcon;
	public final TextView badgeView;

	/**
	 * Looks up each child view once. The whole row reports to this holder, while the two buttons
	 * get separate ImageClickListener instances told apart by the codes 0 and 1.
	 */
	public ChatMessageViewHolder(final ChatAdapter2 adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		this.nameView = view.findViewById(R.id.title1);
		this.timeView = view.findViewById(R.id.title2);
		this.statusView = view.findViewById(R.id.nachricht);
		this.dateView = view.findViewById(R.id.nachricht2);
		this.sizeView = view.findViewById(R.id.nachricht3);
		this.countView = view.findViewById(R.id.picDatum);
		this.replyButton = view.findViewById(R.id.imgbtn);
		this.retryButton = view.findViewById(R.id.imgbtnAccept);
		this.leftIcon = view.findViewById(R.id.u0FtX);
		this.rightIcon = view.findViewById(R.id.image);
		this.badgeView = view.findViewById(R.id.ZSyHc);
		view.setOnClickListener(this);
		view.setOnLongClickListener(this);
		this.replyButton.setOnClickListener(new ImageClickListener(this, 0));
		this.retryButton.setOnClickListener(new ImageClickListener(this, 1));
	}

	@Override
	public void onClick(View view)
	{
		// The tap handler lives in the adapter's menuItems field, and taps do nothing while it is
		// null.
		ImagePickResultCallback listener = (ImagePickResultCallback) this.adapter.menuItems;
		if (listener != null)
		{
			int index = this.c();
			Chat chat = listener.chat;
			// Chat mode 2 ignores every tap, even before the index is checked.
			if (chat.mode == 2)
			{
				return;
			}

			// Both bounds checks keep displayItems.get from throwing when the index is -1 or
			// points past a list that has shrunk.
			if (index < 0)
			{
				return;
			}

			if (index >= chat.displayItems.size())
			{
				return;
			}

			if (((ChatMessage) chat.displayItems.get(index)).type.equals("header"))
			{
				return;
			}

			// Messages from the developer account open the store page
			if (chat.partnerId.equals("developerNoReply"))
			{
				String appPackage = chat.getPackageName();
				Intent intent;
				try
				{
					// The market: URI targets an installed store app. If no activity handles it,
					// ActivityNotFoundException switches to the https page for the same package.
					intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appPackage)
					);
					chat.startActivity(intent);
				}
				catch (ActivityNotFoundException ex)
				{
					intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage)
					);
					chat.startActivity(intent);
				}
			}
		}
	}

	@Override
	public boolean onLongClick(View view)
	{
		// Unlike onClick, this reads the adapter's title field. Every path returns true, so the
		// long press is consumed even when no dialog is shown.
		ImagePickResultCallback listener = (ImagePickResultCallback) this.adapter.title;
		if (listener != null)
		{
			int index = this.c();
			Chat chat = listener.chat;
			if (index < 0 || index >= chat.displayItems.size())
			{
				return true;
			}

			ChatMessage message = (ChatMessage) chat.displayItems.get(index);
			if (message.type.equals("header"))
			{
				return true;
			}

			A6.n_2 builder = new A6.n_2(chat);
			boolean startsWith = message.text.startsWith("img1357");
			h.b_2 params = (h.b_2) builder.c;
			String[] options;
			// Text with this prefix gets a title and one option. Other text goes into params.d and
			// gets three options when status is "2", or two otherwise.
			if (startsWith)
			{
				builder.o(R.string.o_attachment);
				options = new String[]{chat.getString(R.string.body_converation_has_ended)};
			}
			else
			{
				params.d = message.text;
				if (message.status.equals("2"))
				{
					options = new String[]{
						chat.getString(R.string.SHARE_IMAGE_FAILED),
						chat.getString(R.string.SHARE_TEXT_FAILED),
						chat.getString(R.string.CHAT)
					};
				}
				else
				{
					options = new String[]{
						chat.getString(R.string.SHARE_IMAGE_FAILED),
						chat.getString(R.string.body_converation_has_ended)
					};
				}
			}

			// The listener receives the same array that is placed into params.o, along with the
			// message and its row index.
			MessageDeleteListener deleteListener = new MessageDeleteListener(listener, options, message, index);
			params.o = options;
			params.q = deleteListener;
			builder.j(R.string.bGetLove, new DismissClickListener(29));
			builder.c().show();
			return true;
		}

		return true;
	}
}
