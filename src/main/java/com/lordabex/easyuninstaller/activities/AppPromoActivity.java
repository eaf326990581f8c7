/*
 * Shows a full-screen promotion for another app, with an image, text views, a confirm button and a
 * skip button. Clicks on both buttons go to AppPromoClickListener. Text sizes come from AppPrefs,
 * and on tablets the image and button padding grow with the screen size. Each showing is logged,
 * counted and time-stamped in preferences. The window is set to fullscreen with a light navigation
 * bar, and AppPrefs.applyWindow is applied only when the screen is destroyed.
 */
package com.lordabex.easyuninstaller.activities;

import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

import listeners.AppPromoClickListener;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.easyuninstaller.R;

import androidx.appcompat.app.AppCompatActivity;

public class AppPromoActivity extends AppCompatActivity {

    public ImageView imageView;

    public Button confirmButton;

    public Button cancelButton;

    public TextView titleView;
    public TextView detailView;
    public TextView messageView;
    public TextView footerView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_promo);

        LinearLayout layout = findViewById(R.id.layoutPromo);

        confirmButton = findViewById(R.id.confirmButton);

        cancelButton = findViewById(R.id.skipButton);

        messageView = findViewById(R.id.messageTextView);
        titleView = findViewById(R.id.titleTextView);
        detailView = findViewById(R.id.detailTextView);

        imageView = findViewById(R.id.imageView);

        footerView = findViewById(R.id.footerView);

        // The second argument, 0 for confirm and 1 for skip, lets one listener class serve both
        // buttons.
        confirmButton.setOnClickListener(new AppPromoClickListener(this, 0));

        cancelButton.setOnClickListener(new AppPromoClickListener(this, 1));

        // With a base of 16, the title gets 20sp, the detail 15sp, the message 18sp, the footer
        // 10sp and both buttons 18sp.
        int baseSize = (int) AppPrefs.getTextSize();

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 4);
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize - 1);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 2);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize - 6);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 2);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseSize + 2);

        if (AppPrefs.isTablet()) {
            int space = AppPrefs.dpToPx(40f);
            float imageDim;
            // Tablets under 8.5 inches get a 250dp image and 30dp padding; larger tablets get a
            // 300dp image and 40dp padding.
            if (AppPrefs.getScreenInches() < 8.5) {
                space = AppPrefs.dpToPx(30f);
                imageDim = 250f;
            } else {
                imageDim = 300f;
            }
            imageView.getLayoutParams().height = AppPrefs.dpToPx(imageDim);
            imageView.getLayoutParams().width = AppPrefs.dpToPx(imageDim);
            imageView.requestLayout();
            confirmButton.setPadding(space, space, space, space);
            cancelButton.setPadding(space, space, space, space);
        }

        Analytics.logEvent("FileTransferOfferShown");
        // The count is read and incremented, so a missing value yields 1 on the first showing only
        // if getInt returns 0 for absent keys.
        int count = AppPrefs.getInt("FileTransferOfferCnt") + 1;
        AppPrefs.putInt("FileTransferOfferCnt", count);
        long now = System.currentTimeMillis();
        // Needs MainActivity.appContext to be set before this screen opens.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("FileTransferOfferLastTime", now);
        editor.commit();
        Window window = getWindow();

        if (window != null) {
                // Hides the status bar while the promotion is shown.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
        window = getWindow();

        if (window != null) {
            // AppPrefs.setLightNavigationBar and the white navigation bar are applied only from
            // Android O upward; older devices keep their default bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppPrefs.setLightNavigationBar(window, true);
                    window.setNavigationBarColor(ThemeColors.getColorFromHex("#ffffff"));

            }
        }
    }

    @Override
    public final void onDestroy() {
        // Because applyWindow is not called in onCreate, the fullscreen and white navigation bar
        // settings stay in force while the promotion is visible.
        AppPrefs.applyWindow(getWindow());
        super.onDestroy();
    }

}
