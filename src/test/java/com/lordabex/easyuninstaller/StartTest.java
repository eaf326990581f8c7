/*
 * Checks the cold start: the splash screen hands over to the main activity and finishes. The main
 * screen then shows its bars and memory panel, logs both timing events and swaps the progress
 * indicator for the list once rows load.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lordabex.easyuninstaller.activities.MainActivity;
import com.lordabex.easyuninstaller.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {
    @Test
    public void splashOpensMainScreenWhichShowsBarsPanelAndListAndReportsTimings() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // prev must be a positive long; main is built from this same intent below.
        assertTrue(next.getLongExtra("prev", 0L) > 0L);
        assertTrue(splash.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.memory_panel).getVisibility());
        assertTrue(events().contains("splash_screen_time"));
        assertTrue(events().contains("launch_time"));

        // Rows load in the background, so the progress indicator is checked only after at least
        // one row exists.
        waitFor(() -> rows().size() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.list_progress).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_list).getVisibility());
    }
}
