/*
 * Drives the ad flow end to end on the Robolectric device. It covers consent and one-time SDK
 * setup, the interstitial's rate limit and ad-free switch, and the choice among app promo, ad-free
 * offer, interstitial and file-transfer offer after a finished uninstall. Each test starts from
 * AppTestBase's reset singletons, and steps within a test rely on preferences left by the steps
 * before them.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lordabex.easyuninstaller.activities.AdFreeOfferActivity;
import com.lordabex.easyuninstaller.activities.AppPromoActivity;
import com.lordabex.easyuninstaller.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


import app.ads.AdController;
import app.ads.AdLoaderHolder;
import app.ads.InterstitialLoader;
import util.AppPrefs;

public class AdsTest extends AppTestBase {
    private static InterstitialLoader loader() {
        // The shared loader outlives activities, so tests reach and reset its fields directly.
        return AdLoaderHolder.INSTANCE.loader;
    }

    private MainActivity launchWithAds() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        // Clearing the ad and the loading flag forces the launch to load a new ad, which the wait
        // then proves.
        loader().ad = null;
        loader().loadingInProgress = false;
        launch();
        waitFor(() -> loader().ad != null);
        return main;
    }

    @Test
    public void consentAnswerIsRecordedAndTheAdsSdkIsSetUpOnceAndInterstitialsFollowTheRules() throws Exception {
        // Collection starts off so that the later wait shows the consent answer turned it on.
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).measurement.collectionEnabled = false;
        launchWithAds();
        assertTrue(AdController.INSTANCE.consentGiven.get());
        assertTrue(AdController.INSTANCE.initialized.get());
        assertTrue(AppPrefs.getBoolean("ads_sdk_is_setup"));
        waitFor(() -> FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).measurement.collectionEnabled);
        // Once set up, a resume only loads ads.
        events().clear();
        // A pause and resume runs the resume path again without relaunching.
        controller.pause().resume();
        idleFor(10);
        assertFalse(events().contains("initAdSDK"));

        // Within the rate limit a new load starts; past it, or when ad-free, none does.
        loader().ad = null;
        // With the count at 24 the limiter refuses, so no load starts even though no ad is loaded.
        AdController.INSTANCE.rateLimiter.count = 24;
        AdController.tryShowAd(main, loader());
        assertFalse(loader().loadingInProgress);
        AdController.INSTANCE.rateLimiter.count = 0;
        // The count is reset first so that ad_free alone must block the load.
        AppPrefs.putBoolean("ad_free", true);
        AdController.tryShowAd(main, loader());
        assertFalse(loader().loadingInProgress);
        AppPrefs.putBoolean("ad_free", false);
        // With both conditions cleared, the same call now starts a load.
        AdController.tryShowAd(main, loader());
        assertTrue(loader().loadingInProgress);
        waitFor(() -> loader().ad != null);
        assertEquals(0, AdController.INSTANCE.rateLimiter.count);
    }

    @Test
    public void afterAnUninstallAtMostOneOfferOrAdFollowsByItsRules() throws Exception {
        launchWithAds();
        Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);

        // 1. The app promo: never shown before.
        main.onActivityResult(1, Activity.RESULT_OK, uninstall);
        // The promo is started for result under code 3, the code the promo test feeds back to
        // onActivityResult.
        ShadowActivity.IntentForResult promo = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AppPromoActivity.class.getName(), promo.intent.getComponent().getClassName());
        assertEquals(3, promo.requestCode);
        assertEquals(1, AppPrefs.getInt("InterstitialAd"));

        // 2. The ad-free offer: the promo was seen, the app was opened three times.
        AppPrefs.putBoolean("FileTransferPromo_View", true);
        android.preference.PreferenceManager.getDefaultSharedPreferences(main).edit().putLong("OpenCnt", 3).commit();
        main.onActivityResult(1, Activity.RESULT_OK, uninstall);
        assertEquals(AdFreeOfferActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // 3. The interstitial: the offer was shown just now.
        Robolectric.buildActivity(AdFreeOfferActivity.class).setup();
        // Clearing started activities lets the null check below prove this step starts nothing.
        shadowOf(main).clearNextStartedActivities();
        main.onActivityResult(1, Activity.RESULT_OK, uninstall);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        // After dismissal the loader holds an ad again once the looper has run.
        ad.dismiss();
        idleFor(10);
        assertNotNull(loader().ad);

        // 4. The file-transfer offer: no ad may show.
        AdController.INSTANCE.consentGiven.set(false);
        main.onActivityResult(1, Activity.RESULT_OK, uninstall);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.promo_title), shadowOf(offer).getTitle().toString());
        // The counter moved only from 1 to 2 across steps 2 to 4, so not every uninstall result
        // adds to it.
        assertEquals(2, AppPrefs.getInt("InterstitialAd"));

        // A cancelled uninstall leads to nothing.
        main.onActivityResult(1, Activity.RESULT_CANCELED, uninstall);
        assertTrue(events().contains("uninstall_canceled"));
        // A cancelled result logs its event but leaves the counter untouched.
        assertEquals(2, AppPrefs.getInt("InterstitialAd"));
    }

    @Test
    public void promoConfirmOpensTheFileTransferAppOrItsStorePageAndSkipReturns101() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        AppPromoActivity promo = Robolectric.buildActivity(AppPromoActivity.class).setup().get();
        // Creating the promo screen counts it, before any button is pressed.
        assertEquals(1, AppPrefs.getInt("FileTransferOfferCnt"));
        promo.findViewById(R.id.confirmButton).performClick();
        assertEquals(100, shadowOf(promo).getResultCode());
        assertTrue(promo.isFinishing());
        assertTrue(AppPrefs.getBoolean("FileTransferPromo_View"));

        // Result 100 under code 3 asks main to open the file-transfer app; with no launcher
        // activity registered, it goes to the store page.
        main.onActivityResult(3, 100, null);
        assertEquals("market://details?id=com.example.filetransferapp", shadowOf(main).getNextStartedActivity().getDataString());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.filetransferapp");
        android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = "com.example.filetransferapp";
        resolve.activityInfo.name = "com.example.filetransferapp.Main";
        // Registering a launcher activity makes getLaunchIntentForPackage return an intent, so the
        // same result now opens the app itself.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(launcher, resolve);
        main.onActivityResult(3, 100, null);
        assertEquals("com.example.filetransferapp", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        AppPromoActivity skipped = Robolectric.buildActivity(AppPromoActivity.class).setup().get();
        skipped.findViewById(R.id.skipButton).performClick();
        assertEquals(101, shadowOf(skipped).getResultCode());
        // The second screen raised the count to 2; skipping returns 101 instead of 100.
        assertEquals(2, AppPrefs.getInt("FileTransferOfferCnt"));
    }

    @Test
    public void rootPromoScreenButtonsSetTheirResults() {
        // A second AppPromoActivity in the root package, with its own button ids, follows the same
        // count and result rules.
        com.lordabex.easyuninstaller.AppPromoActivity promo = Robolectric.buildActivity(com.lordabex.easyuninstaller.AppPromoActivity.class).setup().get();
        assertEquals(1, AppPrefs.getInt("FileTransferOfferCnt"));
        promo.findViewById(R.id.btnOK).performClick();
        assertEquals(100, shadowOf(promo).getResultCode());
        assertTrue(AppPrefs.getBoolean("FileTransferPromo_View"));
        com.lordabex.easyuninstaller.AppPromoActivity skipped = Robolectric.buildActivity(com.lordabex.easyuninstaller.AppPromoActivity.class).setup().get();
        skipped.findViewById(R.id.btnSkip).performClick();
        assertEquals(101, shadowOf(skipped).getResultCode());
        assertTrue(skipped.isFinishing());
    }
}
