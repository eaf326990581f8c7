/*
 * Builds the settings screen. It restores two check boxes from stored preferences, wires click
 * handlers, shows or hides the restore section based on the ad config and the ad_free flag, then
 * colors and sizes the views. applyThemeColors repaints from ThemeColors and reads the fields that
 * onCreate assigns, so it must not run before they are set.
 */
package com.lordabex.easyuninstaller.activities;

import actions.ActionHandler;

import listeners.ActivityClickListener;
import listeners.ButtonClickListener;
import listeners.CheckChangeListener;

import app.ads.AdController;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.easyuninstaller.R;

import androidx.appcompat.app.AppCompatActivity;

import prefs.PrefsHelper;

import views.IconTinter;

import util.AppPrefs;
import util.ThemeColors;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Refreshed at the start of every applyThemeColors call, before any color is read.
     */
    public PrefsHelper settingsHelper;
    public IconTinter iconTinter;
    /**
     * These view fields are assigned in onCreate; applyThemeColors dereferences them, so calling
     * it earlier would throw NullPointerException.
     */
    public TextView primaryText;
    public TextView secondaryText;
    public LinearLayout firstLayout;
    public LinearLayout secondLayout;
    public CheckBox memoryStatusCheckBox;
    public CheckBox storageIconCheckBox;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        
        settingsHelper = new PrefsHelper(this);
        
        ViewGroup rootLayout = findViewById(R.id.settings_root_layout);
        ImageView settingsIcon = findViewById(R.id.settings_icon_view);
        // The 22 is passed through to IconTinter as is; applyThemeColors later reads the icon back
        // through iconTinter.icon.
        iconTinter = new IconTinter(rootLayout, settingsIcon, 22);
        

        // Tapping the root layout, where no child handles the tap, runs this action with code 15
        // through listener code 9.
        ActionHandler onClose = new ActionHandler(15, this);
        rootLayout.setOnClickListener(new ButtonClickListener(9, onClose));
        
        memoryStatusCheckBox = findViewById(R.id.memoryStatusCheckBox);

        // Memory status comes from the default SharedPreferences and is true when the key is
        // absent; the storage icon flag is read through AppPrefs instead.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isShowMemoryStatus = sharedPreferences.getBoolean("showMemoryStatus",true);
        // The stored value is set before the listener is attached, so restoring it does not fire
        // CheckChangeListener; the listeners carry index 0 and 1 to tell the boxes apart.
        memoryStatusCheckBox.setChecked(isShowMemoryStatus);
        memoryStatusCheckBox.setOnCheckedChangeListener(new CheckChangeListener(0));

        storageIconCheckBox = findViewById(R.id.storageIconCheckBox);
        boolean showStorageIcon = AppPrefs.getBoolean("showStorageIcon");
        storageIconCheckBox.setChecked(showStorageIcon);
        storageIconCheckBox.setOnCheckedChangeListener(new CheckChangeListener(1));

       primaryText = findViewById(R.id.mode_text);
       firstLayout = findViewById(R.id.option1);
       secondaryText = findViewById(R.id.mode_text_color1);
        secondLayout = findViewById(R.id.option2);

        // ActivityClickListener indexes are 0 and 1 for the two options and 2 for the restore
        // button.
        firstLayout.setOnClickListener(new ActivityClickListener(this, 0));
        secondLayout.setOnClickListener(new ActivityClickListener(this, 1));


        // rrr is shown only when ads are enabled and ad_free is false; in both other cases it is
        // GONE, and the restore button gets no click listener.
        if(AdController.config.enabled){

            boolean isPurchased = AppPrefs.getBoolean("ad_free");

            if(!isPurchased){
                View view = findViewById(R.id.rrr);
                view.setVisibility(View.VISIBLE);
                Button restoreDefaultButton = findViewById(R.id.restoreDefaultButton);
                restoreDefaultButton.setOnClickListener(new ActivityClickListener(this,2));
            }
            else{
                findViewById(R.id.rrr).setVisibility(View.GONE);
            }

        }
        else{
            findViewById(R.id.rrr).setVisibility(View.GONE);
        }

        // Runs only after every field above is assigned.
        applyThemeColors();
        // Headers get scale+4 sp, options and check boxes scale+1, the button scale-2; with scale
        // 14 that is 18, 15 and 12 sp.
        float scale = AppPrefs.getTextSize();

        boolean darkModeEnabled = ThemeColors.isDarkTheme();


        // In light mode the layout's own padding is kept.
        if(darkModeEnabled){
            // step is 7dp in pixels; with it the button padding is 28dp on each side and cb1Root
            // gets 14dp at the bottom.
            int step = AppPrefs.dpToPx(7f);
            findViewById(R.id.optionsRoot).setPadding(0,step,0,step);
            findViewById(R.id.cb1Root).setPadding(0,step,0,step*2);
            findViewById(R.id.cb2Root).setPadding(0,0,0,step);
            Button button = findViewById(R.id.restoreDefaultButton);
            int padding = step*4;
            button.setPadding(padding,padding,padding,padding);
        }

        TextView generalText = findViewById(R.id.general_text);
        generalText.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+4f);
        TextView notificationsText = findViewById(R.id.notifications_text);
        notificationsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+4f);
        TextView displayText = findViewById(R.id.display_text);
        displayText.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+4f);
        primaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+1f);
        secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+1f);
        memoryStatusCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+1f);
        storageIconCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale+1f);

       // Looked up again because the earlier local exists only inside the ad branch; its text size
       // is set even when rrr is GONE.
       Button restoreDefaultButton = findViewById(R.id.restoreDefaultButton);
        restoreDefaultButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,scale-2f);
    }

    /**
     * Every color is read fresh from ThemeColors, so calling this again after a theme change
     * repaints the screen.
     */
    public final void applyThemeColors() {
        settingsHelper.refresh();
        
        int primaryColor = ThemeColors.getTextColor();
        // SRC_IN keeps the icon's shape and replaces its pixels with the text color.
        iconTinter.icon.getDrawable().setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);

        memoryStatusCheckBox.setButtonTintList(
                ColorStateList.valueOf(ThemeColors.getAccentColor()));

        storageIconCheckBox.setButtonTintList(ColorStateList.valueOf(ThemeColors.getAccentColor()));

        // Hex digits without a leading '#', passed to ThemeColors.getColorFromHex.
        String bgBase = ThemeColors.isDarkTheme() ? "212121" : "eeeeee";

        int section = ThemeColors.getColorFromHex(bgBase);

        View headerBar = findViewById(R.id.header_bar);
        headerBar.setBackgroundColor(ThemeColors.getBackgroundColor());

        View bar2 = findViewById(R.id.bar2);
        bar2.setBackgroundColor(ThemeColors.getBackgroundColor());

        // The two options always take opposite colors: one gets section, the other
        // ThemeColors.getAccentColor(), and they swap when ThemeColors.isDarkTheme() changes.
        firstLayout.setBackgroundColor(ThemeColors.isDarkTheme() ? section : ThemeColors.getAccentColor());
        secondLayout.setBackgroundColor(!ThemeColors.isDarkTheme() ? section : ThemeColors.getAccentColor());


        // The background set on optionsRoot here is replaced further down by the theme background
        // color.
        findViewById(R.id.cb1Root).setBackgroundColor(section);
        findViewById(R.id.cb2Root).setBackgroundColor(section);
        findViewById(R.id.optionsRoot).setBackgroundColor(section);


        // The mode text colors swap on ThemeColors.isDarkTheme() in the same way as the option
        // backgrounds.
        secondaryText.setTextColor(ThemeColors.isDarkTheme() ? ThemeColors.getColorFromHex("ffffff")  : ThemeColors.getTextColor());
        primaryText.setTextColor(ThemeColors.isDarkTheme()? ThemeColors.getTextColor()  : ThemeColors.getColorFromHex("ffffff"));

        TextView generalText = findViewById(R.id.general_text);
        generalText.setTextColor(ThemeColors.getTextColor());
        TextView notificationsText = findViewById(R.id.notifications_text);
        notificationsText.setTextColor(ThemeColors.getTextColor());
        TextView displayText = findViewById(R.id.display_text);
        displayText.setTextColor(ThemeColors.getTextColor());
        memoryStatusCheckBox.setTextColor(ThemeColors.getTextColor());
        storageIconCheckBox.setTextColor(ThemeColors.getTextColor());


        findViewById(R.id.optionsRoot).setBackgroundColor(ThemeColors.getBackgroundColor());
        // The button keeps the section color with accent-colored text in both themes.
        findViewById(R.id.restoreDefaultButton).setBackgroundColor(section);
         ((Button)findViewById(R.id.restoreDefaultButton)).setTextColor(ThemeColors.getAccentColor());


        // Runs last, after all views are colored.
        AppPrefs.applyWindow(getWindow());

    }



}
