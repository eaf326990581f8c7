/*
 * Maps the dark_theme preference to fixed colours and drawables. Each getter reads the flag anew,
 * so a change to the preference shows up on the next call without any reset.
 */
package util;

import android.graphics.Color;

import com.lordabex.easyuninstaller.R;

/**
 * The app's theme colours, light or dark.
 */
public final class ThemeColors {
    private ThemeColors() {
    }

    /** True while the dark theme is on. */
    public static boolean isDarkTheme() {
        // An unset flag reads as false, so the light theme is the default.
        return AppPrefs.getBoolean("dark_theme");
    }

    public static int getBackgroundColor() {
        return getColorFromHex(isDarkTheme() ? "1a1a1a" : "ffffff");
    }

    public static int getTextColor() {
        return getColorFromHex(isDarkTheme() ? "eeeeee" : "212121");
    }

    public static int getAccentColor() {
        return getColorFromHex(isDarkTheme() ? "64b5f6" : "1976d2");
    }

    public static int getIconTint() {
        return getColorFromHex(isDarkTheme() ? "bdbdbd" : "616161");
    }

    public static int getLineColor() {
        return getColorFromHex(isDarkTheme() ? "424242" : "e0e0e0");
    }

    /** A colour from hex digits, with or without a leading '#'. */
    public static int getColorFromHex(String hex) {
        // Six hex digits parse as an opaque colour; Color.parseColor throws
        // IllegalArgumentException on input it cannot read.
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    public static int getAccentBackgroundRes() {
        return isDarkTheme() ? R.drawable.purchase_button_state_drawable : R.drawable.purchase_button_state_drawable_white;
    }

    public static int getSkipBackgroundRes() {
        return isDarkTheme() ? R.drawable.button_bg_dark : R.drawable.button_bg;
    }
}
