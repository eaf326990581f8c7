/*
 * Shows an offer to remove ads, with its title and price taken from BillingManager when product
 * details are already loaded. It themes and sizes the views from ThemeColors and AppPrefs and
 * enlarges them on tablets. It also records each showing through an analytics event, a stored
 * counter and a timestamp. The two buttons hand their clicks to AdFreeClickListener, and onResume
 * closes the screen once the ad_free flag is set.
 */
package com.lordabex.easyuninstaller.activities;

import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

import model.ProductInfo;

import listeners.AdFreeClickListener;

import app.billing.BillingManager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.Semaphore;

public class AdFreeOfferActivity extends AppCompatActivity {

    public Button confirmButton;
    public Button cancelButton;
    public TextView subtitleView;
    public TextView titleView;
    public TextView priceView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adfree_offer);

        confirmButton = findViewById(R.id.positiveButton);
        cancelButton = findViewById(R.id.negativeButton);

        subtitleView = findViewById(R.id.subtitleView);
        titleView = findViewById(R.id.titleView);
        priceView = findViewById(R.id.footerView);

        // The price stays hidden unless product details are found below, so no empty price line is
        // shown.
        priceView.setVisibility(View.GONE);

        // Both buttons share one listener class; the second argument, 0 here and 1 for cancel,
        // tells them apart.
        confirmButton.setOnClickListener(new AdFreeClickListener(this, 0));

        cancelButton.setOnClickListener(new AdFreeClickListener(this, 1));

        BillingManager billingManager = BillingManager.instance;
        // removeAdsInfo is read while holding detailsLock, so it is not read mid-update by code
        // that fills it under the same lock; the lock is released at once so the UI work below
        // does not hold it.
        Semaphore semaphore = billingManager.detailsLock;
        semaphore.acquireUninterruptibly();
        ProductInfo removeAdsInfo = billingManager.removeAdsInfo;
        semaphore.release();
        // If details are not loaded yet, the title keeps its layout text and the price remains
        // hidden.
        if (removeAdsInfo != null) {
            titleView.setText(removeAdsInfo.title);
            priceView.setText(getString(R.string.price) + ": " + removeAdsInfo.price);
            priceView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.layoutOffer).setBackgroundColor(ThemeColors.getBackgroundColor());
        ((ImageView) findViewById(R.id.offerLogo)).setImageResource(ThemeColors.isDarkTheme() ? R.drawable.ad_free_logo_dark : R.drawable.ad_free_logo);
        confirmButton.setBackgroundColor(ThemeColors.getAccentColor());
        confirmButton.setTextColor(ThemeColors.getColorFromHex("ffffff"));
        cancelButton.setBackgroundResource(ThemeColors.getSkipBackgroundRes());
        cancelButton.setTextColor(ThemeColors.getTextColor());
        subtitleView.setTextColor(ThemeColors.getTextColor());
        titleView.setTextColor(ThemeColors.getTextColor());
        priceView.setTextColor(ThemeColors.getTextColor());

        AppPrefs.applyWindow(getWindow());

        // On a phone with base 14, textSize is 20: the subtitle gets 18sp, the title and price
        // 14sp and the buttons 20sp. On a tablet textSize is 26, giving a 24sp subtitle, a 16sp
        // title and price, and 26sp buttons.
        int baseSize = (int) AppPrefs.getTextSize();
        int textSize = baseSize + (AppPrefs.isTablet() ? 12 : 6);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 2);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.isTablet() ? baseSize + 2 : baseSize);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.isTablet() ? baseSize + 2 : baseSize);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        // Tablets get a 250dp square logo and 40dp button padding; requestLayout makes the changed
        // size take effect.
        if (AppPrefs.isTablet()) {
            ImageView logo = findViewById(R.id.offerLogo);
            logo.getLayoutParams().height = AppPrefs.dpToPx(250f);
            logo.getLayoutParams().width = AppPrefs.dpToPx(250f);
            logo.requestLayout();
            int padding = AppPrefs.dpToPx(40f);
            confirmButton.setPadding(padding, padding, padding, padding);
            cancelButton.setPadding(padding, padding, padding, padding);
        }
        Analytics.logEvent("AdFreeOfferShown");
        // The showing count goes through AppPrefs, while the last-shown time goes straight to
        // default SharedPreferences.
        int count = AppPrefs.getInt("AdFreeOfferCnt") + 1;
        AppPrefs.putInt("AdFreeOfferCnt", count);
        long now = System.currentTimeMillis();
        // App.instance must have been set by App.onCreate before this runs. commit writes
        // synchronously, so the time is stored before onCreate returns.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("AdFreeOfferLastTime", now);
        editor.commit();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Checked on every resume, so the screen closes once AppPrefs.getBoolean("ad_free") is true
        // after returning to it.
        if (AppPrefs.getBoolean("ad_free")) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        // Only forwards to the superclass; no cleanup is done here.
        super.onDestroy();
    }

}
