/*
 * Shows a three-option purchase screen whose cards offer quantities 6, 30 and 60. onCreate finds
 * the views inside each card, connects the close, three buy and continue buttons to
 * PowerBoosterClickListener, and creates billingClient with PowerBoosterBillingListener. It then
 * styles the middle card as selected and fills in prices cached in SharedPreferences.
 * launchPurchase starts a flow through billingClient only while canPurchase is true. This class
 * sets that flag to false and never back to true, so at most one flow starts per screen. onDestroy
 * calls c() on the client if it was created.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.Locale;

import app.ui.AppHelper;
import app.ui.PowerBoosterBillingListener;
import app.ui.PowerBoosterClickListener;

public class PowerBooster extends h.g_2 {
    public static final int initialState = 0;
    /**
     * Store named "com.bridezo.android", the same name Profile and ReplayUsers open; showPrices
     * reads the cached price strings and percentages from it.
     */
    public SharedPreferences preferences;
    /**
     * The three cards in layout order. Each card holds children with the same ids, so every child
     * lookup in onCreate goes through its card's findViewById.
     */
    public ConstraintLayout firstCard;
    public ConstraintLayout secondCard;
    public ConstraintLayout thirdCard;
    /**
     * Inner background view of each card; selectMiddleCard swaps its drawable between the selected
     * and plain card styles.
     */
    public ConstraintLayout firstCardBackground;
    public ConstraintLayout secondCardBackground;
    public ConstraintLayout thirdCardBackground;
    public AppCompatButton firstBuyButton;
    public AppCompatButton secondBuyButton;
    public AppCompatButton thirdBuyButton;
    public TextView firstCount;
    public TextView firstUnit;
    public TextView firstPrice;
    public TextView firstBadge;
    public TextView firstDiscount;
    public TextView firstMonthlyPrice;
    public TextView secondCount;
    public TextView secondUnit;
    public TextView secondPrice;
    public TextView secondBadge;
    public TextView secondDiscount;
    public TextView secondMonthlyPrice;
    public TextView thirdCount;
    public TextView thirdUnit;
    public TextView thirdPrice;
    public TextView thirdBadge;
    public TextView thirdDiscount;
    public TextView thirdMonthlyPrice;
    public AppCompatButton continueButton;
    /**
     * Created in onCreate and passed to c() in onDestroy; onDestroy checks for null in case it was
     * never assigned.
     */
    public L0.e_2 billingClient;
    /**
     * Not assigned in this class, so they start as null; launchPurchase shows the
     * product-unavailable message when handed null.
     */
    public L0.s_2 firstProduct;
    public L0.s_2 secondProduct;
    public L0.s_2 thirdProduct;
    /**
     * A reference to this activity, used as the Context for ContextCompat.getDrawable and for
     * AppHelper calls.
     */
    public final PowerBooster activity = this;
    public final AppHelper helper = new AppHelper();
    /**
     * elapsedRealtime of the last accepted home press; onOptionsItemSelected ignores a second
     * press within 1000 ms of it.
     */
    public long lastClickTime = 0;
    /**
     * Cleared by launchPurchase before a flow starts, so further taps do nothing while it stays
     * false.
     */
    public boolean canPurchase = true;
    /**
     * Card number from 1 to 3, matching the buy button codes; 0 until selectMiddleCard sets it to
     * 2.
     */
    public int selectedCard = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_power_booster);
        this.preferences = getSharedPreferences("com.bridezo.android", 0);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.booster_cards);
        this.firstCard = (ConstraintLayout) findViewById(R.id.booster_card1);
        this.secondCard = (ConstraintLayout) findViewById(R.id.booster_card2);
        this.thirdCard = (ConstraintLayout) findViewById(R.id.booster_card3);
        // Calling findViewById on the activity would return the first match in the whole layout,
        // which is the first card's child; searching each card returns its own copy.
        this.firstCardBackground = (ConstraintLayout) this.firstCard.findViewById(R.id.booster_card_bg);
        this.secondCardBackground = (ConstraintLayout) this.secondCard.findViewById(R.id.booster_card_bg);
        this.thirdCardBackground = (ConstraintLayout) this.thirdCard.findViewById(R.id.booster_card_bg);
        this.firstBuyButton = (AppCompatButton) this.firstCard.findViewById(R.id.booster_button);
        this.secondBuyButton = (AppCompatButton) this.secondCard.findViewById(R.id.booster_button);
        this.thirdBuyButton = (AppCompatButton) this.thirdCard.findViewById(R.id.booster_button);
        this.firstBadge = (TextView) this.firstCard.findViewById(R.id.booster_badge);
        this.firstCount = (TextView) this.firstCard.findViewById(R.id.booster_count);
        this.firstUnit = (TextView) this.firstCard.findViewById(R.id.booster_unit);
        this.firstDiscount = (TextView) this.firstCard.findViewById(R.id.booster_discount);
        this.firstMonthlyPrice = (TextView) this.firstCard.findViewById(R.id.booster_month_price);
        this.firstPrice = (TextView) this.firstCard.findViewById(R.id.booster_price);
        this.secondBadge = (TextView) this.secondCard.findViewById(R.id.booster_badge);
        this.secondCount = (TextView) this.secondCard.findViewById(R.id.booster_count);
        this.secondUnit = (TextView) this.secondCard.findViewById(R.id.booster_unit);
        this.secondDiscount = (TextView) this.secondCard.findViewById(R.id.booster_discount);
        this.secondMonthlyPrice = (TextView) this.secondCard.findViewById(R.id.booster_month_price);
        this.secondPrice = (TextView) this.secondCard.findViewById(R.id.booster_price);
        this.thirdBadge = (TextView) this.thirdCard.findViewById(R.id.booster_badge);
        this.thirdCount = (TextView) this.thirdCard.findViewById(R.id.booster_count);
        this.thirdUnit = (TextView) this.thirdCard.findViewById(R.id.booster_unit);
        this.thirdDiscount = (TextView) this.thirdCard.findViewById(R.id.booster_discount);
        this.thirdMonthlyPrice = (TextView) this.thirdCard.findViewById(R.id.booster_month_price);
        this.thirdPrice = (TextView) this.thirdCard.findViewById(R.id.booster_price);
        // Any language code starting with "fr" makes all three discount labels 13 sp; other
        // locales keep the size set in the layout.
        if (Locale.getDefault().getLanguage().startsWith("fr")) {
            this.firstDiscount.setTextSize(13.0f);
            this.secondDiscount.setTextSize(13.0f);
            this.thirdDiscount.setTextSize(13.0f);
        }
        // The first card never shows a discount or badge. selectMiddleCard restyles firstBadge but
        // does not change its visibility, so it stays hidden.
        this.firstDiscount.setVisibility(View.INVISIBLE);
        this.firstBadge.setVisibility(View.INVISIBLE);
        ((ImageButton) findViewById(R.id.booster_close)).setOnClickListener(new PowerBoosterClickListener(this, 0));
        this.firstBuyButton.setOnClickListener(new PowerBoosterClickListener(this, 1));
        this.secondBuyButton.setOnClickListener(new PowerBoosterClickListener(this, 2));
        this.thirdBuyButton.setOnClickListener(new PowerBoosterClickListener(this, 3));
        AppCompatButton appCompatButton = (AppCompatButton) findViewById(R.id.booster_continue);
        this.continueButton = appCompatButton;
        appCompatButton.setOnClickListener(new PowerBoosterClickListener(this, 4));
        // The quantities are fixed text here; the unit labels keep whatever the layout gives them.
        this.firstCount.setText("6");
        this.secondCount.setText("30");
        this.thirdCount.setText("60");
        // Badge labels are upper-cased with the default locale's rules.
        this.secondBadge.setText(getString(R.string.booster_popular).toUpperCase());
        this.thirdBadge.setText(getString(R.string.booster_best_value).toUpperCase());
        // One PowerBoosterBillingListener goes to the client's constructor, and a separate
        // instance is passed to i(...).
        PowerBoosterBillingListener billingListener = new PowerBoosterBillingListener(this);
        I3.e_2 pendingPurchases = new I3.e_2(6);
        this.billingClient = new L0.e_2(pendingPurchases, this, billingListener);
        this.billingClient.i(new PowerBoosterBillingListener(this));
        // Must come after every view field and continueButton are assigned, because it restyles
        // all of them. showPrices then shows whatever prices are already cached.
        selectMiddleCard();
        showPrices();
        q().a(this, new androidx.fragment.app.D_2(this, 12));
    }

    /**
     * The first argument gets layout weight 7 and the other two get 6 each. The selected card
     * therefore takes 7/19 of the space the row divides by weight, and each other card takes 6/19.
     * All three cards must have LinearLayout.LayoutParams, or the casts throw.
     */
    public static void setCardWeights(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) constraintLayout.getLayoutParams();
        layoutParams.weight = 7.0f;
        constraintLayout.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) constraintLayout2.getLayoutParams();
        layoutParams2.weight = 6.0f;
        constraintLayout2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) constraintLayout3.getLayoutParams();
        layoutParams3.weight = 6.0f;
        constraintLayout3.setLayoutParams(layoutParams3);
    }

    // Highlights the middle card and styles the other two as unselected.
    public final void selectMiddleCard() {
        // Argument order matters: the second card comes first so it receives weight 7.
        this.selectedCard = 2;
        setCardWeights(this.secondCard, this.firstCard, this.thirdCard);
        this.secondCount.setTextColor(getColor(R.color.boosterAccent2));
        this.secondUnit.setTextColor(getColor(R.color.boosterAccent2));
        this.firstCount.setTextColor(getColor(R.color.textDark));
        this.firstUnit.setTextColor(getColor(R.color.textDark));
        this.thirdCount.setTextColor(getColor(R.color.textDark));
        this.thirdUnit.setTextColor(getColor(R.color.textDark));
        this.secondBadge.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_badge_selected2));
        this.secondBadge.setTextColor(getColor(R.color.whiteText));
        this.secondBadge.setTextSize(10.0f);
        this.secondDiscount.setBackgroundColor(getColor(R.color.boosterAccent2));
        this.secondDiscount.setTextColor(getColor(R.color.whiteText));
        // Only the third card's discount is greyed; the first card's discount view is invisible
        // and is left unstyled.
        this.thirdDiscount.setBackgroundColor(getColor(R.color.greyLight));
        this.thirdDiscount.setTextColor(getColor(R.color.textGrey));
        this.firstBadge.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_badge));
        this.firstBadge.setTextColor(getColor(R.color.textGrey));
        this.firstBadge.setTextSize(10.0f);
        this.thirdBadge.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_badge));
        this.thirdBadge.setTextColor(getColor(R.color.textGrey));
        this.thirdBadge.setTextSize(10.0f);
        // The selected card's monthly price is 12 sp against 11 sp for the others, just as its
        // total price is 18 sp against 17 sp below.
        this.secondMonthlyPrice.setTextSize(12.0f);
        this.firstMonthlyPrice.setTextSize(11.0f);
        this.thirdMonthlyPrice.setTextSize(11.0f);
        this.secondCardBackground.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_card_selected2));
        this.firstCardBackground.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_card));
        this.thirdCardBackground.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_card));
        this.secondPrice.setTextColor(getColor(R.color.textDark));
        this.secondPrice.setTextSize(18.0f);
        this.firstPrice.setTextColor(getColor(R.color.textGrey));
        this.firstPrice.setTextSize(17.0f);
        this.thirdPrice.setTextColor(getColor(R.color.textGrey));
        this.thirdPrice.setTextSize(17.0f);
        // The third badge's text was set in onCreate but is hidden with GONE, which also removes
        // its space from the layout, unlike INVISIBLE.
        this.secondBadge.setVisibility(View.VISIBLE);
        this.thirdBadge.setVisibility(View.GONE);
        this.continueButton.setBackground(ContextCompat.getDrawable(this.activity, R.drawable.booster_button2));
    }

    /**
     * Each card reads its cached values from keys made of a product prefix (4power, 5power or
     * 6power followed by _bridezo_android) plus a suffix. A missing or empty string leaves the
     * label empty. For example, if "5power_bridezo_android_priceMonth" holds "X", the second card
     * shows the per_month string formatted with "X". A percentage of 0 or a missing one means no
     * discount text; a stored 40 formats booster_discount with "40". No percentage is read for the
     * first card, whose discount view is hidden.
     */
    public final void showPrices() {
        // Empty fallback used for the third card's discount text.
        String str = "";
        String string = !this.preferences.getString("4power_bridezo_android_price", "").equals("") ? this.preferences.getString("4power_bridezo_android_price", "") : "";
        this.firstPrice.setText(string);
        String string2 = !this.preferences.getString("4power_bridezo_android_priceMonth", "").equals("") ? getString(R.string.per_month, this.preferences.getString("4power_bridezo_android_priceMonth", "")) : "";
        this.firstMonthlyPrice.setText(string2);
        String string3 = !this.preferences.getString("5power_bridezo_android_price", "").equals("") ? this.preferences.getString("5power_bridezo_android_price", "") : "";
        this.secondPrice.setText(string3);
        String string4 = !this.preferences.getString("5power_bridezo_android_priceMonth", "").equals("") ? getString(R.string.per_month, this.preferences.getString("5power_bridezo_android_priceMonth", "")) : "";
        this.secondMonthlyPrice.setText(string4);
        String string5 = this.preferences.getLong("5power_bridezo_android_pricePercentage", 0) != 0 ? getString(R.string.booster_discount, String.valueOf(this.preferences.getLong("5power_bridezo_android_pricePercentage", 0))) : "";
        this.secondDiscount.setText(string5);
        String string6 = !this.preferences.getString("6power_bridezo_android_price", "").equals("") ? this.preferences.getString("6power_bridezo_android_price", "") : "";
        this.thirdPrice.setText(string6);
        String string7 = !this.preferences.getString("6power_bridezo_android_priceMonth", "").equals("") ? getString(R.string.per_month, this.preferences.getString("6power_bridezo_android_priceMonth", "")) : "";
        this.thirdMonthlyPrice.setText(string7);
        String string8 = this.preferences.getLong("6power_bridezo_android_pricePercentage", 0) != 0 ? getString(R.string.booster_discount, String.valueOf(this.preferences.getLong("6power_bridezo_android_pricePercentage", 0))) : str;
        this.thirdDiscount.setText(string8);
    }

    // Starts the billing flow once for the given product, or reports a missing product.
    public static void launchPurchase(PowerBooster booster, L0.s_2 productDetails) {
        boolean canPurchase = booster.canPurchase;
        AppHelper helper = booster.helper;
        if (canPurchase && productDetails != null) {
            // Cleared before the flow is launched, so a second tap arriving during the launch
            // cannot start another flow.
            booster.canPurchase = false;
            Object[] productParams = new Object[1];
            // Builds the parameters for the single product passed in; f() turns them into the one
            // element of productParams.
            A3.p_2 paramsBuilder = new A3.p_2(25, false);
            paramsBuilder.C(productDetails);
            productParams[0] = paramsBuilder.f();
            X3.j emptyIterator = X3.n_2.b;
            r1.g_2.h(1, productParams);
            // The one-element array becomes the product list given to the flow-params builder.
            X3.E_2 productParamsList = X3.n_2.n(1, productParams);
            L0.g_2 flowParamsBuilder = L0.i.a();
            flowParamsBuilder.b(productParamsList);
            L0.i flowParams = flowParamsBuilder.a();
            // The activity is passed along with the parameters so the flow can be started from
            // this screen.
            booster.billingClient.f(booster, flowParams);
        } else if (productDetails == null) {
            PowerBooster activity = booster.activity;
            AppHelper.showProductUnavailable(activity, booster);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        L0.e_2 billingClient = this.billingClient;
        if (billingClient != null) {
            billingClient.c();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items to the menu.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Ignores repeats. For example, presses at 5000 ms and 5600 ms: the second is 600 ms
            // later, below 1000, so it returns true without calling finish again.
            if (SystemClock.elapsedRealtime() - this.lastClickTime < 1000) {
                return true;
            }
            this.lastClickTime = SystemClock.elapsedRealtime();
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
