/*
 * Single click handler shared by several controls of a three-card purchase screen, with the action
 * code given at construction picking what a click does. Action 0 closes the screen with a
 * one-second guard against repeated taps. Actions 1 and 3 select the first or third card and
 * restyle all three cards, and action 2 hands off to selectMiddleCard. Any other action launches
 * the purchase for the card recorded in selectedCard. selectedCard and lastClickTime live on the
 * PowerBooster, so every listener built for the same screen shares them.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.bridezo.android.PowerBooster;
import com.bridezo.android.R;

public final class PowerBoosterClickListener implements View.OnClickListener {
    public final PowerBooster booster;
    public final int action;

    public PowerBoosterClickListener(PowerBooster owner, int action) {
        this.action = action;
        this.booster = owner;
    }

    @Override
    public final void onClick(View view) {
        PowerBooster settings = booster;
        switch (action) {
            case 0:
                // Taps less than 1000 ms apart are ignored. Example: taps at 5000 and 5400 ms are
                // 400 ms apart, so only the first one finishes the activity. elapsedRealtime is
                // unaffected by changes to the wall clock.
                if (SystemClock.elapsedRealtime() - settings.lastClickTime >= 1000L) {
                    settings.lastClickTime = SystemClock.elapsedRealtime();
                    settings.finish();
                }
                return;

            case 1:
                // The default branch reads this to choose firstProduct.
                settings.selectedCard = 1;
                // The chosen card is passed first; case 3 makes the same call with the third card
                // leading.
                PowerBooster.setCardWeights(settings.firstCard, settings.secondCard, settings.thirdCard);

                // The selected card takes its accent color, and the other two counts and units go
                // dark.
                settings.firstCount.setTextColor(settings.getColor(R.color.boosterAccent1));
                settings.firstUnit.setTextColor(settings.getColor(R.color.boosterAccent1));
                settings.secondCount.setTextColor(settings.getColor(R.color.textDark));

                settings.secondUnit.setTextColor(settings.getColor(R.color.textDark));
                settings.thirdCount.setTextColor(settings.getColor(R.color.textDark));
                settings.thirdUnit.setTextColor(settings.getColor(R.color.textDark));

                settings.firstBadge.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_badge_selected1));
                settings.firstBadge.setTextColor(settings.getColor(R.color.whiteText));
                settings.firstBadge.setTextSize(10.0f);

                // Only the second and third discount labels are greyed here; the first card's
                // discount label is not changed.
                settings.secondDiscount.setBackgroundColor(settings.getColor(R.color.greyLight));
                settings.secondDiscount.setTextColor(settings.getColor(R.color.textGrey));
                settings.thirdDiscount.setBackgroundColor(settings.getColor(R.color.greyLight));
                settings.thirdDiscount.setTextColor(settings.getColor(R.color.textGrey));

                settings.secondBadge.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_badge));
                settings.secondBadge.setTextColor(settings.getColor(R.color.textGrey));
                settings.secondBadge.setTextSize(10.0f);

                settings.thirdBadge.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_badge));
                settings.thirdBadge.setTextColor(settings.getColor(R.color.textGrey));
                settings.thirdBadge.setTextSize(10.0f);

                // The selected card's monthly price and price are drawn one size larger, 12 and 18
                // against 11 and 17.
                settings.firstMonthlyPrice.setTextSize(12.0f);
                settings.secondMonthlyPrice.setTextSize(11.0f);
                settings.thirdMonthlyPrice.setTextSize(11.0f);

                settings.firstCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_card_selected1));

                settings.secondCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_card));
                settings.thirdCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_card));

                settings.firstPrice.setTextColor(settings.getColor(R.color.textDark));
                settings.firstPrice.setTextSize(18.0f);

                settings.secondPrice.setTextColor(settings.getColor(R.color.textGrey));
                settings.secondPrice.setTextSize(17.0f);

                settings.thirdPrice.setTextColor(settings.getColor(R.color.textGrey));
                settings.thirdPrice.setTextSize(17.0f);

                // Hides both of the other badges; the first badge's visibility is left as it was.
                settings.secondBadge.setVisibility(View.GONE);
                settings.thirdBadge.setVisibility(View.GONE);

                // The continue button's background follows the selected card's number.
                settings.continueButton.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_button1));
                return;

            case 2:
                int initialState = PowerBooster.initialState;
                // Styling for this card is done in selectMiddleCard.
                settings.selectMiddleCard();
                return;

            case 3:
                // Mirrors case 1 with the third (60) card selected. Unlike case 1, this case makes
                // the selected card's badge visible.
                settings.selectedCard = 3;
                // Makes selectedCard 3, so Continue will use thirdProduct.
                PowerBooster.setCardWeights(settings.thirdCard, settings.firstCard, settings.secondCard);

                settings.thirdCount.setTextColor(settings.getColor(R.color.boosterAccent3));
                settings.thirdUnit.setTextColor(settings.getColor(R.color.boosterAccent3));

                settings.firstCount.setTextColor(settings.getColor(R.color.textDark));
                settings.firstUnit.setTextColor(settings.getColor(R.color.textDark));

                settings.secondCount.setTextColor(settings.getColor(R.color.textDark));
                settings.secondUnit.setTextColor(settings.getColor(R.color.textDark));

                settings.thirdBadge.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_badge_selected3));
                settings.thirdBadge.setTextColor(settings.getColor(R.color.whiteText));
                settings.thirdBadge.setTextSize(10.0f);

                // Only the selected third card's discount gets the accent fill; the second is
                // greyed and the first is left unchanged.
                settings.thirdDiscount.setBackgroundColor(settings.getColor(R.color.boosterAccent3));
                settings.thirdDiscount.setTextColor(settings.getColor(R.color.whiteText));

                settings.secondDiscount.setBackgroundColor(settings.getColor(R.color.greyLight));
                settings.secondDiscount.setTextColor(settings.getColor(R.color.textGrey));

                settings.firstBadge.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_badge));
                settings.firstBadge.setTextColor(settings.getColor(R.color.textGrey));
                settings.firstBadge.setTextSize(10.0f);

                settings.secondBadge.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_badge));
                settings.secondBadge.setTextColor(settings.getColor(R.color.textGrey));
                settings.secondBadge.setTextSize(10.0f);

                settings.thirdMonthlyPrice.setTextSize(12.0f);
                settings.firstMonthlyPrice.setTextSize(11.0f);
                settings.secondMonthlyPrice.setTextSize(11.0f);

                settings.thirdCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_card_selected3));

                settings.firstCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_card));
                settings.secondCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_card));

                settings.thirdPrice.setTextColor(settings.getColor(R.color.textDark));
                settings.thirdPrice.setTextSize(18.0f);

                settings.firstPrice.setTextColor(settings.getColor(R.color.textGrey));
                settings.firstPrice.setTextSize(17.0f);

                settings.secondPrice.setTextColor(settings.getColor(R.color.textGrey));
                settings.secondPrice.setTextSize(17.0f);

                // The second badge is hidden and the third shown, while the first badge's
                // visibility is left as it was.
                settings.secondBadge.setVisibility(View.GONE);
                settings.thirdBadge.setVisibility(View.VISIBLE);

                settings.continueButton.setBackground(ContextCompat.getDrawable(settings.activity, R.drawable.booster_button3));
                return;

            default:
                // Continue acts on the product details for the current selection. Cases 1 and 3
                // set states 1 and 3, selectMiddleCard sets 2, and any other state does nothing.
                int state = settings.selectedCard;
                if (state == 1) {
                    PowerBooster.launchPurchase(settings, settings.firstProduct);
                } else if (state == 2) {
                    PowerBooster.launchPurchase(settings, settings.secondProduct);
                } else if (state == 3) {
                    PowerBooster.launchPurchase(settings, settings.thirdProduct);
                }
        }
    }
}
