/*
 * Keeps one shared billing state for the remove-ads in-app product: the client connection, the
 * fetched product details and the ad_free preference. queryProductDetails and queryPurchases
 * submit async requests to the client with a 30-second timeout. When the client is not ready or
 * submitting fails, they call PurchaseResponseHandler directly, so failures and answers reach the
 * same handlers. Purchase lists from queries, and those passed to f, go through processPurchases,
 * which verifies each remove_ads signature, acknowledges verified unacknowledged purchases and
 * rewrites ad_free. Product details are stored under detailsLock by setRemoveAdsProductDetails and
 * pushed to the held activity and any waiting DetailsListener.
 */
package app.billing;

import analytics.Analytics;
import util.AppPrefs;

import callbacks.AcknowledgeListener;

import billingapi.ProductListing;
import billingapi.UpdatesListener;
import billingclient.BillingConnection;
import billingclient.BillingLogs;
import billingclient.BillingResults;
import billingclient.ConnectionResult;
import I0.m_2;
import I0.n_2;
import I0.o_2;
import I0.p_2;

import model.ProductInfo;

import purchase.ActivityHolder;

import actions.PurchaseResultTask;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import app.compat.DispatchRunnable;
import app.tasks.AppTask;
import compat.ProductQueryBuilder;

import tasks.BillingTask;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.M0_2;
import com.google.android.gms.internal.play_billing.a_2;
import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.j_2;
import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.BillingListener;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public final class BillingManager implements UpdatesListener {

    /**
     * The single shared instance; other code reaches billing state through it.
     */
    public static final BillingManager instance = new BillingManager();

    public BillingConnection billingClient;

    public ProductListing removeAdsProductDetails;

    public ProductInfo removeAdsInfo;

    /**
     * Guards removeAdsProductDetails and removeAdsInfo; readers hold it only long enough to copy
     * the reference.
     */
    public final Semaphore detailsLock;

    public PurchaseActivity purchaseActivity;

    /**
     * Starts at 1, which needsConnection treats as needing a connection.
     */
    public final AtomicInteger connectionStatus;

    public ActivityHolder activityHolder;

    /**
     * Guards activityHolder while sendDetailsToActivity reads it.
     */
    public final Semaphore activityLock;

    /**
     * Lets only one product details query run at a time; queryProductDetails claims it and
     * PurchaseResponseHandler.onProductDetailsResponse clears it.
     */
    public final AtomicBoolean queryInProgress;

    /** The screen kept informed of billing; connecting clears it. */
    public BillingListener listener;

    /** Waits for the remove-ads details until they have been shown. */
    public DetailsListener detailsListener;

    /** Told the title, description and price of the remove-ads product. */
    public interface DetailsListener {
        void onDetailsReceived(String title, String desc, String price);
    }

    public BillingManager() {
        removeAdsProductDetails = null;
        removeAdsInfo = null;
        detailsLock = new Semaphore(1);
        purchaseActivity = null;
        connectionStatus = new AtomicInteger(1);
        activityHolder = null;
        activityLock = new Semaphore(1);
        queryInProgress = new AtomicBoolean(false);
    }

    /**
     * True when the status is 1, or when it is 0 and there is no client or the client's
     * connectionState is not 2; any other status gives false.
     */
    public final boolean needsConnection() {
        boolean result = false;
        if (connectionStatus.get() == 1) {
            result = true;
        } else if (connectionStatus.get() == 0) {
            if (billingClient == null || billingClient.connectionState != 2) {
                result = true;
            }
        }
        return result;
    }

    public final void setListener(BillingListener listener) {
        this.listener = listener;
    }

    /** A connected client queries the purchases and the remove-ads details again. */
    public final void retryConnection() {
        queryPurchases();
        queryProductDetails();
    }

    /**
     * A null client counts as not ready.
     */
    public final boolean isBillingReady() {
        BillingConnection client = billingClient;
        return client != null && client.isReady();
    }

    /** Hands the remove-ads details to the listener now, or once they arrive. */
    public final void requestDetails(DetailsListener listener) {
        // The lock is released before the listener runs; the semaphore is not reentrant, so a
        // callback that reaches setRemoveAdsProductDetails would otherwise block forever.
        detailsLock.acquireUninterruptibly();
        ProductInfo info = removeAdsInfo;
        detailsLock.release();
        if (info != null) {
            listener.onDetailsReceived(info.title, info.description, info.price);
        } else {
            // Only one waiter is kept, so a second call before details arrive replaces the first;
            // if queryProductDetails returns early, the waiter stays until a later response.
            detailsListener = listener;
            queryProductDetails();
        }
    }

    /**
     * Once cleared, later sendDetailsToActivity calls no longer reach the previous listener.
     */
    public final void markDetailsShown() {
        detailsListener = null;
    }

    /**
     * Does nothing without a client; otherwise every outcome ends in processPurchases through the
     * handler.
     */
    public final void queryPurchases() {
        BillingConnection client = billingClient;
        if (client != null) {
            PurchaseResponseHandler handler = new PurchaseResponseHandler(this);
            // A client that is not ready logs the failure and falls through to the fixed result
            // below.
            if (!client.isReady()) {
                client.logFailure(BillingLogs.failure(2, 9, BillingResults.disconnected));
                d_2 emptyList = f_2.x;
            } else if (TextUtils.isEmpty("inapp")) {
                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                        "Please provide a valid product type.");
                client.logFailure(BillingLogs.failure(50, 9, BillingResults.invalidProductType));
                d_2 emptyList = f_2.x;
            } else {
                // A non-null return means the request is queued and the handler answers later, so
                // the method returns; null falls through to log and report.
                if (client.submitTask(new p_2(client, "inapp", handler, 1), 30000L, new BillingTask(client, handler, 13), client.workHandler) != null) {
                    return;
                }
                client.logFailure(BillingLogs.failure(25, 9, client.d()));
                d_2 emptyList = f_2.x;
            }
            // Each failure branch ends here, so processPurchases still runs and recomputes ad_free
            // from this list.
            handler.onPurchasesUpdated(j_2.A);
        }
    }

    /**
     * Both early returns below happen before queryInProgress is claimed, so they leave the flag as
     * it was; getAndSet claims it atomically so two callers cannot both start a query.
     */
    public final void queryProductDetails() {
        if (billingClient == null) {
            return;
        }
        // An ad-free user no longer needs the product details.
        if (AppPrefs.getBoolean("ad_free")) {
            return;
        }
        if (queryInProgress.getAndSet(true)) {
            return;
        }

        // Builds a one-element product list for the in-app product "remove_ads".
        m_2 removeAds = new m_2();
        removeAds.w = "remove_ads";
        removeAds.x = "inapp";
        n_2 product = new n_2(removeAds);
        d_2 emptyList = f_2.x;
        Object[] products = {product};
        // Checks each element for null; with the single non-null product this never throws.
        for (int i = 0; i < 1; i++) {
            if (products[i] == null) {
                throw new NullPointerException(new StringBuilder(20).append("at index ").append(i).toString());
            }
        }
        j_2 productList = new j_2(1, products);
        ProductQueryBuilder builder = new ProductQueryBuilder();
        if (productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        // All queried products must share one type, play pass subscriptions excepted
        HashSet productTypes = new HashSet<>();
        a_2 productIterator = productList.listIterator(0);
        while (productIterator.hasNext()) {
            n_2 next = (n_2) productIterator.next();
            if (!"play_pass_subs".equals(next.b)) {
                productTypes.add(next.b);
            }
        }
        // With only remove_ads in the list, the set holds one type and this check passes.
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        builder.productList = f_2.p(productList);
        o_2 queryProductDetailsParams = new o_2(builder);

        BillingConnection client = billingClient;
        PurchaseResponseHandler listener =
                new PurchaseResponseHandler(this);

        ConnectionResult result;
        ArrayList detailsList;
        // Each of the three failure branches logs and passes an empty list with its result to the
        // handler, which then resets queryInProgress.
        if (!client.isReady()) {
            result = BillingResults.disconnected;
            client.logFailure(BillingLogs.failure(2, 7, result));
            detailsList = new ArrayList();
        } else if (!client.productDetailsSupported) {
            com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                    "Querying product details is not supported.");
            result = BillingResults.productDetailsUnsupported;
            client.logFailure(BillingLogs.failure(20, 7, result));
            detailsList = new ArrayList();
        } else {
            // Non-null means the request is queued; the handler answers later and resets the flag
            // then.
            if (client.submitTask(new p_2(client, queryProductDetailsParams, listener, 0), 30000L, new BillingTask(client, listener, 14), client.workHandler) != null) {
                return;
            }
            result = client.d();
            client.logFailure(BillingLogs.failure(25, 7, result));
            detailsList = new ArrayList();
        }
        // Reporting through the same callback releases the query flag and clears the stored
        // details.
        listener.onProductDetailsResponse(result, detailsList);
    }

    /**
     * Recomputes ad-free status from the purchase list. It stamps the check time, then checks each
     * purchase's product ids for remove_ads. On the first match in a purchase it verifies the
     * signature, reads the state and acknowledges the purchase if needed. ad_free is written
     * whatever the list holds, so a null list or one with no match writes false.
     */
    public final void processPurchases(List purchases) {
        long mMilliSeconds = AppPrefs.now();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("CheckPurchaseCacheLastTime", mMilliSeconds);
        // commit writes the timestamp synchronously before the purchases are checked.
        editor.commit();
        boolean hasAdFree = false;
        boolean isPending = false;
        if (purchases != null) {
            Iterator iter = purchases.iterator();
            while (iter.hasNext()) {
                Purchase purchase = (Purchase) iter.next();
                if (purchase.a().size() > 0) {
                    Iterator iter2 = purchase.a().iterator();
                    while (iter2.hasNext()) {
                        String productId = (String) iter2.next();
                        if (productId.equals("remove_ads")) {
                            String signedData = purchase.a;
                            String signature = purchase.b;
                            boolean isSignatureValid = false;
                            // Checks the purchase data against its signature with the app's public key
                            if (!signedData.isEmpty() && !signature.isEmpty()) {
                                try {
                                    PublicKey key;
                                    try {
                                        // The embedded key is parsed as an X.509 RSA public key
                                        // for each matching purchase. A bad key spec becomes an
                                        // IOException, caught below and treated as unverified,
                                        // while a missing algorithm throws.
                                        byte[] keyBytes = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqVqZr1gdEqh4+zXxUmnW5yE26mAwysDktBr9N6W6oQjzBGInNcH3mg+gsJfr64+PuBIuXzYy2b/Prl8rmyU10MRoSjDfoYauVL7gSeg5MPHOfSeHCDD+/HJEN4618NBfiN5ecaBf2b1K5zSZpH+kCcac2cgBfEHfyl9s1PsZbpr5tCyf3cLOnXGSBOzehrqD57o/dICSnccoUzqhu2c8y0bMXDieKU3JYidgg+OidzzGRY+KTbEd3Vdy2M05k0eAxvxQebPb+e+o7er+5KHA5azGXXUBO+FlbEN48wQyzOHr+0rad7BOWEjTiF2G7fMl6zTrBrFkVpB+Sp+6OzfcpwIDAQAB",
                                                0);
                                        key = KeyFactory.getInstance("RSA")
                                                .generatePublic(new X509EncodedKeySpec(keyBytes));
                                    } catch (NoSuchAlgorithmException e) {
                                        throw new RuntimeException(e);
                                    } catch (InvalidKeySpecException e) {
                                        throw new IOException(e);
                                    }
                                    byte[] signatureBytes = null;
                                    try {
                                        signatureBytes = Base64.decode(signature, 0);
                                    } catch (IllegalArgumentException e) {
                                        // A malformed signature leaves the purchase unverified
                                    }
                                    if (signatureBytes != null) {
                                        try {
                                            // Verifies SHA1withRSA over the platform-default bytes
                                            // of signedData; a key or signature error counts as
                                            // unverified rather than throwing.
                                            Signature verifier = Signature.getInstance("SHA1withRSA");
                                            verifier.initVerify(key);
                                            verifier.update(signedData.getBytes());
                                            isSignatureValid = verifier.verify(signatureBytes);
                                        } catch (NoSuchAlgorithmException e) {
                                            throw new RuntimeException(e);
                                        } catch (InvalidKeyException | SignatureException e) {
                                            isSignatureValid = false;
                                        }
                                    }
                                } catch (IOException e) {
                                    isSignatureValid = false;
                                }
                            }
                            JSONObject purchaseJson = purchase.c;
                            // A raw state of 4 means pending, any other state counts as purchased
                            int purchaseState = purchaseJson.optInt("purchaseState", 1) != 4 ? 1 : 2;
                            // Example: when purchaseState is absent, optInt returns 1 and the
                            // purchase counts as purchased; a state of 4 maps to 2, the pending
                            // path below.
                            if (purchaseState == 1) {
                                // Only verified purchases are acknowledged; a missing
                                // "acknowledged" key counts as already acknowledged.
                                if (isSignatureValid && !purchaseJson.optBoolean("acknowledged", true)) {
                                    if (billingClient != null) {
                                        // Falls back from "token" to "purchaseToken"; when both
                                        // are missing the token is empty, and the empty-token
                                        // branch below logs a failure.
                                        String token = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                                        if (token == null) {
                                            throw new IllegalArgumentException("Purchase token must be set");
                                        }

                                        I0.a_2 params = new I0.a_2();
                                        params.w = token;

                                        BillingConnection client = billingClient;
                                        AcknowledgeListener listener = new AcknowledgeListener(27);
                                        ConnectionResult result = null;
                                        M0_2 mLogger = null;
                                        // Each failure branch sets mLogger, which triggers the log
                                        // entry and a direct result to the listener; a queued
                                        // request leaves it null, and the listener answers later.
                                        if (!client.isReady()) {
                                            result = BillingResults.disconnected;
                                            mLogger = BillingLogs.failure(2, 3, result);
                                        } else if (TextUtils.isEmpty(params.w)) {
                                            com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                                    "Please provide a valid purchase token.");
                                            result = BillingResults.invalidPurchaseToken;
                                            mLogger = BillingLogs.failure(26, 3, result);
                                        } else if (!client.l) {
                                            result = BillingResults.acknowledgeUnsupported;
                                            mLogger = BillingLogs.failure(27, 3, result);
                                        } else if (client.submitTask(new p_2(client, params, listener, 3), 30000L, new BillingTask(client, listener, 16), client.workHandler) == null) {
                                            result = client.d();
                                            mLogger = BillingLogs.failure(25, 3, result);
                                        }
                                        if (mLogger != null) {
                                            client.logFailure(mLogger);
                                            AcknowledgeListener.onAcknowledged(result);
                                        }
                                    } else {
                                        // With no client the acknowledgement cannot be sent, so
                                        // only an analytics event records it.
                                        Analytics.logEvent("Billing_IAP_acknowledge_err");
                                    }
                                }
                                // Ad-free follows the signature check even when acknowledgement
                                // fails; break leaves the product-id loop for this purchase only.
                                hasAdFree = isSignatureValid;
                                break;
                            }
                            // A pending purchase is only flagged and never grants ad-free.
                            if (purchaseState == 2) {
                                isPending = true;
                            }
                            break;
                        }
                    }
                }
            }
        }
        if (hasAdFree) {
            Analytics.logEvent("Billing_AdFreePurchased");
            // The stored flag limits this unique event to its first occurrence.
            if (!AppPrefs.getBoolean("Billing_AdFreePurchased_UNIQUE")) {
                Analytics.logEvent("Billing_AdFreePurchased_UNIQUE");
                AppPrefs.putBoolean("Billing_AdFreePurchased_UNIQUE", true);
            }
        }
        // Overwrites the previous value each run, so a list without a verified purchase turns
        // ad-free off.
        AppPrefs.putBoolean("ad_free", hasAdFree);
        PurchaseActivity activity = purchaseActivity;
        // Only an open purchase activity is notified, and a verified purchase takes precedence
        // over a pending one.
        if (activity != null) {
            if (hasAdFree) {
                AppPrefs.post(0, new AppTask(15, activity));
            } else if (isPending) {
                Analytics.logEvent("Billing_IAP_pending");
                PurchaseActivity currentActivity = purchaseActivity;
                AppPrefs.post(0, new PurchaseResultTask(currentActivity, true, 2));
            }
        }
    }

    /**
     * Posts the details, which may be null, to the held activity under activityLock, then passes
     * non-null details to the waiting listener. The listener is not cleared here, so it keeps
     * receiving details until markDetailsShown.
     */
    public final void sendDetailsToActivity(ProductInfo details) {
        activityLock.acquireUninterruptibly();
        ActivityHolder holder = activityHolder;
        if (holder != null) {
            PurchaseActivity activity = holder.activity;
            AppPrefs.post(0, new DispatchRunnable(activity, 13, details));
        }
        activityLock.release();
        DetailsListener waiting = detailsListener;
        if (details != null && waiting != null) {
            waiting.onDetailsReceived(details.title, details.description, details.price);
        }
    }

    /**
     * Routes a purchase update result: code 0 processes the list; code 1 logs a cancellation event
     * and posts a result task to the open purchase activity; any other code only logs an error
     * event.
     */
    public final void f(ConnectionResult result, List purchases) {
        int responseCode = result.b;
        if (responseCode == 0) {
            processPurchases(purchases);
        } else if (responseCode == 1) {
            Analytics.logEvent("Billing_User_canceled_purchase");
            PurchaseActivity activity = purchaseActivity;
            if (activity != null) {
                AppPrefs.post(0, new PurchaseResultTask(activity, false, 2));
            }
        } else {
            Analytics.logEvent("Billing_onPurchasesUpdated_ERROR");
        }
    }

    /**
     * Under detailsLock, derives a ProductInfo from the listing's title, description and one-time
     * offer price; a null listing clears both fields.
     */
    public final void setRemoveAdsProductDetails(ProductListing details) {
        detailsLock.acquireUninterruptibly();
        removeAdsProductDetails = details;
        if (details != null) {
            removeAdsInfo = new ProductInfo();
            removeAdsInfo.price = "";
            removeAdsInfo.title =
                    removeAdsProductDetails.title;
            removeAdsInfo.description =
                    removeAdsProductDetails.description;
            removeAdsInfo.price =
                    removeAdsProductDetails.getOneTimeOffer().formattedPrice;
        } else {
            removeAdsInfo = null;
        }
        detailsLock.release();
    }
}
