/*
 * Drives the main app list through launch and checks what each row shows, how rows are ticked and
 * uninstalled, the storage panel, the one-time row-menu hint and the launch counter. Each test
 * installs packages with install, seeds the default shared preferences, then calls launch. Every
 * preference write comes before launch or a pause/resume, the points at which the tests expect the
 * screen to read the preferences again. Rows are found through rows, rowOf and text. Background
 * work is awaited with waitFor or idleFor and never assumed to have finished.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import util.AppPrefs;

public class MainListTest extends AppTestBase {
    /**
     * One day in milliseconds, used to space the packages' timestamps apart.
     */
    private static final long DAY = 86400000L;

    /**
     * The tests seed keys such as sortBy, showMemoryStatus and OpenCnt into this store and read
     * them back from it.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listShowsEachAppWithSizeDateIconAndBadgeInTheSavedOrder() throws Exception {
        install("org.example.small", "Small", false, 1000, 1700000000000L, 1700000000000L + 5 * DAY);
        install("org.example.big", "Big", true, 3 * 1048576L, 1700000000000L + 2 * DAY);
        // sortBy 1 with isReverse false is size, smallest first, as the order asserted below
        // shows; showStorageIcon true turns on the badge that is checked on the Small row.
        prefs().edit().putInt("sortBy", 1).putBoolean("isReverse", false).putBoolean("showStorageIcon", true).commit();
        launch();

        List<String> labels = new ArrayList<>();
        for (View row : rows()) {
            labels.add(text(row, R.id.appNameTextView));
        }
        // Size, ascending: 1000 B, then this app's own apk, then 3 MB.
        assertEquals("Small", labels.get(0));
        // Big is found by last index because the list length includes the app's own row.
        assertEquals("Big", labels.get(labels.size() - 1));
        View small = rowOf("Small");
        // Below 1024 the size is printed as a plain byte count with a B suffix, while 3 * 1048576
        // becomes 3.0M.
        assertEquals("1000 B", text(small, R.id.appSizeTextView));
        assertEquals("3.0M", text(rowOf("Big"), R.id.appSizeTextView));
        // The date column is the fifth install argument, formatted as yyyy-MM-dd in the default
        // locale and time zone, so the expected text is built the same way and not hard-coded.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1700000000000L)), text(small, R.id.dateTextView));
        assertEquals(View.VISIBLE, small.findViewById(R.id.systemAppIcon).getVisibility());
        // Icons arrive after the row is bound; once the row shows one, AppCache's iconCache must
        // hold an entry under the package name.
        waitFor(() -> ((ImageView) small.findViewById(R.id.appIcon)).getDrawable() != null);
        assertNotNull(core.AppCache.getInstance().iconCache.get("org.example.small"));
    }

    @Test
    public void sizesUseTheLargestFittingUnit() throws Exception {
        // 1536 bytes is 1.5 * 1024, so it shows as 1.5K; 2 * 2^30 bytes shows as 2.0G, the largest
        // unit that keeps the figure at 1 or more.
        install("org.example.k", "K", false, 1536, 1);
        install("org.example.g", "G", false, 2L * 1073741824L, 2);
        launch();
        assertEquals("1.5K", text(rowOf("K"), R.id.appSizeTextView));
        assertEquals("2.0G", text(rowOf("G"), R.id.appSizeTextView));
        // With showStorageIcon left at its default the badge stays GONE.
        assertEquals(View.GONE, rowOf("K").findViewById(R.id.systemAppIcon).getVisibility());
    }

    @Test
    public void tickedAppsAreCountedAndUninstalledAndAResultReloadsTheList() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        install("org.example.b", "Beta", false, 20, 2);
        launch();
        rowOf("Alpha").performClick();
        rowOf("Beta").performClick();
        // Beta is clicked three times (on, off, on), so clicks toggle rather than set, and both
        // rows end ticked with the counter at 2.
        rowOf("Beta").performClick();
        rowOf("Beta").performClick();
        assertEquals("Uninstall (2)", text(main.getWindow().getDecorView(), R.id.uninstall_text));

        // The bar starts one uninstall request per ticked package; idleFor lets all of them be
        // posted.
        main.findViewById(R.id.uninstall_bar).performClick();
        idleFor(200);
        List<String> uninstalled = new ArrayList<>();
        ShadowActivity.IntentForResult request;
        Intent first = null;
        // Drains every started-for-result intent and skips any that is not an uninstall, so the
        // list holds only uninstall requests in the order they started: list order, Alpha then
        // Beta.
        while ((request = shadowOf(main).getNextStartedActivityForResult()) != null) {
            if (!Intent.ACTION_UNINSTALL_PACKAGE.equals(request.intent.getAction())) {
                continue;
            }
            // Request code 1 is also the code that RulesTest passes to onActivityResult for an
            // uninstall result.
            assertEquals(1, request.requestCode);
            uninstalled.add(request.intent.getData().getSchemeSpecificPart());
            first = first == null ? request.intent : first;
        }
        assertEquals(List.of("org.example.a", "org.example.b"), uninstalled);

        // Alpha is removed from the package manager before the result arrives, so the reload on
        // resume finds only Beta.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("org.example.a");
        shadowOf(main).receiveResult(first, Activity.RESULT_OK, null);
        assertTrue(events().contains("uninstall_finished"));
        // The list is rebuilt on resume and Beta keeps its tick across the reload, so the counter
        // drops to 1, not 0.
        controller.pause().resume();
        waitFor(() -> rows().stream().noneMatch(row -> text(row, R.id.appNameTextView).equals("Alpha")));
        assertEquals("Uninstall (1)", text(main.getWindow().getDecorView(), R.id.uninstall_text));
    }

    @Test
    public void memoryPanelShowsStorageFiguresAndHidesBySetting() throws Exception {
        // Internal storage of 1000 blocks with 400 free and 400 available, enough for the panel to
        // print a free-of figure.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 400);
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.memory_internal_text).contains("free of"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.memory_internal_row).getVisibility());
        // No external storage figures: its row hides, and stays hidden when a search closes by
        // its clear button or by back.
        waitFor(() -> main.findViewById(R.id.memory_external_row).getVisibility() == View.GONE);
        // Runs the same checks twice, once closing the search by its clear button and once by
        // back, so both ways of closing are covered.
        for (boolean byBack : new boolean[] {false, true}) {
            main.findViewById(R.id.search_button).performClick();
            idleFor(200);
            if (byBack) {
                main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            } else {
                main.findViewById(R.id.search_close).performClick();
                idleFor(200);
            }
            assertEquals(View.GONE, main.findViewById(R.id.memory_external_row).getVisibility());
            assertTrue(text(main.getWindow().getDecorView(), R.id.memory_internal_text).contains("free of"));
        }

        // A card that comes back shows its row again on resume.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 100, 100);
        // Storage figures are read again on resume, which is what brings the external row back.
        controller.pause().resume();
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.memory_external_text).contains("free of"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.memory_external_row).getVisibility());

        // With showMemoryStatus false the whole panel hides, not only its rows.
        prefs().edit().putBoolean("showMemoryStatus", false).commit();
        controller.pause().resume();
        assertEquals(View.GONE, main.findViewById(R.id.memory_panel).getVisibility());
    }

    @Test
    public void hintAboutTheRowMenuShowsOnce() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        // The hint appears after a delay, so 600 ms are idled before the latest dialog is taken.
        idleFor(600);
        AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.hint_title), shadowOf(hint).getTitle().toString());
        // The flag is saved as soon as the hint shows, before it is dismissed.
        assertTrue(AppPrefs.getBoolean("CONTEXT_MENU_HINT_SHOWED"));
        hint.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(10);
        assertFalse(hint.isShowing());

        controller.pause().resume();
        idleFor(600);
        // This compares identity: the second resume must show no newer dialog, because the flag is
        // already set.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == hint);
    }

    @Test
    public void launchesAtLeastTwelveHoursApartAreCounted() throws Exception {
        // AppPrefs.now is in seconds, so 13 * 3600 puts the last open 13 hours back, past the
        // 12-hour gap.
        long now = AppPrefs.now();
        prefs().edit().putLong("OpenCnt", 2).putLong("LastOpenTime", now - 13 * 3600).commit();
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        // Two stored opens plus this launch make 3, which also fires the three_launches event.
        assertEquals(3, prefs().getLong("OpenCnt", 0));
        assertTrue(events().contains("three_launches"));

        // Only 2 hours have passed since the last open, so the resume must leave the count at 3.
        prefs().edit().putLong("LastOpenTime", AppPrefs.now() - 2 * 3600).commit();
        controller.pause().resume();
        assertEquals(3, prefs().getLong("OpenCnt", 0));
    }
}
