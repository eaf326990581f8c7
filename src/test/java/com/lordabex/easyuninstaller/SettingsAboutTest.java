/*
 * Follows the settings screen from the main screen and back. It checks that the checkboxes and the
 * theme choice take effect on the main list after resume, and that the remove-ads entry depends on
 * ad_free. It also checks the about screen's version title, policy link and up button. The
 * settings activity is built from the intent that main started while main is paused, so main's
 * later resume is where the new settings must show.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordabex.easyuninstaller.activities.AboutActivity;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;
import com.lordabex.easyuninstaller.activities.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import util.AppPrefs;
import util.ThemeColors;

public class SettingsAboutTest extends AppTestBase {
    /**
     * Reads a view's solid background colour and throws ClassCastException if the background is
     * not a ColorDrawable.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void settingsSavesCheckboxesSwitchesThemeOffersRemoveAdsAndCloses() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        // btnSearch is the button that opens settings, as the started intent shows.
        main.findViewById(R.id.btnSearch).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        controller.pause();
        ActivityController<SettingsActivity> settingsController = Robolectric.buildActivity(SettingsActivity.class, open).setup();
        SettingsActivity settings = settingsController.get();

        CheckBox memory = settings.findViewById(R.id.memoryStatusCheckBox);
        CheckBox badge = settings.findViewById(R.id.storageIconCheckBox);
        // By default the memory panel is on and the storage badge is off; one click each flips
        // both.
        assertTrue(memory.isChecked());
        assertFalse(badge.isChecked());
        memory.performClick();
        badge.performClick();

        // The light header colour is kept to prove that the theme switch changed it.
        int lightBar = background(settings.findViewById(R.id.header_bar));
        // option2 picks the dark theme; the header is repainted at once and the chosen option is
        // marked with the accent colour.
        settings.findViewById(R.id.option2).performClick();
        assertTrue(ThemeColors.isDarkTheme());
        assertEquals(ThemeColors.getBackgroundColor(), background(settings.findViewById(R.id.header_bar)));
        assertTrue(lightBar != ThemeColors.getBackgroundColor());
        assertEquals(ThemeColors.getAccentColor(), background(settings.findViewById(R.id.option2)));

        // rrr is shown while ad_free is unset, and its button opens the purchase screen.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rrr).getVisibility());
        settings.findViewById(R.id.restoreDefaultButton).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // A tap on the root layout closes settings.
        settings.findViewById(R.id.settings_root_layout).performClick();
        assertTrue(settings.isFinishing());

        // Resume rebuilds the list, so the panel, the badge and the bottom-bar colour must all
        // reflect the new settings.
        controller.resume();
        waitFor(() -> rows().size() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.memory_panel).getVisibility());
        assertEquals(View.VISIBLE, rowOf("Alpha").findViewById(R.id.systemAppIcon).getVisibility());
        assertEquals(ThemeColors.getBackgroundColor(), background(main.findViewById(R.id.bottom_bar)));

        // Switches back to the light theme, then checks that rrr hides once ad_free is true.
        settings.findViewById(R.id.option1).performClick();
        assertFalse(ThemeColors.isDarkTheme());
        AppPrefs.putBoolean("ad_free", true);
        SettingsActivity paid = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.rrr).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionOpensThePolicyAndUpCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The title is the app name followed by the version name.
        assertEquals("Easy Uninstaller 1.0", ((TextView) about.findViewById(R.id.titleTextView)).getText().toString());

        about.findViewById(R.id.privacyBtn).performClick();
        Intent policy = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        // The privacy button opens the policy page with ACTION_VIEW.
        assertEquals("https://policy-site.example/privacy", policy.getDataString());

        ViewGroup toolbar = about.findViewById(R.id.toolbar);
        // The up arrow is found by type among the toolbar's children; clicking every ImageButton
        // must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }
}
