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
        assertTrue(next.getLongExtra("prev", 0L) > 0L);
        assertTrue(splash.isFinishing());

        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(0x7f0a0124).getVisibility());
        assertTrue(events().contains("splash_screen_time"));
        assertTrue(events().contains("launch_time"));

        waitFor(() -> rows().size() > 0);
        assertEquals(View.GONE, main.findViewById(0x7f0a019e).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(0x7f0a0135).getVisibility());
    }
}
