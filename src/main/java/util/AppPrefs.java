/*
 * Gathers static helpers used across the screens; nearly all read App.instance, so the application
 * object must exist before any call. Preference helpers go through the default shared preferences
 * and commit each change at once. Display helpers read the current display metrics on every call,
 * and post runs work on the main thread through one shared handler. Colours come from ThemeColors,
 * which in turn reads its dark_theme flag through getBoolean.
 */
package util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.R;

import app.list.Refreshable;
import effects.PressAnimListener;

/**
 * Screen sizes, text sizes, dp conversion, the app's preferences, window colours, press
 * animations and posting to the UI thread.
 */
public final class AppPrefs {
    /**
     * Bound to the main looper when the class loads, so runnables given to post run on the UI
     * thread whichever thread calls it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppPrefs() {
    }

    /**
     * Looked up on every call rather than cached; all keys share this one default file.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.instance);
    }

    public static int dpToPx(float dp) {
        // The cast truncates: at density 1.5, 10.3 dp gives 15.45 and so 15 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App.instance.getResources().getDisplayMetrics());
    }

    /** The screen diagonal in inches. */
    public static double getScreenInches() {
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / (double) metrics.xdpi;
        double height = metrics.heightPixels / (double) metrics.ydpi;
        // Example: 1080 by 1920 px at 480 dpi on both axes is 2.25 by 4.0 inches, so sqrt(5.0625 +
        // 16) gives about 4.59.
        return Math.sqrt(width * width + height * height);
    }

    /** Screens of 7 inches or more get the larger sizes. */
    public static boolean isTablet() {
        return getScreenInches() >= 7.0;
    }

    public static boolean isLandscape() {
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        // A square screen counts as portrait, since equal sides do not pass the strict comparison.
        return metrics.widthPixels > metrics.heightPixels;
    }

    /** The base text size in sp: 14, or 16 on tablets. */
    public static float getTextSize() {
        return isTablet() ? 16.0F : 14.0F;
    }

    /** The icon size in dp: 36, or 60 on tablets. */
    public static float getIconSize(Activity activity) {
        return isTablet() ? 60.0F : 36.0F;
    }

    /** Sets the width and height, in dp, of the view with the given id. */
    public static void setViewSize(Activity activity, int id, float width, float height) {
        View view = activity.findViewById(id);
        // The view must exist and already have layout params; the params are changed in place,
        // which is why requestLayout follows.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = dpToPx(width);
        params.height = dpToPx(height);
        view.requestLayout();
    }

    public static void tintImage(Activity activity, int id, int color) {
        ((ImageView) activity.findViewById(id)).setColorFilter(color);
    }

    /** Colours the status and navigation bars with the theme's background. */
    public static void applyWindow(Window window) {
        // The system bar colour calls only take effect while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ThemeColors.getBackgroundColor());
        window.setNavigationBarColor(ThemeColors.getBackgroundColor());
        // The light flags ask for dark bar icons, so they are turned on exactly when the theme is
        // light.
        setSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, !ThemeColors.isDarkTheme());
    }

    public static void setLightNavigationBar(Window window, boolean light) {
        setSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        setSystemUiFlags(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    private static void setSystemUiFlags(Window window, int flags, boolean on) {
        int current = window.getDecorView().getSystemUiVisibility();
        // OR adds the flags and AND with the complement removes them; other visibility bits stay
        // as they were.
        window.getDecorView().setSystemUiVisibility(on ? current | flags : current & ~flags);
    }

    public static void setNavigationBarColor(Window window) {
        window.setNavigationBarColor(ThemeColors.getBackgroundColor());
    }

    /** Free and total space of a file system, or null when it has none. */
    public static String formatStorage(Activity activity, StatFs stat) {
        long total = stat.getTotalBytes();
        // A zero or negative total yields null instead of a string, so callers must handle that.
        if (total <= 0) {
            return null;
        }
        return activity.getString(R.string.memory_free,
                Formatter.formatShortFileSize(activity, stat.getAvailableBytes()),
                Formatter.formatShortFileSize(activity, total));
    }

    /** Runs the action after a 100 ms press animation of the view. */
    public static void animateClick(View view, Refreshable action) {
        view.animate().setListener(new PressAnimListener(view, action)).setDuration(100L).start();
    }

    public static void post(long delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /** Now, in seconds. */
    public static long now() {
        // Integer division drops the remainder: 1999 ms gives 1 s.
        return System.currentTimeMillis() / 1000;
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        // commit writes synchronously on the calling thread; its success result is ignored.
        prefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key) {
        return prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static void incrementCount(String key) {
        // An unset key reads as 0, so the first increment stores 1.
        putInt(key, getInt(key) + 1);
    }

    /** Seconds since the time, in milliseconds, stored under the key; a time never stored counts from 1970. */
    public static long getLong(String key) {
        // Example: 1,000,000 stored and a clock at 1,005,500 give 5500 ms, then 5 after the
        // integer division.
        return (nowMillis() - prefs().getLong(key, 0L)) / 1000;
    }

    public static void saveTime(String key, long millis) {
        // Stores milliseconds, the unit getLong subtracts from; a value in seconds would make
        // getLong read the time as far in the past.
        prefs().edit().putLong(key, millis).commit();
    }
}
