/*
 * Exercises the list's search, sort dialog and long-press row menu on three packages whose size,
 * update time and install time each put them in a different order, so every sort key gives a
 * distinct result. labels reads the visible rows but leaves out the app's own row, so the asserted
 * lists contain only the three test packages. The search test checks how the search panel swaps
 * with the memory panel and raises the keyboard. The sort test checks that each click re-sorts at
 * once and that the choice survives a relaunch, and the menu test checks the intent each item
 * starts.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import util.ThemeColors;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.list.AppMenuClickListener;

public class SearchSortMenuTest extends AppTestBase {
    /**
     * After the label come the flag, the size in bytes, the update time and the install time; only
     * their relative order matters, not their values.
     */
    private void installThree() throws Exception {
        // Each key gives its own order: size Bank, Calendar, Alarm; update time Calendar, Alarm,
        // Bank; install time Bank, Alarm, Calendar.
        install("org.example.cal", "Calendar", false, 200, 3, 10);
        install("org.example.alarm", "Alarm", false, 300, 2, 20);
        install("org.example.bank", "Bank", false, 100, 1, 30);
    }

    private List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (View row : rows()) {
            String label = text(row, R.id.appNameTextView);
            // The app's own package also appears in the list; dropping it by its label keeps the
            // expected lists independent of its size and dates.
            if (!label.equals("Easy Uninstaller")) {
                labels.add(label);
            }
        }
        return labels;
    }

    @Test
    public void searchFiltersAndHighlightsAndClearOrBackRestoresTheList() throws Exception {
        installThree();
        launch();
        main.findViewById(R.id.search_button).performClick();
        idleFor(200);
        assertEquals(View.VISIBLE, main.findViewById(R.id.search_panel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.memory_panel).getVisibility());
        InputMethodManager keyboard = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening search hides the memory panel and raises the soft keyboard.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        ((EditText) main.findViewById(R.id.search_field)).setText("AL");
        // AL matches without regard to case: Calendar and Alarm contain al and Bank does not, and
        // the two keep the order the list had before filtering.
        assertEquals(List.of("Calendar", "Alarm"), labels());
        Spanned name = (Spanned) ((TextView) rowOf("Calendar").findViewById(R.id.appNameTextView)).getText();
        // Only the matched part is coloured: in Calendar the match starts at index 1, so exactly
        // one span begins there.
        ForegroundColorSpan[] spans = name.getSpans(0, name.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(1, name.getSpanStart(spans[0]));

        main.findViewById(R.id.search_close).performClick();
        idleFor(200);
        assertEquals(View.GONE, main.findViewById(R.id.search_panel).getVisibility());
        // Clearing the search brings back all three rows.
        assertEquals(3, labels().size());

        main.findViewById(R.id.search_button).performClick();
        idleFor(200);
        ((EditText) main.findViewById(R.id.search_field)).setText("bank");
        // Lower-case bank still matches Bank.
        assertEquals(List.of("Bank"), labels());
        // Back returns true while search is open, meaning the key is used to close search rather
        // than leave the screen.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, main.findViewById(R.id.search_panel).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.memory_panel).getVisibility());
        assertEquals(3, labels().size());
    }

    @Test
    public void sortDialogResortsAtOnceSavesTheOrderAndExplainsIt() throws Exception {
        installThree();
        launch();
        main.findViewById(R.id.sort_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sort_by_name).performClick();
        // The first key click keeps the direction in force at launch, which puts names from Z to A
        // here.
        assertEquals(List.of("Calendar", "Bank", "Alarm"), labels());
        dialog.findViewById(R.id.sort_up_row).performClick();
        // Up flips the order to A to Z without picking the key again.
        assertEquals(List.of("Alarm", "Bank", "Calendar"), labels());
        dialog.findViewById(R.id.sort_by_size).performClick();
        // Switching key keeps the up direction: sizes 100, 200, 300.
        assertEquals(List.of("Bank", "Calendar", "Alarm"), labels());
        dialog.findViewById(R.id.sort_down_row).performClick();
        assertEquals(List.of("Alarm", "Calendar", "Bank"), labels());
        dialog.findViewById(R.id.sort_by_date).performClick();
        // Under the down direction both date keys list the smallest timestamp first: update times
        // 1, 2, 3 give Bank, Alarm, Calendar, and install times 10, 20, 30 give Calendar, Alarm,
        // Bank.
        assertEquals(List.of("Bank", "Alarm", "Calendar"), labels());
        dialog.findViewById(R.id.sort_by_install_date).performClick();
        assertEquals(List.of("Calendar", "Alarm", "Bank"), labels());

        dialog.findViewById(R.id.sort_by_name).performClick();
        dialog.findViewById(R.id.sort_up_row).performClick();
        // Name and up are saved at once as sortBy 0 and isReverse false; the defaults -1 and true
        // show that the values were really written.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(main).getInt("sortBy", -1));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isReverse", true));

        dialog.findViewById(R.id.sort_help).performClick();
        idleFor(200);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        // The help button shows the sort_help text as an alert.
        assertEquals(main.getString(R.string.sort_help), shadowOf(help).getMessage().toString());

        // A full destroy and relaunch must read the saved key and direction back, giving the A to
        // Z order again.
        controller.pause().stop().destroy();
        launch();
        assertEquals(List.of("Alarm", "Bank", "Calendar"), labels());
    }

    @Test
    public void longPressMenuIsTitledAndEachItemActs() throws Exception {
        installThree();
        launch();
        View row = rowOf("Bank");
        assertTrue(row.performLongClick());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        List<String> texts = new ArrayList<>();
        collectTexts(menu.getWindow().getDecorView(), texts);
        // The dialog's texts in depth-first order: the row's label as title, a prompt, then the
        // four actions in this order.
        assertEquals(List.of("Bank", main.getString(R.string.menu_select_action), main.getString(R.string.menu_uninstall),
                main.getString(R.string.menu_launch), main.getString(R.string.menu_details), main.getString(R.string.menu_store)), texts);
        // The list's state field holds the AppMenuClickListener whose button fields are clicked
        // below.
        AppMenuClickListener items = (AppMenuClickListener) main.appListScreen.appList.state;

        items.launchButton.performClick();
        idleFor(200);
        assertFalse(menu.isShowing());
        // Picking an item closes the menu and resets the pressed row to the theme background.
        assertEquals(ThemeColors.getBackgroundColor(), ((ColorDrawable) row.getBackground()).getColor());
        // The test package cannot be launched, so launch ends in the cannot_launch alert.
        assertEquals(main.getString(R.string.cannot_launch), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The menu closes after each item, so every item needs a fresh long press, while the same
        // listener fields are clicked each time.
        row.performLongClick();
        items.detailsButton.performClick();
        idleFor(200);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        // Details open the system app-details screen with a package: URI for the row's package.
        assertEquals("package:org.example.bank", details.getDataString());

        row.performLongClick();
        items.playButton.performClick();
        idleFor(200);
        assertEquals("market://details?id=org.example.bank", shadowOf(main).getNextStartedActivity().getDataString());

        row.performLongClick();
        items.uninstallButton.performClick();
        idleFor(200);
        // Uninstall from the menu is started for a result, like the bar, with the same package:
        // URI.
        Intent uninstall = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:org.example.bank", uninstall.getDataString());
    }

    /**
     * Walks the tree depth first in child order, adding each TextView's text (buttons too, since
     * they are TextViews) and recursing only into ViewGroups.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
