/*
 * Tests billing against a store service registered in the Robolectric device. It covers failure
 * without that service, purchase verification, product details on the purchase and ad-free offer
 * screens, the buy flow through ProxyBillingActivity, and the root-package screens. Each test
 * launches through AppTestBase, so BillingManager starts disconnected, and the store is installed
 * before launch or between resumes to choose which setup attempt succeeds.
 */
package com.lordabex.easyuninstaller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.ProxyBillingActivity;
import com.lordabex.easyuninstaller.activities.AdFreeOfferActivity;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.billing.BillingManager;
import billingclient.PlayStoreStandIn;
import util.AppPrefs;

public class BillingTest extends AppTestBase {
    /**
     * The formatted price 1.99 EUR, the title and the description here are what the screens are
     * expected to show below.
     */
    private static final String PRODUCT = "{\"productId\":\"remove_ads\",\"type\":\"inapp\",\"title\":\"Remove ads (Easy Uninstaller)\","
            + "\"description\":\"No more ads\",\"oneTimePurchaseOfferDetails\":{\"formattedPrice\":\"1.99 EUR\",\"offerIdToken\":\"offer\"}}";

    /** Installs the Play Store stand-in where the app's bind intent finds it. */
    private static PlayStoreStandIn installStore() {
        PlayStoreStandIn store = new PlayStoreStandIn(RuntimeEnvironment.getApplication());
        store.products.add(PRODUCT);
        // The resolve info and the bind-service mapping together make the app's bind intent reach
        // this service; without both, setup fails as in the first test.
        ResolveInfo resolve = new ResolveInfo();
        resolve.serviceInfo = new ServiceInfo();
        resolve.serviceInfo.packageName = "com.android.vending";
        resolve.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, resolve);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", resolve.serviceInfo.name), store);
        return store;
    }

    private static PurchaseActivity openPurchaseScreen() {
        PurchaseActivity screen = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // A short idle lets the screen's posted updates run before it is checked.
        idleFor(10);
        return screen;
    }

    @Test
    public void withoutAStoreBillingIsUnavailableAndThePurchaseScreenCannotLoad() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        assertTrue(events().contains("Billing_unavailable"));
        // Without a store the setup ends in failure, which SetupCallback records as status 1
        // together with the event.
        assertEquals(1, BillingManager.instance.connectionStatus.get());

        PurchaseActivity screen = openPurchaseScreen();
        assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());
        // The resume retries setup; its failure sends the waiting screen null details, which turns
        // the loading state into the message.
        controller.pause().resume();
        idleFor(10);
        assertEquals(View.VISIBLE, screen.hiddenTextView.getVisibility());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void connectedClientQueriesPurchasesAndDetailsAndAdFreeFollowsVerifiedPurchasesOnly() throws Exception {
        PlayStoreStandIn store = installStore();
        store.purchaseData.add("{\"productId\":\"remove_ads\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":true}");
        // A signature that does not verify against the purchase data makes the purchase count for
        // nothing.
        store.purchaseSignatures.add("c2lnbmF0dXJl");
        // ad_free starts true so that the wait proves the query turned it off.
        AppPrefs.putBoolean("ad_free", true);
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        // The signature does not verify: the purchase does not make the app ad-free.
        waitFor(() -> !AppPrefs.getBoolean("ad_free"));
        assertEquals(0, BillingManager.instance.connectionStatus.get());

        // The next resume queries again; now that the app is not ad-free, the details come too.
        controller.pause().resume();
        waitFor(() -> BillingManager.instance.removeAdsInfo != null);
        assertEquals("1.99 EUR", BillingManager.instance.removeAdsInfo.price);
    }

    @Test
    public void purchaseScreenShowsTheProductAndBuyEndsCancelledOrPending() throws Exception {
        install("org.example.a", "Alpha", false, 10, 1);
        // Two starts whose setup fails leave clients behind; purchase updates reach the app once.
        launch();
        // The first two setups fail because no store is installed yet; the third, after installing
        // it, connects.
        controller.pause().resume();
        PlayStoreStandIn store = installStore();
        controller.pause().resume();
        waitFor(() -> BillingManager.instance.removeAdsInfo != null);
        PurchaseActivity screen = openPurchaseScreen();
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        // The title loses its parenthesised part: Remove ads (Easy Uninstaller) becomes Remove ads
        // with a trailing space.
        assertEquals("Remove ads ", screen.firstTextView.getText().toString());
        assertEquals("No more ads", screen.secondTextView.getText().toString());
        // The formatted price is shown after a Price: prefix.
        assertEquals("Price: 1.99 EUR", screen.thirdTextView.getText().toString());

        screen.purchaseButton.performClick();
        Intent proxy = shadowOf(screen).getNextStartedActivity();
        // Buying opens the billing library's proxy activity, which is then built and fed the
        // store's result.
        assertEquals(ProxyBillingActivity.class.getName(), proxy.getComponent().getClassName());
        ProxyBillingActivity flow = Robolectric.buildActivity(ProxyBillingActivity.class, proxy).setup().get();
        // Request code 100 and the store's buyFlowResult intent reach the proxy as the buy flow's
        // answer; here the flow was cancelled.
        shadowOf(flow).callOnActivityResult(100, Activity.RESULT_CANCELED, store.buyFlowResult());
        waitFor(() -> screen.fourthTextView.getText().toString().equals(screen.getString(R.string.purchase_cancelled)));

        store.buyEndsPending = true;
        screen.purchaseButton.performClick();
        flow = Robolectric.buildActivity(ProxyBillingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        shadowOf(flow).callOnActivityResult(100, Activity.RESULT_OK, store.buyFlowResult());
        waitFor(() -> screen.fourthTextView.getText().toString().equals(screen.getString(R.string.purchase_pending)));
        // A pending purchase must not make the app ad-free.
        assertFalse(AppPrefs.getBoolean("ad_free"));
        // Counted rather than checked with contains, so a second delivery through a leftover
        // client would fail here.
        assertEquals(1, java.util.Collections.frequency(events(), "Billing_IAP_pending"));

        // The back arrow's frame finishes the screen.
        screen.findViewById(R.id.navigate_back_holder).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adFreeOfferShowsThePriceLeadsToThePurchaseAndIsCounted() throws Exception {
        installStore();
        install("org.example.a", "Alpha", false, 10, 1);
        launch();
        waitFor(() -> BillingManager.instance.removeAdsInfo != null);
        ActivityController<AdFreeOfferActivity> offerController = Robolectric.buildActivity(AdFreeOfferActivity.class).setup();
        AdFreeOfferActivity offer = offerController.get();
        // The offer reads the loaded remove-ads details, so the price shows only because the wait
        // above saw them arrive.
        assertEquals("Price: 1.99 EUR", ((TextView) offer.findViewById(R.id.footerView)).getText().toString());
        assertEquals(1, AppPrefs.getInt("AdFreeOfferCnt"));
        // getLong returns seconds since the stored milliseconds, so under 5 means the offer time
        // was just recorded.
        assertTrue(AppPrefs.getLong("AdFreeOfferLastTime") < 5);

        offer.findViewById(R.id.positiveButton).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
        // Once the app is ad-free, the offer screen closes itself on its next resume.
        AppPrefs.putBoolean("ad_free", true);
        offerController.pause().resume();
        assertTrue(offer.isFinishing());

        AdFreeOfferActivity second = Robolectric.buildActivity(AdFreeOfferActivity.class).setup().get();
        // Each creation of the offer counts, so the second screen makes 2.
        assertEquals(2, AppPrefs.getInt("AdFreeOfferCnt"));
        second.findViewById(R.id.negativeButton).performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void rootPurchasesScreenFailsWithoutBillingAndRootOfferReturnsItsResults() {
        com.lordabex.easyuninstaller.PurchasesActivity purchases = Robolectric.buildActivity(com.lordabex.easyuninstaller.PurchasesActivity.class).setup().get();
        // Without a store the root purchases screen shows its failure text; the wait lets setup
        // fail first.
        waitFor(() -> purchases.findViewById(R.id.tvBillingFailedToConnect).getVisibility() == View.VISIBLE);
        // Buy registers the screen again once something (as MainActivity's resume does) cleared it.
        BillingManager.instance.setListener(null);
        purchases.findViewById(R.id.btnBuy).performClick();
        idleFor(200);
        // Compared by reference: the screen itself is the registered listener.
        assertTrue(BillingManager.instance.listener == purchases);

        com.lordabex.easyuninstaller.AdFreeOfferActivity offer = Robolectric.buildActivity(com.lordabex.easyuninstaller.AdFreeOfferActivity.class).setup().get();
        offer.findViewById(R.id.btnAdFreeOffer_Buy).performClick();
        idleFor(200);
        // Buy returns 100 and finishes the offer; skip returns 101 and records AdFree_Skip.
        assertEquals(100, shadowOf(offer).getResultCode());
        assertTrue(offer.isFinishing());
        com.lordabex.easyuninstaller.AdFreeOfferActivity skipped = Robolectric.buildActivity(com.lordabex.easyuninstaller.AdFreeOfferActivity.class).setup().get();
        skipped.findViewById(R.id.btnAdFreeOffer_Skip).performClick();
        idleFor(200);
        assertEquals(101, shadowOf(skipped).getResultCode());
        assertTrue(AppPrefs.getBoolean("AdFree_Skip"));
    }
}
