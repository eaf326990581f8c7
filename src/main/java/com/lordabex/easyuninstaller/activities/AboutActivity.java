/*
 * Shows an About screen with the app's version, a subtitle and a privacy button, styled from
 * ThemeColors and sized from AppPrefs. onCreate binds the views, reads the version name from the
 * package manager, then installs the layout's Toolbar as the support action bar by working
 * directly on the CompatDelegate's fields. onClick opens the privacy page in whatever app handles
 * ACTION_VIEW. onOptionsItemSelected closes the screen when the up arrow is pressed.
 */
package com.lordabex.easyuninstaller.activities;

import actionbar.ActionBar;

import util.AppPrefs;
import util.ThemeColors;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lordabex.easyuninstaller.R;

import androidx.appcompat.app.AppCompatActivity;
import compat.CompatDelegate;
import compat.ToolbarActionBar;
import compat.WindowActionBar;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    public Toolbar toolbar;
    public TextView versionView;
    public TextView subtitleView;
    public Button privacyButton;


    @Override
    public void onClick(View v) {
        // Only the privacy button is registered with this listener, but the check keeps other
        // views from opening the page if they are later wired here.
        if (v.equals(privacyButton)) {
            Uri uri =
                Uri.parse(
                    "https://policy-site.example/privacy");

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);

            startActivity(intent);

        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        toolbar = findViewById(R.id.toolbar);
        versionView = findViewById(R.id.titleTextView);
        subtitleView = findViewById(R.id.infoTextView);
        privacyButton = findViewById(R.id.privacyBtn);

        privacyButton.setOnClickListener(this);

        try {
            // The version is looked up by a fixed package string, so it shows the wrong app's
            // version if the application id ever differs from that string.
            PackageInfo info = getPackageManager().getPackageInfo("com.lordabex.easyuninstaller", 0);
            String version = info.versionName;
            versionView.setText("Easy Uninstaller " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // When the lookup fails, the title keeps its layout text and the screen still opens.
            e.printStackTrace();
        }

        findViewById(R.id.layoutTop).setBackgroundColor(ThemeColors.getBackgroundColor());
        versionView.setTextColor(ThemeColors.getTextColor());
        subtitleView.setTextColor(ThemeColors.getTextColor());
        privacyButton.setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.rounded_button_dark : R.drawable.rounded_button);

        // Install the toolbar as the support action bar.
        CompatDelegate delegate = (CompatDelegate) getDelegate();
        // The toolbar is only installed when the delegate is hosted by an Activity; otherwise the
        // delegate is left untouched and the calls below act on whatever bar it already has.
        if (delegate.host instanceof Activity) {
            delegate.initActionBar();
            ActionBar currentBar = delegate.actionBar;
            // A bar supplied by the window decor cannot be replaced by a Toolbar, so the theme
            // must turn the window action bar off.
            if (currentBar instanceof WindowActionBar) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // The old menu inflater belongs to the old bar and is dropped so a new one is built
            // for the toolbar.
            delegate.menuInflater = null;
            if (currentBar != null) {
                currentBar.release();
            }
            delegate.actionBar = null;
            if (toolbar != null) {
                Object host = delegate.host;
                // An Activity host supplies its own title; any other host falls back to the title
                // stored on the delegate.
                CharSequence title = host instanceof Activity ? ((Activity) host).getTitle() : delegate.title;
                ToolbarActionBar toolbarBar = new ToolbarActionBar(toolbar, title, delegate.windowCallback);
                delegate.actionBar = toolbarBar;
                // Routes window menu callbacks to the new toolbar bar so its menu items reach this
                // activity.
                delegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                toolbar.setBackInvokedCallbackEnabled(true);
            } else {
                delegate.windowCallback.actionBarCallback = null;
            }
            // Rebuilds the options menu against the newly installed bar.
            delegate.invalidateOptionsMenu();
        }
        // Any exception in this block is caught and ignored, so once one call throws, the calls
        // after it are skipped.
        try {
            getSupportActionBar().resetDisplayOptions();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().enableHomeButton();
            getSupportActionBar().showTitle();
            // Tints the up arrow with the theme text color so it matches the title on light and
            // dark backgrounds.
            toolbar.getNavigationIcon().setColorFilter(ThemeColors.getTextColor(), PorterDuff.Mode.SRC_ATOP);
        }
        catch (Exception e) {
        }


        AppPrefs.applyWindow(getWindow());

        // For a stored size of 16, the title becomes 20sp, the subtitle 12sp and the button 16sp.
        float textSize = AppPrefs.getTextSize();
        versionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize + 4);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize - 4);
        privacyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The home id is sent by the up arrow enabled above; any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
