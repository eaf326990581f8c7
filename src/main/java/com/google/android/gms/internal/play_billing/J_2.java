package com.google.android.gms.internal.play_billing;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.R;

import util.AppPrefs;

/**
 * The app's theme colours, its boolean preferences and its analytics events.
 */
public final class J_2 {
    /** True while the dark theme is on. */
    public static boolean w() {
        return D("dark_theme");
    }

    /** Background colour. */
    public static int d() {
        return M(w() ? "1a1a1a" : "ffffff");
    }

    /** Text colour. */
    public static int e() {
        return M(w() ? "eeeeee" : "212121");
    }

    /** Accent colour. */
    public static int u() {
        return M(w() ? "64b5f6" : "1976d2");
    }

    /** Icon tint. */
    public static int v() {
        return M(w() ? "bdbdbd" : "616161");
    }

    /** Line colour. */
    public static int P() {
        return M(w() ? "424242" : "e0e0e0");
    }

    /** A colour from hex digits, with or without a leading '#'. */
    public static int M(String hex) {
        return Color.parseColor(hex.startsWith("#") ? hex : "#" + hex);
    }

    public static int getAccentBackgroundRes() {
        return w() ? R.drawable.purchase_button_state_drawable : R.drawable.purchase_button_state_drawable_white;
    }

    public static int getSkipBackgroundRes() {
        return w() ? R.drawable.button_bg_dark : R.drawable.button_bg;
    }

    public static boolean D(String key) {
        return AppPrefs.getBoolean(key);
    }

    public static void N(String key, boolean value) {
        AppPrefs.putBoolean(key, value);
    }

    /** Reports an event. */
    public static void y(String event) {
        FirebaseAnalytics.getInstance(App.instance).logEvent(event, null);
    }

    /** Reports a user action. */
    public static void O(String event) {
        y(event);
    }

    /** Reports the milliseconds from start to end under the event name. */
    public static void S(long start, long end, String event) {
        Bundle params = new Bundle();
        params.putLong("value", end - start);
        FirebaseAnalytics.getInstance(App.instance).logEvent(event, params);
    }

    /** Reports that emoji support could not be loaded. */
    public void B(Throwable error) {
        Log.w("EmojiCompat", "Emoji support not loaded", error);
    }
}
