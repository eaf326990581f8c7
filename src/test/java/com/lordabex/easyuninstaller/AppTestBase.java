/*
 * Base for the app's Robolectric tests. It resets the app's singletons before each test, installs
 * packages whose APK files have a chosen size, and starts the app through the splash screen into
 * MainActivity, as the launcher does. Tests then drive the main looper with waitFor or idleFor and
 * read the app list through rows, which expects the list's first child to hold one view per app.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordabex.easyuninstaller.activities.MainActivity;
import com.lordabex.easyuninstaller.activities.SplashActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.ads.AdController;
import app.billing.BillingManager;

/** Installs apps on the Robolectric device, starts the app from its launcher and waits for it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Set by launch; tests use it to pause and resume the main screen.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    /** The app's singletons outlive a test in Robolectric's sandbox: each test starts them anew. */
    @Before
    public void resetSingletons() {
        AdController.INSTANCE.initialized.set(false);
        AdController.INSTANCE.loading.set(false);
        AdController.INSTANCE.consentGiven.set(false);
        // Status 1 is the not-connected value, so each test has to connect anew.
        BillingManager.instance.connectionStatus.set(1);
        BillingManager.instance.billingClient = null;
        BillingManager.instance.removeAdsInfo = null;
        BillingManager.instance.removeAdsProductDetails = null;
        // Logged events carry over too, so clearing them lets a test see only its own.
        events().clear();
    }

    protected static List<String> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).measurement.events;
    }

    protected static void install(String packageName, String label, boolean system, long size, long installTime) throws Exception {
        // The update time defaults to the install time, as for an app never updated.
        install(packageName, label, system, size, installTime, installTime);
    }

    protected static void install(String packageName, String label, boolean system, long size, long installTime, long updateTime) throws Exception {
        File apk = File.createTempFile(packageName, ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // setLength gives the temporary APK exactly size bytes, so size readouts see that
            // number.
            file.setLength(size);
        }
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        app.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        app.sourceDir = apk.getPath();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.firstInstallTime = installTime;
        info.lastUpdateTime = updateTime;
        // Once registered with the shadow package manager, the package appears to the app's
        // queries like an installed one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Starts the app from SplashActivity and waits until the list has loaded. */
    protected MainActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The intent the splash screen started becomes main's intent, so whatever it carries
        // reaches MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        waitFor(() -> rows().size() > 0);
        return main;
    }

    protected static void waitFor(BooleanSupplier condition) {
        // At most 250 rounds with a 20 ms sleep, about five seconds, before the test fails.
        for (int i = 0; i < 250; i++) {
            // Idling runs posted main-thread work before each check; the sleep gives background
            // threads time.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Runs the main looper for a while, so that 100 ms press animations end. */
    protected static void idleFor(long millis) {
        // Advances the main looper's clock, so delayed posts due within millis run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The rows of the app list. */
    protected List<View> rows() {
        // Assumes app_list's first child is the column holding one row per app; a missing list
        // fails with an exception.
        ViewGroup column = (ViewGroup) ((ViewGroup) main.findViewById(R.id.app_list)).getChildAt(0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            rows.add(column.getChildAt(i));
        }
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected View rowOf(String label) {
        for (View row : rows()) {
            if (text(row, R.id.appNameTextView).equals(label)) {
                return row;
            }
        }
        // Fails the test when no row shows the label.
        throw new AssertionError("no row " + label);
    }
}
