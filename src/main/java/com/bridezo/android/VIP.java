/*
 * Shows a subscription purchase screen for one of two tiers, chosen by the "whichInt" intent
 * extra: 1 sets up platinum SKUs and colours, and any other value sets up VIP. onCreate looks up
 * three plan cards (1, 6 and 12 months) and highlights one through selectMonthPlan,
 * selectSixMonthPlan or selectYearPlan. updatePrices then fills every card from price and offer
 * values stored in the "com.bridezo.android" SharedPreferences, under keys built from each SKU
 * plus a suffix. buyProduct picks an offer token for the chosen SKU, uses the stored current
 * subscription to decide whether to attach update parameters, and passes the result to
 * billingClient. The BenefitFragment pages read the static fields productType, screenHeightDp and
 * hasOffer.
 */
package com.bridezo.android;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import app.ui.AppHelper;
import app.ui.HandlerTimerTask;
import app.ui.LinkSpan;
import app.ui.PagerAdvanceTask;
import app.ui.VipBillingListener;
import app.ui.VipClickHandler;
import app.ui.VipClickListener;
import timers.SessionTimer;

public class VIP extends h.g_2 {
    /**
     * These are static so BenefitFragment, a static nested class, can read productType. onCreate
     * sets pageCount to 10 for platinum and 5 for VIP, which matches the index ranges 0–9 and 0–4
     * that BenefitFragment.Q handles for each tier.
     */
    public static int pageCount = 10, productType;
    /**
     * Screen height in dp, computed as heightPixels divided by density. For example, 2400 px at
     * density 3.0 gives 800 dp. BenefitFragment hides its image below 610 dp, or below 670 dp
     * while hasOffer is true.
     */
    public static float screenHeightDp;
    /**
     * updatePrices resets this to false and then sets it to true when at least one of the three
     * plans has an offer price and hasActiveOffer() holds.
     */
    public static boolean hasOffer;
    /**
     * selectedSku starts from the "buySKU" preference, falling back to monthSku. Only buyProduct
     * overwrites it, with the id it is about to buy; the select methods leave it alone.
     */
    public String monthSku, sixMonthSku, yearSku, selectedSku;
    /**
     * Both tier branches in onCreate replace this with a preference value, so this initial string
     * only exists until onCreate runs.
     */
    public String productId = "bridezo_vip_android16_new";
    public boolean initialized;
    public AppHelper billingHelper;
    public AppCompatButton purchaseButton, restoreButton, monthButton, sixMonthButton, yearButton;
    /**
     * Created in onCreate. buyProduct hands it the flow parameters through f, and onDestroy calls
     * its c method when the field is non-null.
     */
    public L0.e_2 billingClient;
    /**
     * buyProduct only proceeds once this is non-null. It then reads the i list of offers and the c
     * string from it.
     */
    public L0.s_2 productDetails;
    /**
     * Time of the last accepted home press, taken from SystemClock.elapsedRealtime(). The value 0
     * means there has been no press yet, so the first press always passes the 1000 ms check.
     */
    public long lastBackPressTime = 0;
    public SharedPreferences prefs;
    /**
     * Highlight colours for the month, six-month and year cards. onCreate fills them per tier, and
     * the select methods apply the chosen card's colour to its duration text and discount
     * background.
     */
    public int monthColor, sixMonthColor, yearColor, defaultTab = 0, initialTab = 1;
    public ViewPager2 viewPager;
    public VIP activity;
    public ConstraintLayout monthCore, sixMonthCore, yearCore, monthCard, sixMonthCard, yearCard;
    public LinearLayout plansContainer;
    public TextView monthDuration, sixMonthDuration, yearDuration, monthDurationUnit, sixMonthDurationUnit, yearDurationUnit, monthDiscount, sixMonthDiscount, yearDiscount, monthPrice, sixMonthPrice, yearPrice, monthSaveBadge, sixMonthSaveBadge, yearSaveBadge, monthPerMonth, sixMonthPerMonth, yearPerMonth, offerBanner, monthOfferBadge, sixMonthOfferBadge, yearOfferBadge, termsText, monthPriceDisplay, sixMonthPriceDisplay, yearPriceDisplay, monthOfferLabel, sixMonthOfferLabel, yearOfferLabel;

    /**
     * Runs a HandlerTimerTask wrapping PagerAdvanceTask every 8000 ms, starting 8000 ms after
     * onCreate.
     */
    public final Timer slideTimer = new Timer();
    /**
     * Stays 0 until a select method runs. After that it is 1 for the month plan, 2 for six months
     * and 3 for the year.
     */
    public int selectedPlan = 0;
    /**
     * buyProduct skips update parameters whenever this equals 2. No method in this class assigns
     * it.
     */
    public int purchaseState = 0;
    /**
     * Applied only when the locale language starts with "fr", where onCreate lowers it to 13 sp
     * for the six-month and year discount labels. Otherwise the layout's own size stays.
     */
    public int frenchTextSize = 15;
    /**
     * Created at most once, by updatePrices, the first time any plan has an active offer. The null
     * check there prevents a second SessionTimer.
     */
    public CountDownTimer countdownTimer = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip);

        activity = VIP.this;
        // Every price, offer, SKU and subscription key read in this class comes from this one
        // preference file.
        prefs = getSharedPreferences("com.bridezo.android", MODE_PRIVATE);
        billingHelper = new AppHelper();
        initialized = true;

        // The value 1 selects the platinum setup below. Any other value, including the default 0
        // for a missing extra, selects VIP.
        productType = getIntent().getIntExtra("whichInt", 0);
        viewPager = findViewById(R.id.viewPager);
        VipPagerAdapter vipPagerAdapter = new VipPagerAdapter(this);
        viewPager.setAdapter(vipPagerAdapter);
        termsText = findViewById(R.id.termsText);
        TextView titleText = findViewById(R.id.toolbarTitle);

        // Platinum SKUs are fixed strings, while each VIP SKU can be replaced through a preference
        // and falls back to the literal default.
        if (productType == 1) {
            pageCount = 10;
            monthSku = "1month_bridezo_platinum_android";
            sixMonthSku = "6months_bridezo_platinum_android";
            yearSku = "1year_bridezo_platinum_android";
            productId = prefs.getString("android_platinum_product_id", "bridezo_platinum_android");
            monthColor = getColor(R.color.platinumSnowgoose);
            sixMonthColor = getColor(R.color.platinumForest);
            yearColor = getColor(R.color.platinumCoral);
            titleText.setText("Platinum");
        } else {
            pageCount = 5;
            monthSku = prefs.getString("vipSKUandroid", "1month_bridezo_vip_android");
            sixMonthSku = prefs.getString("vipSKUandroid6months", "6months_bridezo_vip_android2");
            yearSku = prefs.getString("vipSKUandroidyear", "1year_bridezo_vip_android2");
            productId = prefs.getString("android_vip_product_id", "bridezo_vip_android16_new");
            monthColor = getColor(R.color.colorPrimary);
            sixMonthColor = getColor(R.color.vipTea);
            yearColor = getColor(R.color.vipCalathea);
            titleText.setText("VIP");
        }

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        M3.l_2 tabLayoutMediator = new M3.l_2(tabLayout, viewPager, new app.graph.D_2(19));
        tabLayoutMediator.d();

        // This initial selection is independent of the card highlighted further down. A stored
        // "buySKU" can name a different plan than the one shown as selected.
        selectedSku = prefs.getString("buySKU", monthSku);

        plansContainer = findViewById(R.id.plansContainer);
        monthCard = findViewById(R.id.monthCard);
        sixMonthCard = findViewById(R.id.sixMonthCard);
        yearCard = findViewById(R.id.yearCard);
        // All three cards contain the same sub-layout, so the ids repeat. Each lookup must go
        // through its own card to get that card's view rather than the first match in the window.
        monthCore = monthCard.findViewById(R.id.vipCore);
        sixMonthCore = sixMonthCard.findViewById(R.id.vipCore);
        yearCore = yearCard.findViewById(R.id.vipCore);
        monthButton = monthCard.findViewById(R.id.card);
        sixMonthButton = sixMonthCard.findViewById(R.id.card);
        yearButton = yearCard.findViewById(R.id.card);
        // The field names do not match the ids. monthPerMonth is the view with id monthPrice, and
        // monthPrice is the view with id perYear. The six-month and year blocks repeat this
        // mapping.
        monthSaveBadge = monthCard.findViewById(R.id.withXOff);
        monthDuration = monthCard.findViewById(R.id.duration);
        monthDurationUnit = monthCard.findViewById(R.id.durationUnit);
        monthDiscount = monthCard.findViewById(R.id.strikePrice);
        monthPerMonth = monthCard.findViewById(R.id.monthPrice);
        monthPrice = monthCard.findViewById(R.id.perYear);
        monthOfferLabel = monthCard.findViewById(R.id.badge);
        monthPriceDisplay = monthCard.findViewById(R.id.priceDisplay);
        monthOfferBadge = monthCard.findViewById(R.id.sale);

        sixMonthSaveBadge = sixMonthCard.findViewById(R.id.withXOff);
        sixMonthDuration = sixMonthCard.findViewById(R.id.duration);
        sixMonthDurationUnit = sixMonthCard.findViewById(R.id.durationUnit);
        sixMonthDiscount = sixMonthCard.findViewById(R.id.strikePrice);
        sixMonthPerMonth = sixMonthCard.findViewById(R.id.monthPrice);
        sixMonthPrice = sixMonthCard.findViewById(R.id.perYear);
        sixMonthOfferLabel = sixMonthCard.findViewById(R.id.badge);
        sixMonthPriceDisplay = sixMonthCard.findViewById(R.id.priceDisplay);
        sixMonthOfferBadge = sixMonthCard.findViewById(R.id.sale);

        yearSaveBadge = yearCard.findViewById(R.id.withXOff);
        yearDuration = yearCard.findViewById(R.id.duration);
        yearDurationUnit = yearCard.findViewById(R.id.durationUnit);
        yearDiscount = yearCard.findViewById(R.id.strikePrice);
        yearPerMonth = yearCard.findViewById(R.id.monthPrice);
        yearPrice = yearCard.findViewById(R.id.perYear);
        yearOfferLabel = yearCard.findViewById(R.id.badge);
        yearPriceDisplay = yearCard.findViewById(R.id.priceDisplay);
        yearOfferBadge = yearCard.findViewById(R.id.sale);

        offerBanner = findViewById(R.id.offerText);
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Stored statically before any BenefitFragment page is bound, so Q can compare it against
        // its 610 and 670 dp thresholds.
        screenHeightDp = displayMetrics.heightPixels / displayMetrics.density;

        // TextView.setTextSize(float) takes sp. Only the three discount labels shrink, from the
        // layout size to 13 sp.
        if (Locale.getDefault().getLanguage().startsWith("fr")) {
            frenchTextSize = 13;
            monthDiscount.setTextSize(13);
            sixMonthDiscount.setTextSize(frenchTextSize);
            yearDiscount.setTextSize(frenchTextSize);
        }

        // The month card starts without a save badge. It reappears only when the month SKU has an
        // offer price and hasActiveOffer() is true, either in selectMonthPlan or in updatePrices.
        monthSaveBadge.setVisibility(View.GONE);

        ImageButton closeButton = findViewById(R.id.closeButton);
        // Each listener carries a code: 0 on the close button, and 1, 2 and 3 on the month,
        // six-month and year cards, matching selectedPlan's values.
        closeButton.setOnClickListener(new VipClickListener(this, 0));

        monthButton.setOnClickListener(new VipClickListener(this, 1));
        sixMonthButton.setOnClickListener(new VipClickListener(this, 2));
        yearButton.setOnClickListener(new VipClickListener(this, 3));

        monthDuration.setText("1");
        sixMonthDuration.setText("6");
        yearDuration.setText("12");

        monthDurationUnit.setText(getString(R.string.month));
        sixMonthDurationUnit.setText(getString(R.string.months));
        yearDurationUnit.setText(getString(R.string.months));

        monthOfferBadge.setText(getString(R.string.standard_text).toUpperCase());
        sixMonthOfferBadge.setText(getString(R.string.standard_text).toUpperCase());
        yearOfferBadge.setText(getString(R.string.standard_text).toUpperCase());
        // Default save labels for the longer plans. updatePrices swaps in a percentage from
        // preferences when that plan has an offer and restores these texts when it does not.
        sixMonthSaveBadge.setText(getString(R.string.save_25_percent).toUpperCase());
        yearSaveBadge.setText(getString(R.string.save_50_percent).toUpperCase());

        purchaseButton = findViewById(R.id.purchaseButton);
        // Code 0 goes to the purchase button and code 1 to the restore button.
        purchaseButton.setOnClickListener(new VipClickHandler(this, 0));
        restoreButton = findViewById(R.id.restoreButton);
        restoreButton.setText(getString(R.string.restorePurchase));
        restoreButton.setOnClickListener(new VipClickHandler(this, 1));

        // Must run after termsText is looked up, since it writes the spanned text into that view.
        setupTermsLinks();

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread. java.util.Timer runs its tasks on its own thread, and HandlerTimerTask is
        // given this Handler together with the pager task.
        Handler handler = new Handler();
        final PagerAdvanceTask pagerAdvanceTask = new PagerAdvanceTask(this);
        slideTimer.schedule(new HandlerTimerTask(handler, pagerAdvanceTask), 8000, 8000);

        final VipBillingListener purchasesUpdatedListener = new VipBillingListener(this);
        // Two separate VipBillingListener instances are created: one goes to the client's
        // constructor and a fresh one to billingClient.i.
        I3.e_2 clientParams = new I3.e_2(6);
        billingClient = new L0.e_2(clientParams, this, purchasesUpdatedListener);

        billingClient.i(new VipBillingListener(this));

        // The highlighted plan is chosen by preferring an offer on the year, then six months, then
        // month. Six months is the default when there is no offer at all. For example, with offer
        // prices stored for month and year, the year card is highlighted. These calls touch every
        // card view, purchaseButton and offerBanner, so they must stay after those lookups.
        if (hasActiveOffer()) {
            if (prefs.getString(yearSku + "_priceOffer", null) != null) {
                selectYearPlan();
            } else if (prefs.getString(sixMonthSku + "_priceOffer", null) != null) {
                selectSixMonthPlan();
            } else if (prefs.getString(monthSku + "_priceOffer", null) != null) {
                selectMonthPlan();
            } else {
                selectSixMonthPlan();
            }
        } else {
            selectSixMonthPlan();
        }

        // Runs after the selection, so it can override badge text and visibility that the select
        // method just set. For example, it hides the month save badge again when the month plan
        // has no offer.
        updatePrices();

        q().a(this, new androidx.fragment.app.D_2(this, 20));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu be shown, although nothing is inflated into it.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the toolbar home item; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            // Presses within 1000 ms of the last accepted one are consumed without calling finish
            // again. For example, with an accepted press at 5000 ms, a press at 5600 ms gives 600
            // < 1000 and is ignored, while a press at 6200 ms updates the time and finishes.
            if ((SystemClock.elapsedRealtime() - lastBackPressTime) < 1000) {
                return true;
            } else {
                lastBackPressTime = SystemClock.elapsedRealtime();
            }
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // billingClient is assigned in onCreate. The check covers the case where destruction
        // happens before that assignment.
        if (billingClient != null) {
            billingClient.c();
        }
    }

    // The highlighted card gets the larger weight
    public static void setCardWeights(ConstraintLayout mainCard, ConstraintLayout smallCardOne, ConstraintLayout smallCardTwo) {
        // LinearLayout shares out space by weight, so 7 against 6 and 6 gives the main card 7/19
        // (about 37%) and each other card 6/19 (about 32%). The casts require all three cards to
        // sit directly in a LinearLayout. Calling setLayoutParams again makes the new weight take
        // effect in the next layout pass.
        LinearLayout.LayoutParams mainLayoutParams = (LinearLayout.LayoutParams) mainCard.getLayoutParams();
        mainLayoutParams.weight = 7;
        mainCard.setLayoutParams(mainLayoutParams);

        LinearLayout.LayoutParams smallLayoutParams1 = (LinearLayout.LayoutParams) smallCardOne.getLayoutParams();
        smallLayoutParams1.weight = 6;
        smallCardOne.setLayoutParams(smallLayoutParams1);

        LinearLayout.LayoutParams smallLayoutParams2 = (LinearLayout.LayoutParams) smallCardTwo.getLayoutParams();
        smallLayoutParams2.weight = 6;
        smallCardTwo.setLayoutParams(smallLayoutParams2);
    }


    /**
     * Each select method restyles all three cards, not just the chosen one. This way a previous
     * selection leaves no highlight behind and the methods can be called in any order.
     */
    public final void selectMonthPlan() {
        // buyProduct and the card listeners read this value to know which plan is highlighted.
        selectedPlan = 1;

        setCardWeights(monthCard, sixMonthCard, yearCard);

        monthDuration.setTextColor(monthColor);
        monthDurationUnit.setTextColor(monthColor);

        // Cards that are not selected get the grey duration and unit colours, replacing any tier
        // colour a previous selection applied.
        sixMonthDuration.setTextColor(getColor(R.color.textGrayMedium));
        sixMonthDurationUnit.setTextColor(getColor(R.color.textGrayMedium));
        yearDuration.setTextColor(getColor(R.color.textGrayMedium));
        yearDurationUnit.setTextColor(getColor(R.color.textGrayMedium));

        monthOfferBadge.setTextColor(getColor(R.color.white));
        monthOfferBadge.setTextSize(10);
        monthSaveBadge.setTextColor(getColor(R.color.white));
        monthSaveBadge.setTextSize(10);
        monthDiscount.setBackgroundColor(monthColor);
        monthDiscount.setTextColor(getColor(R.color.white));

        sixMonthDiscount.setBackgroundColor(getColor(R.color.textGrayLight));
        sixMonthDiscount.setTextColor(getColor(R.color.textGrayDarker));
        yearDiscount.setBackgroundColor(getColor(R.color.textGrayLight));
        yearDiscount.setTextColor(getColor(R.color.textGrayDarker));

        sixMonthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        sixMonthOfferBadge.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthOfferBadge.setTextSize(10);
        yearOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        yearOfferBadge.setTextColor(getColor(R.color.textGrayDarker));
        yearOfferBadge.setTextSize(10);

        sixMonthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        sixMonthSaveBadge.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthSaveBadge.setTextSize(10);
        yearSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        yearSaveBadge.setTextColor(getColor(R.color.textGrayDarker));
        yearSaveBadge.setTextSize(10);

        // The selected card's per-month line is 12 sp and the others' are 11 sp. Prices follow the
        // same pattern at 18 sp against 17 sp.
        monthPerMonth.setTextSize(12);
        sixMonthPerMonth.setTextSize(11);
        yearPerMonth.setTextSize(11);

        sixMonthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_20dp_white));
        yearCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_20dp_white));

        monthPrice.setTextColor(getColor(R.color.textGrayMedium));
        monthPrice.setTextSize(18);

        sixMonthPrice.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthPrice.setTextSize(17);
        yearPrice.setTextColor(getColor(R.color.textGrayDarker));
        yearPrice.setTextSize(17);

        // The other cards' save badges are hidden unless that plan has an offer price and an offer
        // is active. This method never makes them visible, so when they do qualify they keep their
        // current visibility.
        if ((prefs.getString(sixMonthSku + "_priceOffer", null) == null) || !hasActiveOffer()) {
            sixMonthSaveBadge.setVisibility(View.GONE);
        }
        if ((prefs.getString(yearSku + "_priceOffer", null) == null) || !hasActiveOffer()) {
            yearSaveBadge.setVisibility(View.GONE);
        }
        // The month save badge appears only with a month offer. This differs from the six-month
        // and year methods, which always show their own save badge.
        if ((prefs.getString(monthSku + "_priceOffer", null) != null) && hasActiveOffer()) {
            monthSaveBadge.setVisibility(View.VISIBLE);
        }
        // Tier 1 uses the primary drawables and any other tier uses the VIP ones. The purchase
        // button is recoloured to match the selected card.
        if (productType == 1) {
            monthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_primary));
            monthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_primary));
            monthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_top_20dp_primary));
            purchaseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_20dp_primary_darker));
        } else {
            monthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_vip));
            monthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_vip));
            monthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_top_20dp_vip));
            purchaseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_20dp_vip_dark));
        }

        // Updates the offer banner text for the month SKU, passing the monthly label as the period
        // word.
        showOfferText(monthSku, getString(R.string.monthly_text));
    }

    /**
     * Same pattern as selectMonthPlan, with six months as the highlighted card and selectedPlan
     * set to 2.
     */
    public final void selectSixMonthPlan() {
        selectedPlan = 2;

        setCardWeights(sixMonthCard, monthCard, yearCard);

        sixMonthDuration.setTextColor(sixMonthColor);
        sixMonthDurationUnit.setTextColor(sixMonthColor);

        monthDuration.setTextColor(getColor(R.color.textGrayMedium));
        monthDurationUnit.setTextColor(getColor(R.color.textGrayMedium));

        yearDuration.setTextColor(getColor(R.color.textGrayMedium));
        yearDurationUnit.setTextColor(getColor(R.color.textGrayMedium));

        sixMonthOfferBadge.setTextColor(getColor(R.color.white));
        sixMonthOfferBadge.setTextSize(10);
        sixMonthSaveBadge.setTextColor(getColor(R.color.white));
        sixMonthSaveBadge.setTextSize(10);
        sixMonthDiscount.setBackgroundColor(sixMonthColor);
        sixMonthDiscount.setTextColor(getColor(R.color.white));

        monthDiscount.setBackgroundColor(getColor(R.color.textGrayLight));
        monthDiscount.setTextColor(getColor(R.color.textGrayDarker));
        yearDiscount.setBackgroundColor(getColor(R.color.textGrayLight));
        yearDiscount.setTextColor(getColor(R.color.textGrayDarker));

        monthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        monthOfferBadge.setTextColor(getColor(R.color.textGrayDarker));
        monthOfferBadge.setTextSize(10);
        yearOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        yearOfferBadge.setTextColor(getColor(R.color.textGrayDarker));
        yearOfferBadge.setTextSize(10);

        monthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        monthSaveBadge.setTextColor(getColor(R.color.textGrayDarker));
        monthSaveBadge.setTextSize(10);
        yearSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        yearSaveBadge.setTextColor(getColor(R.color.textGrayDarker));
        yearSaveBadge.setTextSize(10);

        sixMonthPerMonth.setTextSize(12);
        monthPerMonth.setTextSize(11);
        yearPerMonth.setTextSize(11);

        monthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_20dp_white));
        yearCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_20dp_white));

        sixMonthPrice.setTextColor(getColor(R.color.textGrayMedium));
        sixMonthPrice.setTextSize(18);

        monthPrice.setTextColor(getColor(R.color.textGrayDarker));
        monthPrice.setTextSize(17);

        yearPrice.setTextColor(getColor(R.color.textGrayDarker));
        yearPrice.setTextSize(17);

        // The month and year save badges are hidden unless their plan has an offer price and an
        // offer is active.
        if ((prefs.getString(monthSku + "_priceOffer", null) == null) || !hasActiveOffer()) {
            monthSaveBadge.setVisibility(View.GONE);
        }
        if ((prefs.getString(yearSku + "_priceOffer", null) == null) || !hasActiveOffer()) {
            yearSaveBadge.setVisibility(View.GONE);
        }
        // Shown unconditionally. Without an offer it shows the default "save 25%" text that
        // onCreate and updatePrices set.
        sixMonthSaveBadge.setVisibility(View.VISIBLE);
        // Tier 1 uses the primary super-dark drawables and any other tier uses the VIP dark ones.
        if (productType == 1) {
            sixMonthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_primary_super_dark));
            sixMonthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_primary_super_dark));
            sixMonthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_top_20dp_primary_super_dark));
            purchaseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_20dp_primary_super_darker));
        } else {
            sixMonthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_vip_dark));
            sixMonthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_vip_dark));
            sixMonthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_top_20dp_vip_dark));
            purchaseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_20dp_vip_darker));
        }
        showOfferText(sixMonthSku, getString(R.string.sixmonth_text));
    }

    /**
     * Same pattern as the other select methods, with the year card highlighted and selectedPlan
     * set to 3.
     */
    public final void selectYearPlan() {
        selectedPlan = 3;

        setCardWeights(yearCard, monthCard, sixMonthCard);

        yearDuration.setTextColor(yearColor);
        yearDurationUnit.setTextColor(yearColor);
        monthDuration.setTextColor(getColor(R.color.textGrayMedium));
        monthDurationUnit.setTextColor(getColor(R.color.textGrayMedium));
        sixMonthDuration.setTextColor(getColor(R.color.textGrayMedium));
        sixMonthDurationUnit.setTextColor(getColor(R.color.textGrayMedium));

        yearOfferBadge.setTextColor(getColor(R.color.white));
        yearOfferBadge.setTextSize(10);
        yearSaveBadge.setTextColor(getColor(R.color.white));
        yearSaveBadge.setTextSize(10);
        yearDiscount.setBackgroundColor(yearColor);
        yearDiscount.setTextColor(getColor(R.color.white));

        monthDiscount.setBackgroundColor(getColor(R.color.textGrayLight));
        monthDiscount.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthDiscount.setBackgroundColor(getColor(R.color.textGrayLight));
        sixMonthDiscount.setTextColor(getColor(R.color.textGrayDarker));

        monthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        monthOfferBadge.setTextColor(getColor(R.color.textGrayDarker));
        monthOfferBadge.setTextSize(10);
        sixMonthOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        sixMonthOfferBadge.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthOfferBadge.setTextSize(10);

        monthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        monthSaveBadge.setTextColor(getColor(R.color.textGrayDarker));
        monthSaveBadge.setTextSize(10);
        sixMonthSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_14dp_textgraydarker));
        sixMonthSaveBadge.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthSaveBadge.setTextSize(10);

        yearPerMonth.setTextSize(12);
        monthPerMonth.setTextSize(11);
        sixMonthPerMonth.setTextSize(11);

        monthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_20dp_white));
        sixMonthCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_20dp_white));

        yearPrice.setTextColor(getColor(R.color.textGrayMedium));
        yearPrice.setTextSize(18);

        monthPrice.setTextColor(getColor(R.color.textGrayDarker));
        monthPrice.setTextSize(17);
        sixMonthPrice.setTextColor(getColor(R.color.textGrayDarker));
        sixMonthPrice.setTextSize(17);

        if ((prefs.getString(monthSku + "_priceOffer", null) == null) || !hasActiveOffer()) {
            monthSaveBadge.setVisibility(View.GONE);
        }
        if ((prefs.getString(sixMonthSku + "_priceOffer", null) == null) || !hasActiveOffer()) {
            sixMonthSaveBadge.setVisibility(View.GONE);
        }
        // Shown unconditionally. Without an offer it shows the default "save 50%" text.
        yearSaveBadge.setVisibility(View.VISIBLE);
        // Tier 1 uses the coral drawables and any other tier uses the calathea ones.
        if (productType == 1) {
            yearOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_coral));
            yearSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_coral));
            yearCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_top_20dp_coral));
            purchaseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_20dp_coral_darker));
        } else {
            yearOfferBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_calathea));
            yearSaveBadge.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_bottom_14dp_calathea));
            yearCore.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_top_20dp_calathea));
            purchaseButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.ic_rounded_20dp_calathea_darker));
        }
        showOfferText(yearSku, getString(R.string.yearly_text));
    }

    /**
     * Builds the purchase parameters for selectedId from productDetails. It first picks an offer
     * token, then uses the stored vipKey and "purchaseToken" to decide whether update parameters
     * go along with them, and finally passes the built parameters to billingClient.f.
     */
    public final void buyProduct(String selectedId) {
        // Without product details there is nothing to build from, so
        // AppHelper.handleMissingProductDetails is called instead and nothing is sent.
        if (productDetails == null) {
            AppHelper.handleMissingProductDetails(activity, this);
            return;
        }

        String vipKey = prefs.getString("vipKey", "0");
        // A switch on a null String throws NullPointerException, so the value is normalised to
        // "0", which matches no case below.
        if (vipKey == null) {
            vipKey = "0";
        }
        String existingSubscriptionSku = null;
        // Maps the stored vipKey to the SKU of the current subscription, but only when
        // AppHelper.hasVip(prefs) holds. Keys 2, 3 and 4 map to VIP SKUs, which can come from
        // preferences. Keys 12, 13 and 14 map to fixed platinum SKUs. Any other key leaves the
        // value null, which later leads to plain parameters.
        if (AppHelper.hasVip(prefs)) {
            switch (vipKey) {
                case "2":
                    existingSubscriptionSku = prefs.getString("vipSKUandroidmonth", "1month_bridezo_vip_android");
                    break;
                case "3":
                    existingSubscriptionSku = prefs.getString("vipSKUandroid6months", "6months_bridezo_vip_android2");
                    break;
                case "4":
                    existingSubscriptionSku = prefs.getString("vipSKUandroidyear", "1year_bridezo_vip_android2");
                    break;
                case "12":
                    existingSubscriptionSku = "1month_bridezo_platinum_android";
                    break;
                case "13":
                    existingSubscriptionSku = "6months_bridezo_platinum_android";
                    break;
                case "14":
                    existingSubscriptionSku = "1year_bridezo_platinum_android";
                    break;
            }
        }
        String selectedOfferToken = null;

        L0.s_2 selectedSkuDetails = productDetails;
        // Computed once here, before the loop, instead of being re-evaluated for every phase.
        boolean isValidOffer = hasActiveOffer();
        List offers = selectedSkuDetails.i;

        // We need to know which month-period the selected SKU corresponds to
        if (offers != null) {
            // The first offer's token is the fallback when no phase matches the duration below. An
            // empty offers list makes get(0) throw.
            selectedOfferToken = ((L0.r_2) offers.get(0)).c;
            String months = "12";
            String duration;
            // The order of the checks matters. For example, "1year_bridezo_vip_android2" gives
            // "P1Y" and months "12"; "6months_bridezo_vip_android2" does not contain "year", so it
            // gives "P6M" and "6"; anything else, such as "1month_bridezo_vip_android", gives
            // "P1M" and "1".
            if (selectedId.contains("year")) {
                duration = "P1Y";
            } else if (selectedId.contains("6months")) {
                months = "6";
                duration = "P6M";
            } else {
                duration = "P1M";
                months = "1";
            }
            // Scans every offer's phases for one whose d equals the duration string. A phase with
            // f equal to 2 only ends the search when the offer passes the deal or offer checks for
            // this tier and period.
            offerLoop:
            for (L0.r_2 offer : (ArrayList<L0.r_2>) selectedSkuDetails.i) {
                for (L0.p_2 phase : (ArrayList<L0.p_2>) offer.d.a) {
                    if (phase.d.equals(duration)) {
                        // The token is assigned before the checks. If no offer passes them, the
                        // token left over comes from the last offer that had a matching phase, not
                        // from the first offer.
                        selectedOfferToken = offer.c;
                        if (phase.f == 2 && isValidOffer) {
                            boolean dealActive = billingHelper.isDealActive(activity, prefs);
                            String detailSku = selectedSkuDetails.c;
                            if (dealActive) {
                                // A running deal is matched against the "dealP" or "dealV" keys
                                // with "dealPercent", chosen by whether the product's c string
                                // contains "platinum".
                                String underscoreSku = detailSku.contains("platinum") ? "dealP" : "dealV";
                                if (!AppHelper.matchesOffer(prefs, offer, months, underscoreSku, "dealPercent")) {
                                    // An unlabeled continue only moves to the next phase of the
                                    // same offer. Only break offerLoop leaves both loops.
                                    continue;
                                }
                            } else {
                                // With no deal running, an offer must be active before it is
                                // matched against the "offerP" or "offerV" keys with
                                // "offerPercent".
                                if (!billingHelper.isOfferActive(activity, prefs)) {
                                    continue;
                                }
                                String underscoreSku = detailSku.contains("platinum") ? "offerP" : "offerV";
                                if (!AppHelper.matchesOffer(prefs, offer, months, underscoreSku, "offerPercent")) {
                                    continue;
                                }
                            }
                            // Leaves both loops with this offer's token already in
                            // selectedOfferToken.
                            break offerLoop;
                        }
                    }
                }
            }
        }
        // Reached with null when offers is null, so nothing is bought.
        if (selectedOfferToken == null) {
            return;
        }

        // This is written before the empty-token check below, so it is stored even when that check
        // throws.
        prefs.edit().putString("needsVIPRestore", "2").apply();

        A3.p_2 productParams = new A3.p_2(25, false);
        productParams.C(productDetails);
        // An empty token ends the purchase with IllegalArgumentException instead of being passed
        // on to the billing parameters.
        if (TextUtils.isEmpty(selectedOfferToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        productParams.c = selectedOfferToken;

        Object[] aO = {productParams.f()};

        X3.j source = X3.n_2.b;
        r1.g_2.h(1, aO);
        X3.E_2 varargs = X3.n_2.n(1, aO);

        L0.i flowParams;
        // Plain parameters with no update block are used when purchaseState is 2, when no current
        // subscription SKU was resolved, or when no "purchaseToken" is stored.
        if (purchaseState == 2 || existingSubscriptionSku == null || prefs.getString("purchaseToken", null) == null) {
            L0.g_2 builder = L0.i.a();
            builder.b(varargs);
            flowParams = builder.a();
        } else if (existingSubscriptionSku.equals(selectedId)) {
            L0.g_2 builder = L0.i.a();
            builder.b(varargs);
            flowParams = builder.a();
        } else if (selectedId.contains("vip") && existingSubscriptionSku.contains("platinum")) {
            L0.g_2 builder = L0.i.a();
            builder.b(varargs);
            J3.f updateParams = B6.a_2.a();
            updateParams.d = prefs.getString("purchaseToken", "");
            updateParams.c = 3;
            builder.c(updateParams.a());
            flowParams = builder.a();
            Log.i("hallo", "downgrade");
        } else if (selectedId.contains("platinum") && existingSubscriptionSku.contains("vip")) {
            // Java binds && before ||, so this reads as (key "2" and platinum month) or key "3" or
            // key "4". For example, key "2" buying six-month platinum misses every term and falls
            // to the else branch with mode 5, while key "3" buying any platinum SKU uses mode 2.
            if (vipKey.equals("2") && selectedId.equals("1month_bridezo_platinum_android") || (vipKey.equals("3") || vipKey.equals("4"))) {
                L0.g_2 builder = L0.i.a();
                builder.b(varargs);
                J3.f updateParams = B6.a_2.a();
                updateParams.d = prefs.getString("purchaseToken", "");
                updateParams.c = 2;
                builder.c(updateParams.a());
                flowParams = builder.a();
                Log.i("hallo", "upgrade");
            } else {
                L0.g_2 builder = L0.i.a();
                builder.b(varargs);
                J3.f updateParams = B6.a_2.a();
                updateParams.d = prefs.getString("purchaseToken", "");
                updateParams.c = 5;
                builder.c(updateParams.a());
                flowParams = builder.a();
                Log.i("hallo", "upgradePayFullPrice");
            }
        } else {
            // Every other change, such as a different period within the same tier, attaches the
            // stored token with mode value 3.
            L0.g_2 builder = L0.i.a();
            builder.b(varargs);
            J3.f updateParams = B6.a_2.a();
            updateParams.d = prefs.getString("purchaseToken", "");
            updateParams.c = 3;
            builder.c(updateParams.a());
            flowParams = builder.a();
            Log.i("hallo", "default");
        }
        // The SKU is recorded before the parameters are handed to billingClient.
        selectedSku = selectedId;
        billingClient.f(this, flowParams);
    }

    /**
     * True only when the user lacks the tier being sold, the general "offerExistsInt" key exists,
     * the tier-specific key exists, and a deal or an offer is active. The preference checks come
     * first, so the billingHelper calls run only when all of them pass.
     */
    public final boolean hasActiveOffer() {
        if (productType == 1) {
            return (!AppHelper.hasPlatinum(prefs) && prefs.getString("offerExistsInt", null) != null && prefs.getString("offerExistsPlatinumInt", null) != null) && (billingHelper.isDealActive(activity, prefs) || billingHelper.isOfferActive(activity, prefs));
        } else {
            return (!AppHelper.hasVip(prefs) && prefs.getString("offerExistsInt", null) != null && prefs.getString("offerExistsVIPInt", null) != null) && (billingHelper.isDealActive(activity, prefs) || billingHelper.isOfferActive(activity, prefs));
        }
    }

    /**
     * Builds the offer end text. It uses the "dealT" time while a deal is active and "offerEnd"
     * otherwise. A missing key defaults to 0, which is the 1970 epoch and always counts as already
     * passed. The value 1 selects the uppercase or bare-countdown form; any other value, such as 2
     * from showOfferText, selects the sentence form.
     */
    public final String formatDealEnd(int isCapital) {
        long expiration;
        if (billingHelper.isDealActive(activity, prefs)) {
            expiration = prefs.getLong("dealT", 0);
        } else {
            expiration = prefs.getLong("offerEnd", 0);
        }
        Date endDate = new Date(expiration);
        // Once the end time is before billingHelper's current date, the "offer ends soon" text
        // replaces the countdown.
        if (endDate.before(billingHelper.getCurrentDate(activity))) {
            if (isCapital == 1) {
                return getString(R.string.top_offer_ends_soon).toUpperCase();
            }
            return getString(R.string.top_offer_ends_soon);
        }
        if (isCapital == 1) {
            return billingHelper.formatOfferCountdown(activity, prefs);
        }
        return getString(R.string.offer_ends_soon) + " " + billingHelper.formatOfferCountdown(activity, prefs);
    }

    /**
     * Converts dp to pixels by multiplying by density and truncating. At density 2.75, 13 dp gives
     * 35.75 and then 35 px, and 56 dp gives 154 px. The casts require plansContainer and the price
     * views to sit in ConstraintLayouts.
     */
    public final void updateBadgeMargins() {
        float scale = activity.getResources().getDisplayMetrics().density;
        ViewGroup.MarginLayoutParams cardsNState = (ConstraintLayout.LayoutParams) plansContainer.getLayoutParams();
        cardsNState.setMargins(cardsNState.leftMargin, cardsNState.topMargin, cardsNState.rightMargin, (int) (13 * scale));
        plansContainer.setLayoutParams(cardsNState);

        ViewGroup.MarginLayoutParams month = (ConstraintLayout.LayoutParams) monthPrice.getLayoutParams();
        month.setMargins(month.leftMargin, month.topMargin, month.rightMargin, (int) (56 * scale));
        monthPrice.setLayoutParams(month);

        ViewGroup.MarginLayoutParams six = (ConstraintLayout.LayoutParams) sixMonthPrice.getLayoutParams();
        six.setMargins(six.leftMargin, six.topMargin, six.rightMargin, (int) (56 * scale));
        sixMonthPrice.setLayoutParams(six);

        ViewGroup.MarginLayoutParams year = (ConstraintLayout.LayoutParams) yearPrice.getLayoutParams();
        year.setMargins(year.leftMargin, year.topMargin, year.rightMargin, (int) (56 * scale));
        yearPrice.setLayoutParams(year);
    }

    /**
     * Sets each card's current-plan badge, then fills price, per-month and discount texts, with
     * offer values replacing regular ones when an offer applies. It also sets hasOffer and finally
     * adjusts price margins, the countdown and the banner depending on whether any plan has an
     * offer.
     */
    public final void updatePrices() {
        if (productType == 1) {
            // vipKey holds a single value, so at most one of the three badges becomes visible and
            // updateBadgeMargins runs at most once per call.
            if (prefs.getString("vipKey", "0").equals("12")) {
                monthOfferBadge.setVisibility(View.VISIBLE);
                updateBadgeMargins();
            } else {
                monthOfferBadge.setVisibility(View.GONE);
            }

            if (prefs.getString("vipKey", "0").equals("13")) {
                sixMonthOfferBadge.setVisibility(View.VISIBLE);
                updateBadgeMargins();
            } else {
                sixMonthOfferBadge.setVisibility(View.GONE);
            }
            if (prefs.getString("vipKey", "0").equals("14")) {
                yearOfferBadge.setVisibility(View.VISIBLE);
                updateBadgeMargins();
            } else {
                yearOfferBadge.setVisibility(View.GONE);
            }
        } else {
            if (prefs.getString("vipKey", "0").equals("2")) {
                monthOfferBadge.setVisibility(View.VISIBLE);
                updateBadgeMargins();
            } else {
                monthOfferBadge.setVisibility(View.GONE);
            }

            if (prefs.getString("vipKey", "0").equals("3")) {
                sixMonthOfferBadge.setVisibility(View.VISIBLE);
                updateBadgeMargins();
            } else {
                sixMonthOfferBadge.setVisibility(View.GONE);
            }
            if (prefs.getString("vipKey", "0").equals("4")) {
                yearOfferBadge.setVisibility(View.VISIBLE);
                updateBadgeMargins();
            } else {
                yearOfferBadge.setVisibility(View.GONE);
            }
        }

        String monthPricePerMonthLabel = "";
        String monthText = "", sixMonthText = "", yearText = "", offerMonthText = "", offerSixMonthText = "", offerYearText = "";
        hasOffer = false;
        // For the monthly plan, the per-month label is built from the full price, because no
        // separate "_priceMonth" key is read for it.
        if (prefs.getString(monthSku + "_price", null) != null) {
            monthText = prefs.getString(monthSku + "_price", "");
            monthPricePerMonthLabel = getString(R.string.vip_essentials_per_month, monthText);
        }
        monthPriceDisplay.setText(monthText);

        // 1 month Offer filling
        if (prefs.getString(monthSku + "_priceOffer", null) != null && hasActiveOffer()) {
            // The offer replaces both the price and the per-month label. The regular price stays
            // in monthPriceDisplay, which this branch makes visible next to the offer price.
            hasOffer = true;
            offerMonthText = prefs.getString(monthSku + "_priceOffer", "");
            String offerPricePerMonthLabel = getString(R.string.vip_essentials_per_month, prefs.getString(monthSku + "_priceMonthOffer", ""));
            // The discount label is updated only for a nonzero percentage. A zero keeps whatever
            // text and visibility the label already had.
            if (prefs.getLong(monthSku + "_pricePercentageOffer", 0) != 0) {
                monthDiscount.setText(getString(R.string.with_x_off, String.valueOf(prefs.getLong(monthSku + "_pricePercentageOffer", 0))));
                monthDiscount.setVisibility(View.VISIBLE);
            }
            monthText = offerMonthText;
            monthPricePerMonthLabel = offerPricePerMonthLabel;
            // The percentage comes from the "_pricePercentageOfferCompare" key, defaulting to 0,
            // and the whole label is uppercased.
            monthSaveBadge.setText(getString(R.string.save_percentComparativeHome, String.valueOf(prefs.getLong(monthSku + "_pricePercentageOfferCompare", 0))).toUpperCase());
            monthOfferBadge.setText(formatDealEnd(1));
            monthOfferBadge.setVisibility(View.VISIBLE);
            monthSaveBadge.setVisibility(View.VISIBLE);
            monthOfferLabel.setVisibility(View.VISIBLE);
            monthPriceDisplay.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still reserves space, so a card without an offer keeps the slot when
            // another card has one. The block near the end switches these views to GONE only when
            // no plan has an offer.
            monthDiscount.setVisibility(View.INVISIBLE);
            monthSaveBadge.setVisibility(View.GONE);
            monthOfferLabel.setVisibility(View.INVISIBLE);
            monthPriceDisplay.setVisibility(View.INVISIBLE);
            // Only the badge text is reset here. Its visibility stays as the vipKey block above
            // set it.
            monthOfferBadge.setText(getString(R.string.standard_text).toUpperCase());
        }
        monthPrice.setText(monthText);
        monthPerMonth.setText(monthPricePerMonthLabel);

        // 6 month price
        String sixMonthTotalDiscountLabel = "";
        if (prefs.getString(sixMonthSku + "_price", null) != null) {
            sixMonthText = prefs.getString(sixMonthSku + "_price", "");
        }
        sixMonthPriceDisplay.setText(sixMonthText);
        String sixMonthPricePerMonthLabel = "";
        if (prefs.getString(sixMonthSku + "_priceMonth", null) != null) {
            sixMonthPricePerMonthLabel = getString(R.string.vip_essentials_per_month, prefs.getString(sixMonthSku + "_priceMonth", ""));
        }
        // A zero or missing regular percentage leaves the discount label empty.
        if (prefs.getLong(sixMonthSku + "_pricePercentage", 0) != 0) {
            sixMonthTotalDiscountLabel = getString(R.string.with_x_off, String.valueOf(prefs.getLong(sixMonthSku + "_pricePercentage", 0)));
        }

        // 6 month Offer filling
        if (prefs.getString(sixMonthSku + "_priceOffer", null) != null && hasActiveOffer()) {
            hasOffer = true;
            offerSixMonthText = prefs.getString(sixMonthSku + "_priceOffer", "");
            String offerPricePerMonthLabel = getString(R.string.vip_essentials_per_month, prefs.getString(sixMonthSku + "_priceMonthOffer", ""));
            if (prefs.getLong(sixMonthSku + "_pricePercentageOffer", 0) != 0) {
                // The offer percentage replaces the regular one only when it is nonzero. Otherwise
                // the regular "with x off" text is kept.
                sixMonthTotalDiscountLabel = getString(R.string.with_x_off, String.valueOf(prefs.getLong(sixMonthSku + "_pricePercentageOffer", 0)));
            }
            sixMonthText = offerSixMonthText;
            sixMonthPricePerMonthLabel = offerPricePerMonthLabel;
            sixMonthSaveBadge.setText(getString(R.string.save_percentComparativeHome, String.valueOf(prefs.getLong(sixMonthSku + "_pricePercentageOfferCompare", 0))).toUpperCase());
            sixMonthOfferBadge.setText(formatDealEnd(1));
            sixMonthOfferBadge.setVisibility(View.VISIBLE);
            sixMonthSaveBadge.setVisibility(View.VISIBLE);
            sixMonthOfferLabel.setVisibility(View.VISIBLE);
            sixMonthPriceDisplay.setVisibility(View.VISIBLE);
        } else {
            // Restores the default "save 25%" text that an earlier offer may have replaced.
            sixMonthSaveBadge.setText(getString(R.string.save_25_percent).toUpperCase());
            sixMonthOfferLabel.setVisibility(View.INVISIBLE);
            sixMonthPriceDisplay.setVisibility(View.INVISIBLE);
            sixMonthOfferBadge.setText(getString(R.string.standard_text).toUpperCase());
        }

        sixMonthPrice.setText(sixMonthText);
        sixMonthPerMonth.setText(sixMonthPricePerMonthLabel);
        // The discount text is always set, even to an empty string, so a stale value from an
        // earlier call cannot remain.
        sixMonthDiscount.setText(sixMonthTotalDiscountLabel);

        // Year price
        String yearPricePerMonthLabel = "";
        String yearPriceTotalDiscountLabel = "";

        // The year card follows the same steps as the six-month card, with the "save 50%" default.
        if (prefs.getString(yearSku + "_price", null) != null) {
            yearText = prefs.getString(yearSku + "_price", "");
        }
        yearPriceDisplay.setText(yearText);
        if (prefs.getString(yearSku + "_priceMonth", null) != null) {
            yearPricePerMonthLabel = getString(R.string.vip_essentials_per_month, prefs.getString(yearSku + "_priceMonth", ""));
        }
        if (prefs.getLong(yearSku + "_pricePercentage", 0) != 0) {
            yearPriceTotalDiscountLabel = getString(R.string.with_x_off, String.valueOf(prefs.getLong(yearSku + "_pricePercentage", 0)));
        }

        // 1 year Offer filling
        if (prefs.getString(yearSku + "_priceOffer", null) != null && hasActiveOffer()) {
            hasOffer = true;
            offerYearText = prefs.getString(yearSku + "_priceOffer", "");
            String offerPricePerMonthLabel = getString(R.string.vip_essentials_per_month, prefs.getString(yearSku + "_priceMonthOffer", ""));
            if (prefs.getLong(yearSku + "_pricePercentageOffer", 0) != 0) {
                yearPriceTotalDiscountLabel = getString(R.string.with_x_off, String.valueOf(prefs.getLong(yearSku + "_pricePercentageOffer", 0)));
            }
            yearText = offerYearText;
            yearPricePerMonthLabel = offerPricePerMonthLabel;
            yearSaveBadge.setText(getString(R.string.save_percentComparativeHome, String.valueOf(prefs.getLong(yearSku + "_pricePercentageOfferCompare", 0))).toUpperCase());
            yearOfferBadge.setText(formatDealEnd(1));
            yearOfferBadge.setVisibility(View.VISIBLE);
            yearSaveBadge.setVisibility(View.VISIBLE);
            yearOfferLabel.setVisibility(View.VISIBLE);
            yearPriceDisplay.setVisibility(View.VISIBLE);
        } else {
            yearSaveBadge.setText(getString(R.string.save_50_percent).toUpperCase());
            yearOfferLabel.setVisibility(View.INVISIBLE);
            yearPriceDisplay.setVisibility(View.INVISIBLE);
            yearOfferBadge.setText(getString(R.string.standard_text).toUpperCase());
        }

        yearPrice.setText(yearText);
        yearPerMonth.setText(yearPricePerMonthLabel);
        yearDiscount.setText(yearPriceTotalDiscountLabel);

        // With no offer on any plan, the offer views and banner are GONE and each price gets 10 dp
        // top and bottom margins. For example, at density 2.0 that is 20 px each.
        if (!hasOffer) {
            monthOfferLabel.setVisibility(View.GONE);
            monthPriceDisplay.setVisibility(View.GONE);
            sixMonthOfferLabel.setVisibility(View.GONE);
            sixMonthPriceDisplay.setVisibility(View.GONE);
            yearOfferLabel.setVisibility(View.GONE);
            yearPriceDisplay.setVisibility(View.GONE);

            float scale = activity.getResources().getDisplayMetrics().density;
            ViewGroup.MarginLayoutParams monthLayoutParams = (ConstraintLayout.LayoutParams) monthPrice.getLayoutParams();
            monthLayoutParams.setMargins(0, (int) (10 * scale), 0, (int) (10 * scale));
            monthPrice.setLayoutParams(monthLayoutParams);

            ViewGroup.MarginLayoutParams sixLayoutParams = (ConstraintLayout.LayoutParams) sixMonthPrice.getLayoutParams();
            sixLayoutParams.setMargins(0, (int) (10 * scale), 0, (int) (10 * scale));
            sixMonthPrice.setLayoutParams(sixLayoutParams);

            ViewGroup.MarginLayoutParams yearLayoutParams = (ConstraintLayout.LayoutParams) yearPrice.getLayoutParams();
            yearLayoutParams.setMargins(0, (int) (10 * scale), 0, (int) (10 * scale));
            yearPrice.setLayoutParams(yearLayoutParams);

            offerBanner.setVisibility(View.GONE);
        } else {
            // The countdown starts on the first call that finds an offer and is not restarted on
            // later calls.
            if (countdownTimer == null) {
                countdownTimer = new SessionTimer(this).start();
            }

            // These margins are applied after any updateBadgeMargins call above, so they replace
            // its 56 dp bottom margin on the price views. Only its 13 dp bottom margin on
            // plansContainer remains.
            float scale = activity.getResources().getDisplayMetrics().density;
            ViewGroup.MarginLayoutParams monthLayoutParams = (ConstraintLayout.LayoutParams) monthPrice.getLayoutParams();
            monthLayoutParams.setMargins(0, (int) (1 * scale), 0, (int) (50 * scale));
            monthPrice.setLayoutParams(monthLayoutParams);

            ViewGroup.MarginLayoutParams sixLayoutParams = (ConstraintLayout.LayoutParams) sixMonthPrice.getLayoutParams();
            sixLayoutParams.setMargins(0, (int) (1 * scale), 0, (int) (50 * scale));
            sixMonthPrice.setLayoutParams(sixLayoutParams);

            ViewGroup.MarginLayoutParams yearLayoutParams = (ConstraintLayout.LayoutParams) yearPrice.getLayoutParams();
            yearLayoutParams.setMargins(0, (int) (1 * scale), 0, (int) (50 * scale));
            yearPrice.setLayoutParams(yearLayoutParams);

            offerBanner.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills offerBanner for one SKU. type is the period word shown in the sentence. The matching
     * card's offer badge is enlarged to 12 sp and made visible.
     */
    public final void showOfferText(String detailSku, String type) {
        if (prefs.getString(detailSku + "_priceOffer", null) != null && hasActiveOffer()) {
            // The title falls back in this order: the string resource, then "offerTitleEN", then
            // "offerTitleDE" or "offerTitleFR" if the locale matches and the key exists. For
            // example, a German locale without "offerTitleDE" uses "offerTitleEN" when present.
            String offerTitle = getString(R.string.offer);
            if (prefs.getString("offerTitleEN", null) != null) {
                offerTitle = prefs.getString("offerTitleEN", null);
            }
            if (Locale.getDefault().getLanguage().startsWith("de")) {
                if (prefs.getString("offerTitleDE", null) != null) {
                    offerTitle = prefs.getString("offerTitleDE", null);
                }
            } else if (Locale.getDefault().getLanguage().startsWith("fr")) {
                if (prefs.getString("offerTitleFR", null) != null) {
                    offerTitle = prefs.getString("offerTitleFR", null);
                }
            }
            // The format arguments are, in order: the compare percentage, the title, the period
            // word, the offer price, the regular price, and the sentence form of the end text from
            // formatDealEnd(2).
            offerBanner.setText(getString(R.string.vip_getXOffForYOurYear, String.valueOf(prefs.getLong(detailSku + "_pricePercentageOfferCompare", 0)), offerTitle, type, prefs.getString(detailSku + "_priceOffer", ""), prefs.getString(detailSku + "_price", ""), formatDealEnd(2)));
            // A detailSku that equals none of the three SKUs changes no badge.
            if (detailSku.equals(monthSku)) {
                monthOfferBadge.setTextSize(12);
                monthOfferBadge.setVisibility(View.VISIBLE);
            } else if (detailSku.equals(sixMonthSku)) {
                sixMonthOfferBadge.setTextSize(12);
                sixMonthOfferBadge.setVisibility(View.VISIBLE);
            } else if (detailSku.equals(yearSku)) {
                yearOfferBadge.setTextSize(12);
                yearOfferBadge.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the text is cleared here. The banner's visibility is set by updatePrices.
            offerBanner.setText("");
        }
    }

    /**
     * Builds termsText as one spanned string. Privacy and terms links always appear, and a third
     * restore link appears only when AppHelper.hasVip(prefs) holds. Span offsets are computed from
     * the same pieces that were joined, in the same order.
     */
    public final void setupTermsLinks() {

        String forText = getString(R.string.vipForYourPurchase);
        String middleText = getString(R.string.byContinuingYouAreAcceptingOur) + " ";
        String textPrefix = forText + middleText;

        LinkSpan tappablePrivacy = new LinkSpan(this, 1);
        LinkSpan tappableTerms = new LinkSpan(this, 0);
        LinkSpan tappableRestore = new LinkSpan(this, 2);
        String clickableText1 = getString(R.string.privacyPolicy);
        String clickableText2 = getString(R.string.termsOfUse);
        String clickableText3 = getString(R.string.alreadySubscribed);
        String clickableText4 = " " + getString(R.string.and) + " ";
        String clickableText5 = getString(R.string.autoRenewalInfo);
        // The base text is the prefix, privacy, " and ", terms, then the auto-renewal text. The
        // VIP form adds a newline after the auto-renewal text and then the already-subscribed
        // text.
        SpannableString spanString = new SpannableString(textPrefix + clickableText1 + clickableText4 + clickableText2 + clickableText5);
        String clickableText6 = getString(R.string.autoRenewalInfo) + "\n";
        if (AppHelper.hasVip(prefs)) {
            spanString = new SpannableString(textPrefix + clickableText1 + clickableText4 + clickableText2 + clickableText6 + clickableText3);
        }

        // Spans use start inclusive and end exclusive. For example, with a 40-character prefix and
        // a 14-character privacy label, privacy covers 40 to 54, and terms starts at 59 after the
        // 5 characters of " and ".
        spanString.setSpan(tappablePrivacy, textPrefix.length(), textPrefix.length() + clickableText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(tappableTerms, textPrefix.length() + clickableText1.length() + clickableText4.length(), textPrefix.length() + clickableText1.length() + clickableText4.length() + clickableText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (AppHelper.hasVip(prefs)) {
            // The restore span starts after the auto-renewal text plus its newline, so it covers
            // exactly the already-subscribed text at the end.
            spanString.setSpan(tappableRestore, textPrefix.length() + clickableText1.length() + clickableText4.length() + clickableText2.length() + clickableText6.length(), textPrefix.length() + clickableText1.length() + clickableText4.length() + clickableText2.length() + clickableText6.length() + clickableText3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Only the opening vipForYourPurchase sentence is drawn white.
        spanString.setSpan(new ForegroundColorSpan(Color.WHITE), 0, forText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termsText.setText(spanString, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod lets a TextView pass taps to clickable spans. The transparent
        // highlight keeps a tapped span from showing a selection background.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setHighlightColor(Color.TRANSPARENT);
        termsText.setLinkTextColor(Color.parseColor("#aaaaaa"));
    }

    /**
     * One benefit page. F reads the page index, G inflates the layout, and Q fills the title,
     * subtitle and image for that index and the static productType.
     */
    public static class BenefitFragment extends androidx.fragment.app.t_2 {
        public Integer benefitIndex;

        @Override
        public final void F(Bundle savedInstanceState) {
            super.F(savedInstanceState);
            // Reads "param1" only when f_2 is non-null. Otherwise benefitIndex stays null.
            if (f_2 != null) {
                benefitIndex = f_2.getInt("param1");
            }
        }

        @Override
        public final View G(
                LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false, so the container only supplies layout parameters and the view
            // is returned unattached.
            return (ViewGroup) inflater.inflate(
                    R.layout.fragment_benefit_vip, container, false);
        }

        @Override
        public final void Q(Bundle savedInstanceState, View view) {
            TextView title = view.findViewById(R.id.titleText);
            TextView subtitle = view.findViewById(R.id.subtitleText);
            ImageView image = view.findViewById(R.id.imageView);

            // Platinum handles indices 0 to 9 and VIP handles 0 to 4. VIP indices 0 to 4 show the
            // same entries as platinum indices 4 to 8, and an index outside the range leaves the
            // layout's defaults.
            if (productType == 1) {
                if (benefitIndex == 0) {
                    title.setText(u(R.string.platinumNewIn1));
                    subtitle.setText(u(R.string.platinumSubtitleNewIn1));
                    image.setImageResource(R.drawable.ic_new_in_600px);
                } else if (benefitIndex == 1) {
                    title.setText(u(R.string.earlyEvents));
                    subtitle.setText(u(R.string.earlyEventsSubtitle));
                    image.setImageResource(R.drawable.ic_early_access);
                } else if (benefitIndex == 2) {
                    title.setText(u(R.string.adFree));
                    subtitle.setText(u(R.string.adFreeSubtitle));
                    image.setImageResource(R.drawable.ic_ad_free);
                } else if (benefitIndex == 3) {
                    title.setText(u(R.string.platinumVIPFitTitle));
                    subtitle.setText(u(R.string.platinumVipFitSubtitle));
                    image.setImageResource(R.drawable.ic_vip_fit);
                } else if (benefitIndex == 4) {
                    title.setText(u(R.string.premiumContent));
                    subtitle.setText(u(R.string.premiumContentSubtitle));
                    image.setImageResource(R.drawable.ic_premium_content);
                } else if (benefitIndex == 5) {
                    title.setText(u(R.string.basedOnBehaviorOrPreferences));
                    subtitle.setText(u(R.string.baseOnBehavior_SubTitle));
                    image.setImageResource(R.drawable.ic_base_on_behavior);
                } else if (benefitIndex == 6) {
                    title.setText(u(R.string.platinumEventsTitle));
                    subtitle.setText(u(R.string.platinumEventSubtitle));
                    image.setImageResource(R.drawable.ic_swipe_events);
                } else if (benefitIndex == 7) {
                    title.setText(u(R.string.platinumComparisonPlatinum));
                    subtitle.setText(u(R.string.platinumEarlyAContentSubtitle));
                    image.setImageResource(R.drawable.ic_check_circle);
                } else if (benefitIndex == 8) {
                    title.setText(u(R.string.platinumNonNegotiables));
                    subtitle.setText(u(R.string.platinumNonNegotiable_Subtitle));
                    image.setImageResource(R.drawable.ic_favorite);
                } else if (benefitIndex == 9) {
                    // This title is a string literal rather than a string resource, so it shows
                    // the same text in every locale.
                    title.setText("Sample Platinum");
                    subtitle.setText(u(R.string.createdForAccomplishedIndividuals));
                    image.setImageResource(R.drawable.ic_diamond);
                }
            } else {
                if (benefitIndex == 0) {
                    title.setText(u(R.string.premiumContent));
                    subtitle.setText(u(R.string.premiumContentSubtitle));
                    image.setImageResource(R.drawable.ic_premium_content);
                } else if (benefitIndex == 1) {
                    title.setText(u(R.string.basedOnBehaviorOrPreferences));
                    subtitle.setText(u(R.string.baseOnBehavior_SubTitle));
                    image.setImageResource(R.drawable.ic_base_on_behavior);
                } else if (benefitIndex == 2) {
                    title.setText(u(R.string.platinumEventsTitle));
                    subtitle.setText(u(R.string.platinumEventSubtitle));
                    image.setImageResource(R.drawable.ic_swipe_events);
                } else if (benefitIndex == 3) {
                    title.setText(u(R.string.platinumComparisonPlatinum));
                    subtitle.setText(u(R.string.platinumEarlyAContentSubtitle));
                    image.setImageResource(R.drawable.ic_check_circle);
                } else if (benefitIndex == 4) {
                    title.setText(u(R.string.platinumNonNegotiables));
                    subtitle.setText(u(R.string.platinumNonNegotiable_Subtitle));
                    image.setImageResource(R.drawable.ic_favorite);
                }
            }
            // Smaller screens drop the image. For example, 640 dp hides it only while an offer is
            // shown, and 600 dp hides it always. The static hasOffer is read at bind time, so
            // pages bound before updatePrices changes it keep their earlier state.
            if (screenHeightDp < 670 && hasOffer) {
                image.setVisibility(View.GONE);
            } else if (screenHeightDp < 610) {
                image.setVisibility(View.GONE);
            }
        }
    }
}
