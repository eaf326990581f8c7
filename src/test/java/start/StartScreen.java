package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lordabex.easyuninstaller.activities.MainActivity;
import com.lordabex.easyuninstaller.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The start command: launches the app from its launcher activity on a device stand-in whose
 * installed apps and storage come from stubs/device-apps.tsv, prints the texts on the main screen and writes
 * target/screen.png. Not part of the test run (see the README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        installDeviceApps();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void installDeviceApps() throws Exception {
        File apks = Files.createTempDirectory("apks").toFile();
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (String line : Files.readAllLines(Paths.get("stubs/device-apps.tsv"))) {
            if (line.startsWith("#") || line.isBlank()) {
                continue;
            }
            String[] f = line.split("\t");
            if (f[0].equals("storage")) {
                ShadowStatFs.registerStats(Environment.getDataDirectory(), Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[2]));
                continue;
            }
            File apk = new File(apks, f[0] + ".apk");
            try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
                file.setLength(Long.parseLong(f[3]));
            }
            ApplicationInfo app = new ApplicationInfo();
            app.packageName = f[0];
            app.nonLocalizedLabel = f[1];
            app.flags = "1".equals(f[2]) ? ApplicationInfo.FLAG_SYSTEM : 0;
            app.sourceDir = apk.getPath();
            PackageInfo info = new PackageInfo();
            info.packageName = f[0];
            info.applicationInfo = app;
            info.firstInstallTime = date.parse(f[4]).getTime();
            info.lastUpdateTime = info.firstInstallTime;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
