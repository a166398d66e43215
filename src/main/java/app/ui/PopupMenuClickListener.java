/*
 * Handles popup menu choices for the chat list screens and the main profile screen, and type picks
 * one of four menus. Types 0 to 2 expect the wrapped listener to be a ChatListClickListener2 and
 * act on its ChatList. Any other type expects the listener to be the MainActivity itself. Every
 * menu finishes its activity on Home and returns true for the items it handles. Other item ids
 * return false and stay unconsumed.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.bridezo.android.ChatList;
import com.bridezo.android.MainActivity;
import com.bridezo.android.R;

public final class PopupMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    // Selects which of the merged menu handlers runs.
    public final int type;
    /**
     * This listener is cast to a concrete class inside onMenuItemClick according to type. A type
     * that does not match the listener's class throws ClassCastException on the first click.
     */
    public final View.OnClickListener listener;

    public PopupMenuClickListener(View.OnClickListener onClickListener, int i) {
        this.type = i;
        this.listener = onClickListener;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i;
        View.OnClickListener onClickListener = this.listener;
        switch (this.type) {
            case 0:
                i = menuItem.getItemId();
                ChatListClickListener2 chatListClickListener2 = (ChatListClickListener2) onClickListener;
                if (i == android.R.id.home) {
                    chatListClickListener2.chatList.finish();
                } else if (i == R.id.action_delete) {
                    ChatList chatList4 = chatListClickListener2.chatList;
                    ChatList.showDeleteDialog(chatList4, chatList4.selectedIndex, true);
                } else if (i == R.id.action_block) {
                    ChatList chatList5 = chatListClickListener2.chatList;
                    // Only when AppHelper.needsConfirm returns true does the A6.n_2 builder make a
                    // dialog with the unblock strings and DialogActionListener type 7. Otherwise
                    // the dialog from AppHelper.createDialog is shown, and this item does nothing
                    // more.
                    if (AppHelper.needsConfirm(chatList5)) {
                        A6.n_2 dialogBuilder = new A6.n_2(chatList5);
                        dialogBuilder.o(R.string.unblock_title);
                        dialogBuilder.i(R.string.unblock_message);
                        dialogBuilder.l(R.string.unblock, new DialogActionListener(chatList5, 7));
                        dialogBuilder.k(chatList5.getString(R.string.cancel));
                        dialogBuilder.c().show();
                    } else {
                        AppHelper.createDialog(chatList5.activity).show();
                    }
                } else {
                    return false;
                }
                return true;
            case 1:
                // Type 1 matches type 0 except that its third item is report rather than block,
                // which opens ChatList's input dialog with 0.
                i = menuItem.getItemId();
                ChatListClickListener2 chatListClickListener22 = (ChatListClickListener2) onClickListener;
                if (i == android.R.id.home) {
                    chatListClickListener22.chatList.finish();
                } else if (i == R.id.action_delete) {
                    ChatList chatList6 = chatListClickListener22.chatList;
                    ChatList.showDeleteDialog(chatList6, chatList6.selectedIndex, true);
                } else if (i == R.id.action_report) {
                    ChatList.showInputDialog(chatListClickListener22.chatList, 0);
                } else {
                    return false;
                }
                return true;
            case 2:
                i = menuItem.getItemId();
                ChatListClickListener2 chatListClickListener23 = (ChatListClickListener2) onClickListener;
                if (i == android.R.id.home) {
                    chatListClickListener23.chatList.finish();
                } else if (i == R.id.action_delete) {
                    // Delete here calls deleteLike directly, with no confirmation dialog, and
                    // report opens the input dialog with 1 instead of 0.
                    chatListClickListener23.chatList.deleteLike();
                } else if (i == R.id.action_report) {
                    ChatList.showInputDialog(chatListClickListener23.chatList, 1);
                } else {
                    return false;
                }
                return true;
            default:
                i = menuItem.getItemId();
                // In the default case, each of the three report items is guarded by
                // AppHelper.needsConfirm. They pass DialogClickListener3 types 10, 11 and 12
                // respectively to their dialogs. When needsConfirm is false, each falls back to
                // AppHelper.createDialog on the activity's host.
                MainActivity mainActivity = (MainActivity) onClickListener;
                if (i == android.R.id.home) {
                    mainActivity.finish();
                } else if (i == R.id.action_report) {
                    if (AppHelper.needsConfirm(mainActivity)) {
                        A6.n_2 dialogBuilder2 = new A6.n_2(mainActivity);
                        dialogBuilder2.o(R.string.report_user_title);
                        dialogBuilder2.i(R.string.report_profile_message);
                        dialogBuilder2.l(R.string.report, new DialogClickListener3(mainActivity, 10));
                        dialogBuilder2.k(mainActivity.getString(R.string.cancel));
                        dialogBuilder2.c().show();
                    } else {
                        AppHelper.createDialog(mainActivity.host).show();
                    }
                } else if (i == R.id.action_report_profile) {
                    if (AppHelper.needsConfirm(mainActivity)) {
                        A6.n_2 dialogBuilder3 = new A6.n_2(mainActivity);
                        dialogBuilder3.o(R.string.report_fake_title);
                        dialogBuilder3.i(R.string.cannot_be_undone);
                        dialogBuilder3.l(R.string.report_button, new DialogClickListener3(mainActivity, 11));
                        dialogBuilder3.k(mainActivity.getString(R.string.cancel));
                        dialogBuilder3.c().show();
                    } else {
                        AppHelper.createDialog(mainActivity.host).show();
                    }
                } else if (i == R.id.action_report_photo) {
                    if (AppHelper.needsConfirm(mainActivity)) {
                        A6.n_2 dialogBuilder4 = new A6.n_2(mainActivity);
                        dialogBuilder4.o(R.string.report_photos_title);
                        dialogBuilder4.i(R.string.cannot_be_undone);
                        dialogBuilder4.l(R.string.report_button, new DialogClickListener3(mainActivity, 12));
                        dialogBuilder4.k(mainActivity.getString(R.string.cancel));
                        dialogBuilder4.c().show();
                    } else {
                        AppHelper.createDialog(mainActivity.host).show();
                    }
                } else {
                    return false;
                }
                return true;
        }
    }
}
