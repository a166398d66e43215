package app.ui;

import android.os.SystemClock;
import android.view.View;
import androidx.core.content.ContextCompat;

import com.bridezo.android.PowerBooster;

/**
 * One listener for the plan screen. The action value selects close, a plan card or continue.
 */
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
                // Ignores taps within one second of the last accepted one. elapsedRealtime is
                // monotonic, so wall clock changes don't affect the check.
                if (SystemClock.elapsedRealtime() - settings.lastClickTime >= 1000L) {
                    settings.lastClickTime = SystemClock.elapsedRealtime();
                    settings.finish();
                }
                return;

            case 1:
                // Selecting a card restyles all three cards, because the previous selection's
                // colors, sizes and backgrounds would otherwise remain. The selected layout is
                // passed first to setCardWeights, as in case 3.
                settings.selectedCard = 1;
                PowerBooster.setCardWeights(settings.firstCard, settings.secondCard, settings.thirdCard);

                settings.firstCount.setTextColor(settings.getColor(2131034714));
                settings.firstUnit.setTextColor(settings.getColor(2131034714));
                settings.secondCount.setTextColor(settings.getColor(2131034146));

                settings.secondUnit.setTextColor(settings.getColor(2131034146));
                settings.thirdCount.setTextColor(settings.getColor(2131034146));
                settings.thirdUnit.setTextColor(settings.getColor(2131034146));

                settings.firstBadge.setBackground(ContextCompat.getDrawable(settings.activity, 2131165318));
                settings.firstBadge.setTextColor(settings.getColor(2131034985));
                settings.firstBadge.setTextSize(10.0f);

                settings.secondDiscount.setBackgroundColor(settings.getColor(2131034943));
                settings.secondDiscount.setTextColor(settings.getColor(2131034263));
                settings.thirdDiscount.setBackgroundColor(settings.getColor(2131034943));
                settings.thirdDiscount.setTextColor(settings.getColor(2131034263));

                settings.secondBadge.setBackground(ContextCompat.getDrawable(settings.activity, 2131165312));
                settings.secondBadge.setTextColor(settings.getColor(2131034263));
                settings.secondBadge.setTextSize(10.0f);

                settings.thirdBadge.setBackground(ContextCompat.getDrawable(settings.activity, 2131165312));
                settings.thirdBadge.setTextColor(settings.getColor(2131034263));
                settings.thirdBadge.setTextSize(10.0f);

                // The selected card's text is one size larger: price 18 against 17, monthly price
                // 12 against 11.
                settings.firstMonthlyPrice.setTextSize(12.0f);
                settings.secondMonthlyPrice.setTextSize(11.0f);
                settings.thirdMonthlyPrice.setTextSize(11.0f);

                settings.firstCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, 2131165311));

                settings.secondCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, 2131165305));
                settings.thirdCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, 2131165305));

                settings.firstPrice.setTextColor(settings.getColor(2131034146));
                settings.firstPrice.setTextSize(18.0f);

                settings.secondPrice.setTextColor(settings.getColor(2131034263));
                settings.secondPrice.setTextSize(17.0f);

                settings.thirdPrice.setTextColor(settings.getColor(2131034263));
                settings.thirdPrice.setTextSize(17.0f);

                settings.secondBadge.setVisibility(View.GONE);
                settings.thirdBadge.setVisibility(View.GONE);

                settings.continueButton.setBackground(ContextCompat.getDrawable(settings.activity, 2131165324));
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
                PowerBooster.setCardWeights(settings.thirdCard, settings.firstCard, settings.secondCard);

                settings.thirdCount.setTextColor(settings.getColor(2131034718));
                settings.thirdUnit.setTextColor(settings.getColor(2131034718));

                settings.firstCount.setTextColor(settings.getColor(2131034146));
                settings.firstUnit.setTextColor(settings.getColor(2131034146));

                settings.secondCount.setTextColor(settings.getColor(2131034146));
                settings.secondUnit.setTextColor(settings.getColor(2131034146));

                settings.thirdBadge.setBackground(ContextCompat.getDrawable(settings.activity, 2131165317));
                settings.thirdBadge.setTextColor(settings.getColor(2131034985));
                settings.thirdBadge.setTextSize(10.0f);

                settings.thirdDiscount.setBackgroundColor(settings.getColor(2131034718));
                settings.thirdDiscount.setTextColor(settings.getColor(2131034985));

                settings.secondDiscount.setBackgroundColor(settings.getColor(2131034943));
                settings.secondDiscount.setTextColor(settings.getColor(2131034263));

                settings.firstBadge.setBackground(ContextCompat.getDrawable(settings.activity, 2131165312));
                settings.firstBadge.setTextColor(settings.getColor(2131034263));
                settings.firstBadge.setTextSize(10.0f);

                settings.secondBadge.setBackground(ContextCompat.getDrawable(settings.activity, 2131165312));
                settings.secondBadge.setTextColor(settings.getColor(2131034263));
                settings.secondBadge.setTextSize(10.0f);

                settings.thirdMonthlyPrice.setTextSize(12.0f);
                settings.firstMonthlyPrice.setTextSize(11.0f);
                settings.secondMonthlyPrice.setTextSize(11.0f);

                settings.thirdCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, 2131165310));

                settings.firstCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, 2131165305));
                settings.secondCardBackground.setBackground(ContextCompat.getDrawable(settings.activity, 2131165305));

                settings.thirdPrice.setTextColor(settings.getColor(2131034146));
                settings.thirdPrice.setTextSize(18.0f);

                settings.firstPrice.setTextColor(settings.getColor(2131034263));
                settings.firstPrice.setTextSize(17.0f);

                settings.secondPrice.setTextColor(settings.getColor(2131034263));
                settings.secondPrice.setTextSize(17.0f);

                settings.secondBadge.setVisibility(View.GONE);
                settings.thirdBadge.setVisibility(View.VISIBLE);

                settings.continueButton.setBackground(ContextCompat.getDrawable(settings.activity, 2131165323));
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
