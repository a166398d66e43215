/*
 * Touch listener that passes every event to a GestureDetector built around SwipeGestureListener
 * and returns whatever the detector returns. It also offers next, previous and click actions whose
 * target depends on mode: a Chat for 0, a ChatList for 1 and a ProfileNavigator for any other
 * value.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bridezo.android.Chat;
import com.bridezo.android.ChatList;
import com.bridezo.android.Profile;

public final class SwipeListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final Object target;
    /**
     * mode decides how target is cast, so a target of the wrong class throws ClassCastException in
     * the methods that cast it.
     */
    public final int mode;

    public SwipeListener(Object target, Context context, int mode) {
        this.mode = mode;
        this.target = target;
        this.detector = new GestureDetector(context, new SwipeGestureListener(this, 1));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.detector.onTouchEvent(motionEvent);
    }

    public final void moveNext() {
        if (this.mode != 1) {
            return;
        }
        ChatList chatList = (ChatList) this.target;
        
        // The index stops at the last entry of likedMeList. An empty list gives a limit of -1, so
        // a non-negative index never moves.
        if (chatList.selectedIndex < chatList.likedMeList.size() - 1) {
            chatList.selectedIndex++;
            ChatList.openChat(chatList);
        }
    }

    public final void movePrevious() {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                ChatList chatList = (ChatList) this.target;
                int index = chatList.selectedIndex;
                // The index stops at 0. Mode 0 and all other modes leave it unchanged.
                if (index > 0) {
                    chatList.selectedIndex = index - 1;
                    ChatList.openChat(chatList);
                }
                break;
            default:
                return;
        }
    }

    private final void onSwipeUp() {
    }

    private final void onSwipeDown() {
    }

    public final void dispatchClick() {
        // Mode 0 resets the Chat's recording state, mode 1 closes the ChatList overlay and any
        // other mode closes the profile overlay.
        switch (this.mode) {
            case 0:
                Chat.resetRecordingState((Chat) this.target);
                break;
            case 1:
                int i = ChatList.DEFAULT_MODE;
                ((ChatList) this.target).closeChatOverlay();
                break;
            default:
                Profile.closeOverlay(((ProfileNavigator) this.target).profile);
                break;
        }
    }

    private final void onLongPressGesture() {
    }

    private final void onDoubleTapGesture() {
    }
}
