/*
 * Shows an offer to remove ads, styles it from the shared theme and text-size settings, and
 * records each time it is displayed. onCreate binds the four view fields first, because applyTheme
 * and applySizes both use them, then logs the showing, bumps a counter and stores the current
 * time. Buy and Skip both go through AppPrefs.animateClick. Buy finishes with result 100 and Skip
 * with result 101, so the calling screen can tell the choices apart; Skip also stores a preference
 * flag.
 */
package com.lordabex.easyuninstaller;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.list.Refreshable;
import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

public class AdFreeOfferActivity extends AppCompatActivity {
    private TextView titleView;
    private TextView descView;
    private Button buyButton;
    private Button skipButton;

    /**
     * Logs the purchase choice and sets result 100 before finish, so the caller's result callback
     * sees 100.
     */
    private void onBuyConfirmed() {
        Analytics.logEvent("AdFreeOffer_Buy");
        setResult(100);
        finish();
    }

    private void onBuyClicked(final View view) {
        AppPrefs.animateClick(view, new Refreshable() {
            @Override
            public void refresh() {
                onBuyConfirmed();
            }
        });
    }

    /**
     * The "AdFree_Skip" flag is written before the result is set, so it is stored even if the
     * caller ignores result 101.
     */
    private void onSkipConfirmed() {
        AppPrefs.putBoolean("AdFree_Skip", true);
        Analytics.logEvent("AdFreeOffer_Skip");
        setResult(101);
        finish();
    }

    private void onSkipClicked(final View view) {
        // Skip and Buy both use animateClick. In both, the result and finish run
        // inside the helper's callback, not straight from the click.
        AppPrefs.animateClick(view, new Refreshable() {
            @Override
            public void refresh() {
                onSkipConfirmed();
            }
        });
    }

    /**
     * Needs the fields bound in onCreate. The icon switches to the dark variant under a dark
     * theme, the Buy button uses the accent colour with white text, and the window styling is
     * applied last through AppPrefs.applyWindow.
     */
    void applyTheme() {
        findViewById(R.id.llAdFreeOffer).setBackgroundColor(ThemeColors.getBackgroundColor());

        int iconRes = ThemeColors.isDarkTheme() ? R.mipmap.remove_ads_dark : R.mipmap.remove_ads;
        ((ImageView) findViewById(R.id.ivAdFreeOfferIcon)).setImageResource(iconRes);

        buyButton.setBackgroundColor(ThemeColors.getAccentColor());
        buyButton.setTextColor(ThemeColors.getColorFromHex("ffffff"));

        skipButton.setBackgroundResource(ThemeColors.getSkipBackgroundRes());
        skipButton.setTextColor(ThemeColors.getTextColor());

        titleView.setTextColor(ThemeColors.getTextColor());
        descView.setTextColor(ThemeColors.getTextColor());

        AppPrefs.applyWindow(getWindow());
    }

    /**
     * Sizes are offsets from the shared text size. With a base of 14 on a phone (margin 6) the
     * title is 18, the description 14 and both buttons 20. On a tablet (margin 12) they are 24, 16
     * and 26.
     */
    void applySizes() {
        float baseSize = AppPrefs.getTextSize();
        float margin = AppPrefs.isTablet() ? 12 : 6;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + margin - 2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppPrefs.isTablet() ? baseSize + 2 : baseSize);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + margin);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + margin);
        if (AppPrefs.isTablet()) {
            ImageView iconView = findViewById(R.id.ivAdFreeOfferIcon);
            // On tablets only, the icon becomes a 300dp square and both buttons get 40dp padding
            // on every side.
            iconView.getLayoutParams().height = AppPrefs.dpToPx(300);
            iconView.getLayoutParams().width = AppPrefs.dpToPx(300);
            // Changing the existing layout params in place does not re-measure the view by itself,
            // so a layout pass is requested.
            iconView.requestLayout();
            int pad = AppPrefs.dpToPx(40);
            buyButton.setPadding(pad, pad, pad, pad);
            skipButton.setPadding(pad, pad, pad, pad);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_free_offer);
        buyButton = findViewById(R.id.btnAdFreeOffer_Buy);
        skipButton = findViewById(R.id.btnAdFreeOffer_Skip);
        titleView = findViewById(R.id.tvAdFreeOfferTitle);
        descView = findViewById(R.id.tvAdFreeOffer);

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBuyClicked(view);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipClicked(view);
            }
        });
        applyTheme();
        applySizes();
        Analytics.logEvent("AdFreeOfferShown");
        // The counter and the timestamp are both updated on every creation, including recreation
        // after a configuration change.
        AppPrefs.incrementCount("AdFreeOfferCnt");
        AppPrefs.saveTime("AdFreeOfferLastTime", System.currentTimeMillis());
    }
}
