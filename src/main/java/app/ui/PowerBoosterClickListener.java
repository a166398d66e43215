package app.ui;

import android.os.SystemClock;
import android.view.View;

import com.bridezo.android.PowerBooster;

import compat.DrawableUtils;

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
                settings.screenState = 1;
                PowerBooster.setCardWeights(settings.sixDayLayout, settings.thirtyDayLayout, settings.sixtyDayLayout);

                settings.sixDayDuration.setTextColor(settings.getColor(2131034714));
                settings.sixDayLabel.setTextColor(settings.getColor(2131034714));
                settings.thirtyDayDuration.setTextColor(settings.getColor(2131034146));

                settings.thirtyDayLabel.setTextColor(settings.getColor(2131034146));
                settings.sixtyDayDuration.setTextColor(settings.getColor(2131034146));
                settings.sixtyDayLabel.setTextColor(settings.getColor(2131034146));

                settings.sixDayBadge.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165318));
                settings.sixDayBadge.setTextColor(settings.getColor(2131034985));
                settings.sixDayBadge.setTextSize(10.0f);

                settings.thirtyDayPercentage.setBackgroundColor(settings.getColor(2131034943));
                settings.thirtyDayPercentage.setTextColor(settings.getColor(2131034263));
                settings.sixtyDayPercentage.setBackgroundColor(settings.getColor(2131034943));
                settings.sixtyDayPercentage.setTextColor(settings.getColor(2131034263));

                settings.thirtyDayBadge.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165312));
                settings.thirtyDayBadge.setTextColor(settings.getColor(2131034263));
                settings.thirtyDayBadge.setTextSize(10.0f);

                settings.sixtyDayBadge.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165312));
                settings.sixtyDayBadge.setTextColor(settings.getColor(2131034263));
                settings.sixtyDayBadge.setTextSize(10.0f);

                // The selected card's text is one size larger: price 18 against 17, monthly price
                // 12 against 11.
                settings.sixDayMonthlyPrice.setTextSize(12.0f);
                settings.thirtyDayMonthlyPrice.setTextSize(11.0f);
                settings.sixtyDayMonthlyPrice.setTextSize(11.0f);

                settings.sixDayCard.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165311));

                settings.thirtyDayCard.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165305));
                settings.sixtyDayCard.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165305));

                settings.sixDayPrice.setTextColor(settings.getColor(2131034146));
                settings.sixDayPrice.setTextSize(18.0f);

                settings.thirtyDayPrice.setTextColor(settings.getColor(2131034263));
                settings.thirtyDayPrice.setTextSize(17.0f);

                settings.sixtyDayPrice.setTextColor(settings.getColor(2131034263));
                settings.sixtyDayPrice.setTextSize(17.0f);

                settings.thirtyDayBadge.setVisibility(View.GONE);
                settings.sixtyDayBadge.setVisibility(View.GONE);

                settings.continueButton.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165324));
                return;

            case 2:
                int initialState = PowerBooster.initialState;
                // Styling for this card is done in applyPlanStyles.
                settings.applyPlanStyles();
                return;

            case 3:
                // Mirrors case 1 with the sixty-day card selected. Unlike case 1, this case makes
                // the selected card's badge visible.
                settings.screenState = 3;
                PowerBooster.setCardWeights(settings.sixtyDayLayout, settings.sixDayLayout, settings.thirtyDayLayout);

                settings.sixtyDayDuration.setTextColor(settings.getColor(2131034718));
                settings.sixtyDayLabel.setTextColor(settings.getColor(2131034718));

                settings.sixDayDuration.setTextColor(settings.getColor(2131034146));
                settings.sixDayLabel.setTextColor(settings.getColor(2131034146));

                settings.thirtyDayDuration.setTextColor(settings.getColor(2131034146));
                settings.thirtyDayLabel.setTextColor(settings.getColor(2131034146));

                settings.sixtyDayBadge.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165317));
                settings.sixtyDayBadge.setTextColor(settings.getColor(2131034985));
                settings.sixtyDayBadge.setTextSize(10.0f);

                settings.sixtyDayPercentage.setBackgroundColor(settings.getColor(2131034718));
                settings.sixtyDayPercentage.setTextColor(settings.getColor(2131034985));

                settings.thirtyDayPercentage.setBackgroundColor(settings.getColor(2131034943));
                settings.thirtyDayPercentage.setTextColor(settings.getColor(2131034263));

                settings.sixDayBadge.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165312));
                settings.sixDayBadge.setTextColor(settings.getColor(2131034263));
                settings.sixDayBadge.setTextSize(10.0f);

                settings.thirtyDayBadge.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165312));
                settings.thirtyDayBadge.setTextColor(settings.getColor(2131034263));
                settings.thirtyDayBadge.setTextSize(10.0f);

                settings.sixtyDayMonthlyPrice.setTextSize(12.0f);
                settings.sixDayMonthlyPrice.setTextSize(11.0f);
                settings.thirtyDayMonthlyPrice.setTextSize(11.0f);

                settings.sixtyDayCard.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165310));

                settings.sixDayCard.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165305));
                settings.thirtyDayCard.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165305));

                settings.sixtyDayPrice.setTextColor(settings.getColor(2131034146));
                settings.sixtyDayPrice.setTextSize(18.0f);

                settings.sixDayPrice.setTextColor(settings.getColor(2131034263));
                settings.sixDayPrice.setTextSize(17.0f);

                settings.thirtyDayPrice.setTextColor(settings.getColor(2131034263));
                settings.thirtyDayPrice.setTextSize(17.0f);

                settings.thirtyDayBadge.setVisibility(View.GONE);
                settings.sixtyDayBadge.setVisibility(View.VISIBLE);

                settings.continueButton.setBackground(DrawableUtils.getDrawable(settings.activity, 2131165323));
                return;

            default:
                // Continue acts on the pending object for the current selection. This listener
                // never sets state 2, and any other state does nothing.
                int state = settings.screenState;
                if (state == 1) {
                    PowerBooster.applyState(settings, settings.pendingPurchase);
                } else if (state == 2) {
                    PowerBooster.applyState(settings, settings.pendingRestore);
                } else if (state == 3) {
                    PowerBooster.applyState(settings, settings.pendingCheck);
                }
        }
    }
}
