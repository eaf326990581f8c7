/*
 * Shows a promotion for another app, with an OK and a Skip button that each finish with a result
 * code: 100 for OK and 101 for Skip. onCreate binds every view before setupTheme and applySizes
 * run, then records the showing with an event, a counter and a timestamp. It also turns off the
 * light status bar and sets the navigation bar colour. onDestroy puts back the shared window
 * styling through AppPrefs.applyWindow.
 */
package com.lordabex.easyuninstaller;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;
import util.AppPrefs;

public class AppPromoActivity extends AppCompatActivity {
    LinearLayout promoLayout;
    private Button okButton;
    private Button skipButton;
    private TextView titleView;
    private TextView appNameView;
    private TextView descView;
    private ImageView iconView;
    private TextView priceView;

    /**
     * OK stores the "FileTransferPromo_View" flag and logs before setting result 100 and
     * finishing.
     */
    private void onOkClicked(View view) {
        AppPrefs.putBoolean("FileTransferPromo_View", true);
        Analytics.logEvent("FileTransferPromo_View");
        setResult(100);
        finish();
    }

    /**
     * Unlike OK, Skip writes no preference; it only logs and returns 101.
     */
    private void onSkipClicked(View view) {
        Analytics.logEvent("FileTransferPromo_Skip");
        setResult(101);
        finish();
    }

    void setupTheme() {
    }

    void applySizes() {
        // The shared size is cut to an int and then lowered by 2, so 16.7 becomes 14. The fields
        // then get: app name 20, description 15, title 18, price 10, buttons 18.
        int baseSize = (int) AppPrefs.getTextSize() - 2;
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 6);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 1);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 4);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize - 4);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 4);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 4);
        // Tablets default to a 300dp icon and 40dp button padding. For example, a 10-inch screen
        // keeps 300dp, while an 8-inch screen gets 250dp and 30dp.
        if (AppPrefs.isTablet()) {
            int padding = AppPrefs.dpToPx(40);
            int iconSize = 300;
            // smaller tablets get a smaller icon and padding
            if (AppPrefs.getScreenInches() < 8.5) {
                iconSize = 250;
                padding = AppPrefs.dpToPx(30);
            }
            iconView.getLayoutParams().height = AppPrefs.dpToPx(iconSize);
            iconView.getLayoutParams().width = AppPrefs.dpToPx(iconSize);
            // A layout pass is requested because the params object was edited in place.
            iconView.requestLayout();
            okButton.setPadding(padding, padding, padding, padding);
            skipButton.setPadding(padding, padding, padding, padding);
        }
    }

    @Override
    protected void onCreate(Bundle save) {
        super.onCreate(save);
        setContentView(R.layout.app_promo);
        promoLayout = (LinearLayout) findViewById(R.id.llPromo);
        okButton = (Button) findViewById(R.id.btnOK);
        skipButton = (Button) findViewById(R.id.btnSkip);
        titleView = (TextView) findViewById(R.id.tvTitle);
        appNameView = (TextView) findViewById(R.id.tvAppName);
        descView = (TextView) findViewById(R.id.tvDesc);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        priceView = (TextView) findViewById(R.id.tvPrice);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkClicked(view);
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSkipClicked(view);
            }
        });
        setupTheme();
        applySizes();
        Analytics.logEvent("FileTransferOfferShown");
        AppPrefs.incrementCount("FileTransferOfferCnt");
        AppPrefs.saveTime("FileTransferOfferLastTime", System.currentTimeMillis());
        // These window changes last only while the screen is open; onDestroy calls applyWindow to
        // re-apply the shared styling.
        AppPrefs.setLightStatusBar(getWindow(), false);
        AppPrefs.setNavigationBarColor(getWindow());
    }

    @Override
    protected void onDestroy() {
        // applyWindow runs before super.onDestroy, while the window is still attached to this
        // activity.
        AppPrefs.applyWindow(getWindow());
        super.onDestroy();
    }
}
