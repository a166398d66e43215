/*
 * Touch handler shared by two screens, chosen by actionId. With id 0 it drives the full-screen
 * image overlay in Chat: press tints the button, cancel clears the tint, release dismisses the
 * overlay, and every event is consumed. Any other id lets MainActivity's gesture detector see the
 * event first. On release after a drag it judges the front card's position as a vertical swipe, a
 * left or right swipe, or a snap back, checking restrictions, intros and prepareSwipe before
 * animating the card off screen with a TransitionListener.
 */
package app.ui;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridezo.android.Chat;
import com.bridezo.android.MainActivity;

public final class SwipeTouchListener implements View.OnTouchListener {
    public final int actionId;

    public SwipeTouchListener(h.g_2 target, int id){
        this.actionId = id;
        this.target = target;
    }

    public final h.g_2 target;
    public final boolean onTouch(View view, MotionEvent ev) {
        switch (this.actionId) {
            case 0:
                // Action codes are MotionEvent constants: 0 DOWN, 1 UP, 3 CANCEL; MOVE and other
                // actions are consumed without effect.
                switch (ev.getAction()) {
                    case 0:
                        ImageButton overlayImage = (ImageButton) view;
                        overlayImage.setColorFilter(Color.argb(155, 185, 185, 185));
                        view.invalidate();
                        break;
                    case 1:
                        Chat chatInstance = (Chat) this.target;
                        Chat.dismissOverlay(chatInstance);
                        break;
                    case 3:
                        overlayImage = (ImageButton) view;
                        overlayImage.clearColorFilter();
                        overlayImage.invalidate();
                        break;
                }
                return true;
            default:
                MainActivity activity = (MainActivity) this.target;
                boolean handled = activity.gestureDetector.onTouchEvent(ev);
                boolean result = true;
                // Non-up events the detector handled return true; unhandled events and up events
                // without a drag return the detector's own result.
                if (!handled || ev.getAction() == 1) {
                    if (activity.isDragging && ev.getAction() == 1) {
                        activity.isDragging = false;
                        // frontCard 2 puts the second card and image in front; any other value
                        // uses the first.
                        LinearLayout card = activity.frontCard == 2 ? activity.secondCard : activity.firstCard;
                        LinearLayout otherCard = activity.frontCard == 2 ? activity.firstCard : activity.secondCard;
                        ImageView cardImage = activity.frontCard == 2 ? activity.secondCardImage : activity.firstCardImage;
                        float x = card.getX();
                        float centerX = card.getWidth() / 2.0f + x;
                        float y = card.getY();
                        float centerY = card.getHeight() / 2.0f + y;
                        // The threshold is 45 dp in pixels: 90 px
                        // at density 2.0.
                        float threshold = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0f,
                                activity.context.getResources().getDisplayMetrics());
                        ChatMessage item;
                        if (activity.frontCard == 2) {
                            item = activity.rightChat;
                        } else {
                            item = activity.leftChat;
                        }
                        // A missing chat counts as score 0, which rules out the vertical branch.
                        double score = item != null ? item.score : 0.0;
                        float startY = activity.initialCenterY;
                        // Mostly vertical drag past the threshold counts as a swipe up
                        if (centerY > startY && centerY - startY > Math.abs(activity.initialCenterX - centerX)
                                && centerY > activity.initialCenterY + threshold && score > 0.0) {
                            // Screen y grows downward, so the center must have moved down; e.g.
                            // start 500, end 620, sideways 40, threshold 90: 120 > 40 and 620 >
                            // 590, so this branch runs when the score is positive.
                            MainActivity.resetCard(activity, card, cardImage);
                            activity.onSwipedUp();
                        } else if (card.getX() < activity.originX - threshold) {
                            if (activity.appHelper.isRestricted(activity.context)) {
                                AppHelper.buildNotice(activity.context).p();
                                MainActivity.resetCard(activity, card, cardImage);
                            } else if (!activity.prefs.getString("introButtons2", "0").equals("2")) {
                                activity.showLeftSwipeIntro();
                                MainActivity.resetCard(activity, card, cardImage);
                            } else if (activity.prepareSwipe(true)) {
                                // swipedCard is 2 when the first card was in front and 1
                                // otherwise; if frontCard is neither 1 nor 2, currentChat is left
                                // unchanged.
                                activity.swipedCard = 1;
                                int front = activity.frontCard;
                                if (front == 2) {
                                    activity.currentChat = activity.rightChat;
                                } else if (front == 1) {
                                    activity.swipedCard = 2;
                                    activity.currentChat = activity.leftChat;
                                }
                                activity.onSwipedLeft();
                                // The card leaves past the left edge by four thresholds over 300
                                // ms and moves further vertically by its current offset from
                                // originY; TransitionListener id 0 receives the animation
                                // callbacks.
                                card.animate().translationX(-card.getWidth() - threshold * 4.0f)
                                        .translationYBy(card.getY() - activity.originY).setDuration(300L)
                                        .setListener(new TransitionListener(this, otherCard, card, cardImage, 0));
                            } else {
                                MainActivity.resetCard(activity, card, cardImage);
                                activity.onSwipeDenied();
                            }
                        } else if (card.getX() > activity.originX + threshold) {
                            // Right swipes check the restriction, then AppHelper.canLike; when
                            // liking is not allowed, the card snaps back and a limit dialog is
                            // shown.
                            if (activity.appHelper.isRestricted(activity.context)) {
                                AppHelper.buildNotice(activity.context).p();
                                MainActivity.resetCard(activity, card, cardImage);
                            } else {
                                if (AppHelper.canLike(activity.context)) {
                                    if (!activity.prefs.getString("introButtons1", "0").equals("2")) {
                                        activity.showRightSwipeIntro();
                                        MainActivity.resetCard(activity, card, cardImage);
                                    } else if (activity.prepareSwipe(false)) {
                                        activity.swipedCard = 1;
                                        int front = activity.frontCard;
                                        if (front == 2) {
                                            // Unlike the left swipe, this sets selectedChat, which
                                            // MainActionListener's id 0 passes to Chat.
                                            activity.selectedChat = activity.rightChat;
                                        } else if (front == 1) {
                                            activity.swipedCard = 2;
                                            activity.selectedChat = activity.leftChat;
                                        }
                                        activity.onSwipedRight();
                                        // The target translation is the screen width plus four
                                        // thresholds, e.g. 1080 + 360 = 1440 px at density 2.0.
                                        card.animate().translationX(threshold * 4.0f + activity.displayMetrics.widthPixels)
                                                .translationYBy(card.getY() - activity.originY).setDuration(300L)
                                                .setListener(new TransitionListener(this, otherCard, card, cardImage, 1));
                                    } else {
                                        MainActivity.resetCard(activity, card, cardImage);
                                        activity.onSwipeDenied();
                                    }
                                } else {
                                    MainActivity.resetCard(activity, card, cardImage);
                                    AppHelper.createLimitDialog(activity.context).show();
                                }
                            }
                        } else {
                            // A release inside the threshold band on both sides snaps the card
                            // back.
                            MainActivity.resetCard(activity, card, cardImage);
                        }
                        // After a drag release has been processed, the event is reported as not
                        // consumed.
                        result = false;
                    } else {
                        result = handled;
                    }
                }
                return result;
        }
    }
}
