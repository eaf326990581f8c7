/*
 * Renders the main screen once the device data is loaded. installDeviceApps registers packages and
 * storage figures from the TSV, and the splash activity's started intent builds MainActivity.
 * Fifty 100 ms sleeps, each followed by a main-looper idle, let the background loading post its
 * results. The root view is then measured and laid out at exactly 1080 by 1920, so printTexts sees
 * settled visibility and the drawing has a size. The PNG path is relative to the working
 * directory.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordabex.easyuninstaller.AppTestBase;
import com.lordabex.easyuninstaller.activities.MainActivity;
import com.lordabex.easyuninstaller.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The start command: launches the app from its launcher activity on a device stand-in whose
 * installed apps and storage come from stubs/device-apps.tsv, prints the texts on the main screen and writes
 * target/screen.png. Not part of the test run (see the README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTestBase {
    @Test
    public void start() throws Exception {
        installDeviceApps();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // About five seconds in total; each idle runs whatever the background work has posted so
        // far.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = main.getWindow().getDecorView();
        // Measure and layout must come before drawing, or the views have no size and draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void installDeviceApps() throws Exception {
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String line : Files.readAllLines(Paths.get("stubs/device-apps.tsv"))) {
            // Lines that start with # and blank lines are skipped.
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = line.split("\t");
            // A storage line gives total blocks in f[1] and one figure in f[2], used for both free
            // and available blocks.
            if (f[0].equals("storage")) {
                ShadowStatFs.registerStats(Environment.getDataDirectory(), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[2]));
                continue;
            }
            // Other lines hold package, label, a flag that is true only for the string 1, size in
            // bytes and a yyyy-MM-dd date, parsed in the US locale and the default time zone to
            // millis; a missing column throws ArrayIndexOutOfBoundsException.
            install(f[0], f[1], "1".equals(f[2]), Long.parseLong(f[3]), date.parse(f[4]).getTime());
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children, so the output
        // matches what the screen shows.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
