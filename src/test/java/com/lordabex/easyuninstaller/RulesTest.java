/*
 * Checks rules that live outside the visible screens: purchase results and the ad-free flag, when
 * the ad-free offer comes back after an uninstall, when interstitials reload and how their request
 * window resets, the once-per-bucket app-count event, and the hand-off of a value through
 * DeferredProvider. Most tests set singleton fields or AppPrefs keys directly and call one entry
 * point. They then read back preferences, started activities or logged events.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.lordabex.easyuninstaller.activities.AdFreeOfferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.ads.AdController;
import app.ads.AdLoaderHolder;
import app.ads.InterstitialLoader;
import app.billing.BillingManager;
import app.compat.DispatchRunnable;
import billingclient.BillingResults;
import components.DeferredProvider;
import inject.ValueProvider;
import util.AppPrefs;

public class RulesTest extends AppTestBase {
    @Test
    public void noPurchasesClearAdFreeAndAnErrorIsReported() throws Exception {
        BillingManager billing = BillingManager.instance;
        AppPrefs.putBoolean("ad_free", true);
        // A null purchase list counts as no purchases: ad_free must turn false and the check time
        // must be stored.
        billing.processPurchases(null);
        assertFalse(AppPrefs.getBoolean("ad_free"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("CheckPurchaseCacheLastTime"));
        // An error result must leave the Billing_onPurchasesUpdated_ERROR event in the log.
        billing.f(BillingResults.error, null);
        assertTrue(events().contains("Billing_onPurchasesUpdated_ERROR"));
    }

    @Test
    public void adFreeOfferComesAgainOnlyAfterItsWaitAndLaunchCount() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        AppPrefs.putBoolean("FileTransferPromo_View", true);
        // One offer has already been made, the last one 8 days ago; with 5 opens the uninstall
        // result below must start nothing.
        AppPrefs.putInt("AdFreeOfferCnt", 1);
        long eightDaysAgo = AppPrefs.nowMillis() - 8 * 86400000L;
        PreferenceManager.getDefaultSharedPreferences(main).edit().putLong("AdFreeOfferLastTime", eightDaysAgo).putLong("OpenCnt", 5).commit();
        // Request code 1 with RESULT_OK is the result the uninstall flow delivers, so this runs
        // the after-uninstall path.
        main.onActivityResult(1, Activity.RESULT_OK, uninstall);
        assertNull(shadowOf(main).getNextStartedActivity());

        // Raising the open count to 6, with the same wait, is what lets the second offer start.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putLong("OpenCnt", 6).commit();
        main.onActivityResult(1, Activity.RESULT_OK, uninstall);
        assertEquals(AdFreeOfferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(events().contains("offeringAdFree_secondTime"));
    }

    @Test
    public void interstitialsReloadOnlyWhenStaleAndTheRequestWindowRestarts() throws Exception {
        AdController.INSTANCE.consentGiven.set(true);
        InterstitialLoader loader = AdLoaderHolder.INSTANCE.loader;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the ad and the loading flag makes the first call start a fresh load.
        loader.ad = null;
        loader.loadingInProgress = false;
        loader.loadInterstitial(activity);
        waitFor(() -> loader.ad != null);
        Object fresh = loader.ad;
        // A second call while the ad is fresh must not start a load.
        loader.loadInterstitial(activity);
        assertFalse(loader.loadingInProgress);
        // Back-dating the load by 3300 s (55 minutes) makes the ad stale, so the next call
        // replaces it with a new object.
        loader.loadedTime = AppPrefs.now() - 3300;
        loader.loadInterstitial(activity);
        waitFor(() -> loader.ad != fresh);

        // 24 requests in a window that began 1801 s ago, just past 30 minutes: the window has run
        // out, so showing with no ad restarts it, and the count becomes 1 for the load it starts.
        AdController.INSTANCE.rateLimiter.count = 24;
        AdController.INSTANCE.rateLimiter.windowStart = AppPrefs.now() - 1801;
        loader.ad = null;
        AdController.tryShowAd(activity, loader);
        assertTrue(loader.loadingInProgress);
        assertEquals(1, AdController.INSTANCE.rateLimiter.count);
    }

    @Test
    public void theAppCountIsReportedOnceByItsBucket() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        install("org.example.b", "Beta", false, 10, 2);
        controller.pause().resume();
        waitFor(() -> rows().stream().anyMatch(row -> text(row, R.id.appNameTextView).equals("Beta")));
        // Two and then three installed packages, plus the app's own, both land in the cnt_50
        // bucket, so the event is logged once across the launch and the resume.
        assertEquals(1, Collections.frequency(events(), "cnt_50"));
    }

    @Test
    public void aProvidedValueReachesThePendingHandler() {
        DeferredProvider deferred = new DeferredProvider();
        ValueProvider[] handed = new ValueProvider[1];
        deferred.handler = provider -> handed[0] = provider;
        ValueProvider value = () -> "value";
        // Running the dispatch must both hand the provider to the pending handler and make get
        // return the provider's value.
        new DispatchRunnable(deferred, 6, value).run();
        assertEquals(value, handed[0]);
        assertEquals("value", deferred.get());
    }
}
