/*
 * Reacts to gestures in one of two ways chosen by mode. Mode 0 drives card dragging on a
 * MainActivity: onScroll moves and tilts the active card, swaps and fades its hint icon, and sets
 * cardDragged. In mode 0, down, taps, double taps and flings are consumed without action. Any
 * other mode leaves most gestures to the base class and uses onFling to call movePrevious,
 * moveNext or dispatchClick on a SwipeListener owner. The owner's type must match the mode for the
 * casts to succeed.
 */
package app.ui;

import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;

import com.bridezo.android.MainActivity;
import com.bridezo.android.R;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	public final Object owner;
	public final int mode;

	public SwipeGestureListener(final Object owner, int m)
	{
		this.mode = m;
		this.owner = owner;
	}

	@Override
	public boolean onDown(MotionEvent event)
	{
		switch (this.mode)
		{
			case 0:
				return true;

			default:
				return true;
		}
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
		switch (this.mode)
		{
			case 0:
				// Mode 0 drops long presses without calling the base class.
				return;

			default:
				super.onLongPress(event);
				return;
		}
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		switch (this.mode)
		{
			case 0:
				return true;

			default:
				return super.onDoubleTap(event);
		}
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		switch (this.mode)
		{
			case 0:
				return true;

			default:
				return super.onSingleTapConfirmed(event);
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		switch (this.mode)
		{
			case 0:
			{
				MainActivity activity = (MainActivity) this.owner;
				// No card moves while activeCard is 3 or more, both cards are hidden, or cardState
				// is 2, but the scroll is still consumed.
				if (activity.activeCard >= 3)
				{
					return true;
				}

				if (activity.firstCard.getVisibility() != View.VISIBLE && activity.secondCard.getVisibility() != View.VISIBLE)
				{
					return true;
				}

				if (activity.cardState == 2)
				{
					return true;
				}

				LinearLayout layout;
				// activeCard 2 picks the second card and icon, and any other value below 3 picks
				// the first.
				if (activity.activeCard == 2)
				{
					layout = activity.secondCard;
				}
				else
				{
					layout = activity.firstCard;
				}

				ImageView imageView;
				if (activity.activeCard == 2)
				{
					imageView = activity.secondCardIcon;
				}
				else
				{
					imageView = activity.firstCardIcon;
				}

				// f4 and f7 are the card centre before this move, so the hint chosen below lags
				// the card by one scroll event.
				float f1 = layout.getX();
				float f2 = layout.getWidth() / 2.0F;
				float f4 = f1 + f2;
				float f5 = layout.getY();
				float f6 = layout.getHeight() / 2.0F;
				float f7 = f5 + f6;
				activity.prepareCardDrag(layout);
				// distanceX and distanceY are the previous position minus the current one, so
				// subtracting them makes the card follow the finger.
				layout.setX(layout.getX() - distanceX);
				layout.setY(layout.getY() - distanceY);
				// Rotation is the centre's horizontal offset from cardCenterX divided by 50. A
				// centre 100 px to the right tilts the card 2 degrees.
				layout.setRotation((float) ((layout.getX() + (layout.getWidth() / 2.0) - activity.cardCenterX) / 50.0));
				// f10 is 45 dp in pixels, the drag distance at which the hint alpha reaches 1.
				float f10 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45.0F, activity.context.getResources().getDisplayMetrics());
				ChatMessage message = activity.activeCard == 2 ? activity.secondCardItem : activity.firstCardItem;
				float distanceFromBottom = activity.cardCenterY;
				// Pick the hint icon from the drag direction and fade it in with the distance
				if (f7 > distanceFromBottom && f7 - distanceFromBottom > Math.abs(activity.cardCenterX - f4) && message.audioLength > 0.0D)
				{
					// This branch runs only when the centre is below cardCenterY by more than its
					// horizontal offset and the item has audio. The speaker icon then depends on
					// whether mediaPlayer exists and is playing.
					MediaPlayer player = activity.mediaPlayer;
					if (player != null)
					{
						if (player.isPlaying())
						{
							imageView.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_dspeaker));
						}
						else
						{
							imageView.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_unspeaker));
						}
					}
					else
					{
						imageView.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_unspeaker));
					}

					// This reduces to (f7 - cardCenterY) / f10, so with f10 at 90 px, a centre 45
					// px below gives 0.5.
					imageView.setAlpha(1.0F - ((activity.cardCenterY - f7 + f10) / f10));
				}
				else if (f4 < activity.cardCenterX)
				{
					// A centre left of cardCenterX shows the delete icon, with alpha reducing to
					// (cardCenterX - f4) / f10.
					imageView.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_delete));
					imageView.setAlpha(1.0F - ((f4 - activity.cardCenterX + f10) / f10));
				}
				else
				{
					// Everything else, including a centre exactly at cardCenterX or a downward
					// drag without audio, shows this icon with alpha (f4 - cardCenterX) / f10.
					imageView.setImageDrawable(ContextCompat.getDrawable(activity.context, R.drawable.ic_hs));
					imageView.setAlpha(1.0F - ((activity.cardCenterX - f4 + f10) / f10));
				}

				activity.cardDragged = true;
				return true;
			}

			default:
				return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		switch (this.mode)
		{
			case 0:
				return true;

			default:
			{
				float f1;
				float f2;
				try
				{
					// Reading the events is guarded. An exception there, as with a null first
					// event, leaves the fling unconsumed.
					f1 = e2.getY() - e1.getY();
					f2 = e2.getX() - e1.getX();
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
					return false;
				}

				SwipeListener listener = (SwipeListener) this.owner;
				try
				{
					// The larger displacement picks the axis, with ties going vertical. The fling
					// then needs over 100 px of travel and over 100 px/s of velocity. A move of
					// -150 px across and 40 px down at -800 px/s calls moveNext.
					if (Math.abs(f2) > Math.abs(f1))
					{
						if (Math.abs(f2) > 100.0F && Math.abs(velocityX) > 100.0F)
						{
							if (f2 > 0.0F)
							{
								listener.movePrevious();
							}
							else
							{
								listener.moveNext();
							}

							return true;
						}
					}
					else if (Math.abs(f1) > 100.0F && Math.abs(velocityY) > 100.0F)
					{
						// Downward flings call dispatchClick, while upward ones are consumed with
						// no action.
						if (f1 > 0.0F)
						{
							listener.dispatchClick();
						}
						else
						{
						}

						return true;
					}
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}

				// Reached when no threshold is met or a listener call threw.
				return false;
			}
		}
	}

	private void handleTouch(MotionEvent event)
	{
	}
}
