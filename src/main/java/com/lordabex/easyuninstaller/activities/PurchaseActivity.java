/*
 * Shows a purchase screen for one product and starts its billing flow. onCreate sizes and colours
 * the views from the theme and screen settings, shows a loading state, and registers this activity
 * with the shared BillingManager singleton. It then either passes cached product info back through
 * the manager or asks the manager to query it. A tap on the purchase button builds flow params
 * from the manager's product listing and checks them against the billing client's capabilities. It
 * then requests a buy intent on the client's worker with a 5000 ms wait and launches
 * ProxyBillingActivity; any failure is logged and delivered through the client. onDestroy clears
 * the references onCreate set, so onCreate and onDestroy must stay paired.
 */
package com.lordabex.easyuninstaller.activities;

import billingclient.BillingConnection;
import billingclient.BillingLogs;
import billingapi.BuyIntentCall;
import billingapi.FlowParams;
import billingapi.LegacyBuyIntentCall;
import billingapi.PendingPurchaseSettings;
import billingapi.ProductListing;
import billingapi.ProductParams;
import billingclient.BillingResults;
import billingclient.ConnectionResult;
import billingapi.UpdatesListener;

import model.ProductInfo;

import app.billing.BillingManager;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.i_2;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.measurement.F0_2;
import com.google.android.gms.internal.measurement.X1_2;
import com.google.android.gms.internal.play_billing.M0_2;
import com.lordabex.easyuninstaller.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.google.android.gms.internal.play_billing.d_2;
import com.google.android.gms.internal.play_billing.f_2;
import com.google.android.gms.internal.play_billing.j_2;
import listeners.ButtonClickListener;

import prefs.PrefsHelper;

import purchase.ActivityHolder;

import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

import views.IconTinter;

/**
 * Handles purchase of product
 */
public class PurchaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created first in onCreate and used twice there: setUpBars before any view is sized, then
     * applyBarColors just before the back icon is tinted.
     */
    public PrefsHelper systemBarHelper;
    /**
     * Wraps the back-button holder and its arrow image; onCreate reads its icon field as an
     * ImageView to resize and tint it.
     */
    public IconTinter iconHolder;

    /**
     * Hidden in onCreate while loadingLayout is shown; this class never makes it visible again
     * itself.
     */
    public LinearLayout contentLayout;
    public LinearLayout loadingLayout;
    public TextView firstTextView;
    public TextView secondTextView;
    public TextView thirdTextView;
    public TextView fourthTextView;
    /**
     * Starts gone, with progressBar visible in the same details area, so that area opens in its
     * loading state.
     */
    public TextView hiddenTextView;
    public ProgressBar progressBar;
    /**
     * This activity is the button's click listener, and onClick acts only when the clicked view
     * equals this field.
     */
    public Button purchaseButton;
    public ImageView productImage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        // Must exist before setUpBars and applyBarColors below, which both go through it.
        systemBarHelper = new PrefsHelper(this);

        ViewGroup backHolder;
        // The assignment inside the argument list keeps the holder in backHolder, so the same view
        // gets the click listener below; 22 is passed through unchanged.
        iconHolder = new IconTinter(backHolder = (ViewGroup) findViewById(R.id.navigate_back_holder),
                (ImageView) findViewById(R.id.navigate_back),
                22);
        // Back taps go through a ButtonClickListener built with 9 and an ActivityHolder wrapping
        // this activity, not through this class's own onClick.
        ActivityHolder backHandler = new ActivityHolder(this);
        backHolder.setOnClickListener(new ButtonClickListener(9, backHandler));

        systemBarHelper.setUpBars();

        // Back icon side in dp: phones get 28, tablets 30 unless larger. Screens over 9 inches get
        // 36 and screens over 7.5 up to 9 get 32. An 8-inch tablet ends at 32 dp. The larger bound
        // is tested first; reversing the checks would give a 10-inch screen 32.
        int size = AppPrefs.dpToPx(28);
        if(AppPrefs.isTablet()) {
            size = AppPrefs.dpToPx(30);
            if(AppPrefs.getScreenInches() > 9) {
                size = AppPrefs.dpToPx(36);
            } else if(AppPrefs.getScreenInches() > 7.5) {
                size = AppPrefs.dpToPx(32);
            }
        }

        ((ImageView) iconHolder.icon).getLayoutParams().height = size;
        ((ImageView) iconHolder.icon).getLayoutParams().width = size;
        ((ImageView) iconHolder.icon).requestLayout();

        // Bar colours are applied before the icon is tinted. SRC_IN then paints the arrow drawable
        // in the theme text colour, keeping only its shape from the original alpha.
        systemBarHelper.applyBarColors();
        ((ImageView) iconHolder.icon).getDrawable().setColorFilter(ThemeColors.getTextColor(), PorterDuff.Mode.SRC_IN);

        // Content stays hidden and the loading layout shows until product details arrive.
        contentLayout = findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.GONE);
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);

        hiddenTextView = (TextView) findViewById(R.id.view_select_details_top);
        hiddenTextView.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.view_select_loading_details);
        progressBar.setVisibility(View.VISIBLE);

        purchaseButton = findViewById(R.id.purchase_button);
        productImage = (ImageView) findViewById(R.id.purchase_image);
        firstTextView = (TextView) findViewById(R.id.first_textview);
        secondTextView = (TextView) findViewById(R.id.second_textview);
        thirdTextView = (TextView) findViewById(R.id.third_textview);
        fourthTextView = (TextView) findViewById(R.id.fourth_textview);

        // Purchase taps come to onClick, which filters on this button.
        purchaseButton.setOnClickListener(this);

        // The cart drawable follows the theme, white on dark themes, and the button takes the
        // theme's accent background resource.
        productImage.setImageResource(ThemeColors.isDarkTheme() ? R.drawable.ic_cart_white : R.drawable.ic_cart);
        purchaseButton.setBackgroundResource(ThemeColors.getAccentBackgroundRes());

        View previewLayout = findViewById(R.id.preview_layout);
        previewLayout.setBackgroundColor(ThemeColors.getBackgroundColor());

        int color = ThemeColors.getTextColor();
        firstTextView.setTextColor(color);
        secondTextView.setTextColor(color);
        thirdTextView.setTextColor(color);
        fourthTextView.setTextColor(color);
        hiddenTextView.setTextColor(color);

        AppPrefs.applyWindow(getWindow());
        // Tablet detection drives every upscaled value below: title size, image size and the extra
        // paddings.
        boolean upscaling = AppPrefs.isTablet();

        // Text Sizes
        int defaultAppSize = (int) AppPrefs.getTextSize();

        // The base size is cut to an int before use, so 14.7 becomes 14. Titles then get 16 sp on
        // a tablet and 14 sp on a phone.
        float titleSize = defaultAppSize + (upscaling ? 2 : 0);

        // Despite its name this value is only added to detailSize, 12 on tablets and 6 on phones.
        int titleMargins = (upscaling ? 12 : 6);

        // With a base of 14, detailSize is 26 on a tablet and 20 on a phone. The first view uses
        // detailSize minus 2, so 24 or 18; the button uses the full value.
        float detailSize = ((float) defaultAppSize + titleMargins);

        // On tablets the product image is forced to a 250 dp square, and requestLayout makes the
        // new size take effect.
        if(upscaling) {
            productImage.getLayoutParams().width = AppPrefs.dpToPx(250);
            productImage.getLayoutParams().height = AppPrefs.dpToPx(250);
            productImage.requestLayout();
        }

        // Sizes are in sp, so the system font scale still applies on top. fourthTextView and
        // hiddenTextView keep their layout sizes and only get the colour set above.
        firstTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailSize - 2);
        secondTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        thirdTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
        purchaseButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailSize);

        if(upscaling) {
            // Paddings are multiples of one dp in pixels
            int unit = AppPrefs.dpToPx(1);
            // Button padding is 120 dp on each side and 40 dp top and bottom. On a density-2
            // screen unit is 2, so that is 240 and 80 pixels.
            int padYButton = unit * 40;
            int padXButton = unit * 120;
            int padYFirstTitleView = unit * 25;
            int padFirstSecondView = unit * 10;
            int padSecondThirdView = unit * 5;
            int padThirdViews = unit * 20;
            int padMainViews = unit * 50;
            purchaseButton.setPadding(padXButton, padYButton, padXButton, padYButton);
            // Vertical spacing on tablets: the first view gets 25 dp above and 10 below, the
            // second 25 above and 5 below, and the third 20 above and 50 below. Horizontal padding
            // is set to 0 on all three.
            firstTextView.setPadding(0, padYFirstTitleView, 0, padFirstSecondView);
            secondTextView.setPadding(0, padYFirstTitleView, 0, padSecondThirdView);
            thirdTextView.setPadding(0, padThirdViews, 0, padMainViews);
        }

        // Logged on every creation, including re-creation after a configuration change.
        Analytics.logEvent("IAP_PurchaseActivity");
        // The manager is a process-wide singleton; this activity hands it two references and reads
        // its cached details.
        final BillingManager bm = BillingManager.instance;
        // purchaseActivity is set without a lock, while activityHolder is swapped only while
        // holding activityLock. The acquire is uninterruptible, so a thread interrupt cannot skip
        // the registration.
        bm.purchaseActivity = this;
        ActivityHolder activityHolder = new ActivityHolder(this);
        Semaphore holderLock = bm.activityLock;
        holderLock.acquireUninterruptibly();
        bm.activityHolder = activityHolder;
        holderLock.release();

        // removeAdsInfo is read under detailsLock and the lock is released before
        // sendDetailsToActivity runs, so that call never runs while this method holds the lock.
        Semaphore detailsLock = bm.detailsLock;
        detailsLock.acquireUninterruptibly();
        ProductInfo details = bm.removeAdsInfo;
        detailsLock.release();
        // Cached details are pushed straight away. Without them a query starts only when
        // connectionStatus is 0 and needsConnection reports false; in any other state this method
        // starts nothing.
        if(details != null) {
            bm.sendDetailsToActivity(details);
        } else {
            if(bm.connectionStatus.get() == 0
                    && !bm.needsConnection()) {
                bm.queryProductDetails();
            }
        }
    }

    @Override
    public final void onDestroy() {
        BillingManager bm = BillingManager.instance;
        bm.purchaseActivity = null;
        Semaphore holderLock = bm.activityLock;
        holderLock.acquireUninterruptibly();
        bm.activityHolder = null;
        holderLock.release();
        // The superclass call comes last, after the manager no longer points at this activity.
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if(view.equals(purchaseButton)) {
            BillingManager bm = BillingManager.instance;

            if(bm.billingClient == null) {
                return;
            }

            // The listing used to build the flow is this separate field, not the removeAdsInfo
            // object read in onCreate.
            ProductListing productDetails = bm.removeAdsProductDetails;

            if(productDetails == null) {
                return;
            }

            // The builder's x takes the listing and y takes the one-time offer's token. y is set
            // only when that offer exists and its token is non-null; otherwise it stays null.
            X1_2 paramsBuilder = new X1_2();
            paramsBuilder.x = productDetails;
            if(productDetails.getOneTimeOffer() != null) {
                String offerToken = productDetails.getOneTimeOffer().offerToken;
                if(offerToken != null) {
                    paramsBuilder.y = offerToken;
                }
            }
            Object builtProduct = paramsBuilder.x;
            if((ProductListing) builtProduct == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            // A listing with subscriptionOffers needs an offer token in y, while a listing without
            // them passes with y null.
            if(((ProductListing) builtProduct).subscriptionOffers != null && (String) paramsBuilder.y == null) {
                throw new NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.");
            }
            ProductParams productDetailsParams = new ProductParams(paramsBuilder);
            d_2 emptyIterator = f_2.x;
            // The single ProductParams goes into a one-element array. The loop rejects a null
            // element with the message "at index 0" before the array becomes a list.
            Object[] elements = {productDetailsParams};
            for(int i = 0; i < 1; i++) {
                if(elements[i] == null) {
                    String message = new StringBuilder(20).append("at index ").append(i).toString();
                    throw new NullPointerException(message);
                }
            }
            // The sequence is built with count 1 from that array and copied into products, which
            // is then required to be non-empty.
            j_2 sequence = new j_2(1, elements);
            ArrayList<ProductParams> products = new ArrayList<>(sequence);
            boolean hasProducts = !products.isEmpty();
            if(!hasProducts) {
                throw new IllegalArgumentException("Details of the products must be provided.");
            }
            // Every entry after the first must share the first entry's productType, unless its
            // type is "play_pass_subs"; a null entry is rejected.
            ProductParams firstParams = products.get(0);
            for(int i = 0; i < products.size(); i++) {
                ProductParams params = products.get(i);
                if(params == null) {
                    throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                }
                if(i != 0) {
                    ProductListing product = params.product;
                    if(!product.productType.equals(firstParams.product.productType) && !product.productType.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
            }
            // Package names read from each listing's json must match the first entry's, unless
            // either the first entry or the compared entry is of type "play_pass_subs".
            String packageName = firstParams.product.json.optString("packageName");
            for(ProductParams params : products) {
                if(!firstParams.product.productType.equals("play_pass_subs") && !params.product.productType.equals("play_pass_subs")
                        && !packageName.equals(params.product.json.optString("packageName"))) {
                    throw new IllegalArgumentException("All products must have the same package name.");
                }
            }
            // hasPackageName becomes true only when the first listing's json gives a non-empty
            // packageName. That one flag can later push the flow into the extra-params check.
            FlowParams flowParams = new FlowParams(0);
            flowParams.hasPackageName = hasProducts && !products.get(0).product.json.optString("packageName").isEmpty();
            flowParams.accountId = null;
            flowParams.profileId = null;
            // Both inputs here are null, so hasOldPurchase is 0, hasExternalTransactionId is
            // false, and the both-at-once check passes.
            int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
            boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
            if(hasOldPurchase != 0 && hasExternalTransactionId) {
                throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
            }
            // These update values feed later steps: x of 0 gives mode 0, so no prorationMode key.
            // The null y adds no old purchase token, and the null z_3 adds no original external
            // transaction id.
            i_2 subscriptionUpdate = new i_2();
            subscriptionUpdate.y = null;
            subscriptionUpdate.x = 0;
            subscriptionUpdate.z_3 = null;
            flowParams.updateParams = subscriptionUpdate;
            // legacyDetails starts empty and offerPersonalized false, so later steps take their
            // non-legacy, non-personalised paths.
            flowParams.legacyDetails = new ArrayList<>();
            flowParams.offerPersonalized = false;
            flowParams.productParamsList = com.google.android.gms.internal.play_billing.f_2.p(products);

            // A flow starts only if the client has a broadcast manager with a non-null listener.
            // Without one, the failure is logged with listenerMissing and no result is delivered.
            BillingConnection billingClient = bm.billingClient;
            if(billingClient.broadcastManager != null && (UpdatesListener) billingClient.broadcastManager.listener != null) {
                ConnectionResult result;
                M0_2 logEvent;
                // A client that is not ready ends with a disconnected result, logged and delivered
                // by the shared tail after these branches.
                if(!billingClient.isReady()) {
                    result = BillingResults.disconnected;
                    logEvent = BillingLogs.failure(2, 2, result);
                } else {
                    // legacyDetails copies the list set just above, which is empty, so its
                    // iterator yields nothing and null is what gets passed on.
                    ArrayList legacyDetails = new ArrayList<>();
                    legacyDetails.addAll((ArrayList) flowParams.legacyDetails);
                    com.google.android.gms.internal.play_billing.f_2 paramsList = (com.google.android.gms.internal.play_billing.f_2) flowParams.productParamsList;
                    Iterator legacyIterator = legacyDetails.iterator();
                    F0_2.q(legacyIterator.hasNext() ? legacyIterator.next() : null);
                    Iterator paramsIterator = paramsList.iterator();
                    // The first entry of the params list supplies productId and productType, both
                    // passed to the buy-intent call.
                    ProductParams selectedParams = (ProductParams) (paramsIterator.hasNext() ? paramsIterator.next() : null);
                    ProductListing selectedProduct = selectedParams.product;
                    String productId = selectedProduct.productId;
                    String productType = selectedProduct.productType;
                    // Subscription products need subscriptionsSupported on the client; other
                    // product types skip this check.
                    if(!productType.equals("subs") || billingClient.subscriptionsSupported) {
                        ConnectionResult failure;
                        int reason;
                        // This labelled block is left early only when there is no accountId or
                        // profileId, z_3 is null, mode is 0, and neither hasPackageName nor
                        // offerPersonalized is set. In every other case the client must support
                        // extra params. For example, a listing whose json has a packageName sets
                        // hasPackageName, so a client without extra-params support fails here.
                        checkExtraParams: {
                            if(flowParams.accountId == null && flowParams.profileId == null) {
                                i_2 update = (i_2) flowParams.updateParams;
                                if((String) update.z_3 == null) {
                                    int mode;
                                    // Both switch arms read x, so mode equals update.x whatever
                                    // w_3 holds.
                                    switch(update.w_3) {
                                        case 1:
                                            mode = update.x;
                                            break;
                                        default:
                                            mode = update.x;
                                            break;
                                    }
                                    if(mode == 0 && !flowParams.hasPackageName && !flowParams.offerPersonalized) {
                                        break checkExtraParams;
                                    }
                                }
                            }
                            if(!billingClient.extraParamsSupported) {
                                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                        "Current client doesn't support extra params for buy intent.");
                                failure = BillingResults.extraParamsUnsupported;
                                // Failure 18 is logged and delivered directly, then the method
                                // returns without reaching the shared tail.
                                reason = 18;
                                billingClient.logFailure(BillingLogs.failure(reason, 2, failure));
                                billingClient.deliverResult(failure);
                                return;
                            }
                        }
                        // More than one legacy detail needs multiItemSupported; with an empty
                        // legacy list this branch is not taken.
                        if(legacyDetails.size() > 1 && !billingClient.multiItemSupported) {
                            com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                    "Current client doesn't support multi-item purchases.");
                            result = BillingResults.multiItemUnsupported;
                            logEvent = BillingLogs.failure(19, 2, result);
                        } else {
                            // A non-empty params list needs productDetailsSupported; otherwise the
                            // flow ends with productDetailsUnsupported under reason 20.
                            if(paramsList.isEmpty() || billingClient.productDetailsSupported) {
                                Future future;
                                int failureReason;
                                // With extra-params support the call carries a Bundle of options;
                                // otherwise the legacy call sends only id and type. failureReason,
                                // 78 or 80, is logged later when the response code is non-zero and
                                // no bundle came back.
                                if(billingClient.extraParamsSupported) {
                                    // Client capabilities and the pending-purchase settings are
                                    // read once here and combined into the flags below.
                                    boolean pendingPurchasesSupported = billingClient.pendingPurchasesSupported;
                                    boolean pendingSubscriptionsSupported = billingClient.pendingSubscriptionsSupported;
                                    PendingPurchaseSettings pendingSettings = billingClient.pendingPurchaseSettings;
                                    boolean oneTimeProductsEnabled = pendingSettings.oneTimeProducts;
                                    boolean prepaidPlansEnabled = pendingSettings.prepaidPlans;
                                    boolean alternativeBillingEnabled = billingClient.alternativeBillingEnabled;
                                    String libraryVersion = billingClient.libraryVersion;
                                    Bundle extraParams = new Bundle();
                                    // The library version key is added on every request; every
                                    // later key depends on a condition.
                                    extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                    Object updateObject = flowParams.updateParams;
                                    i_2 update = (i_2) updateObject;
                                    int mode;
                                    switch(update.w_3) {
                                        case 1:
                                            mode = update.x;
                                            break;
                                        default:
                                            mode = update.x;
                                            break;
                                    }
                                    // prorationMode is added only for a non-zero mode; with x set
                                    // to 0 above it is left out.
                                    if(mode != 0) {
                                        i_2 sameUpdate = (i_2) updateObject;
                                        int prorationMode;
                                        switch(sameUpdate.w_3) {
                                            case 1:
                                                prorationMode = sameUpdate.x;
                                                break;
                                            default:
                                                prorationMode = sameUpdate.x;
                                                break;
                                        }
                                        extraParams.putInt("prorationMode", prorationMode);
                                    }
                                    if(!TextUtils.isEmpty(flowParams.getAccountId())) {
                                        extraParams.putString("accountId", flowParams.getAccountId());
                                    }
                                    if(!TextUtils.isEmpty(flowParams.profileId)) {
                                        extraParams.putString("obfuscatedProfileId", flowParams.profileId);
                                    }
                                    if(flowParams.offerPersonalized) {
                                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                    }
                                    if(!TextUtils.isEmpty(null)) {
                                        List<String> skusToReplace = Arrays.asList(new String[]{null});
                                        extraParams.putStringArrayList("skusToReplace", new ArrayList<>(skusToReplace));
                                    }
                                    if(!TextUtils.isEmpty((String) ((i_2) flowParams.updateParams).y)) {
                                        extraParams.putString("oldSkuPurchaseToken", (String) ((i_2) flowParams.updateParams).y);
                                    }
                                    if(!TextUtils.isEmpty(null)) {
                                        extraParams.putString("oldSkuPurchaseId", null);
                                    }
                                    if(!TextUtils.isEmpty((String) ((i_2) flowParams.updateParams).z_3)) {
                                        extraParams.putString("originalExternalTransactionId",
                                                (String) ((i_2) flowParams.updateParams).z_3);
                                    }
                                    if(!TextUtils.isEmpty(null)) {
                                        extraParams.putString("paymentsPurchaseParams", null);
                                    }
                                    // Each pending-purchase flag needs both the client's support
                                    // and the matching setting. For example, oneTimeProducts
                                    // enabled on a client without pendingPurchasesSupported adds
                                    // nothing.
                                    if(pendingPurchasesSupported && oneTimeProductsEnabled) {
                                        extraParams.putBoolean("enablePendingPurchases", true);
                                    }
                                    if(pendingSubscriptionsSupported && prepaidPlansEnabled) {
                                        extraParams.putBoolean("enablePendingPurchaseForSubscriptions", true);
                                    }
                                    if(alternativeBillingEnabled) {
                                        extraParams.putBoolean("enableAlternativeBilling", true);
                                    }
                                    // Set to 1 by either branch and cleared later if the selected
                                    // listing has no packageName; it only matters when choosing
                                    // API 15.
                                    int hasSkuPackage;
                                    // Taken only when legacy details exist; this flow supplies
                                    // none, so the branch below builds the lists from paramsList.
                                    if(!legacyDetails.isEmpty()) {
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        new ArrayList<>();
                                        Iterator detailsIterator = legacyDetails.iterator();
                                        if(detailsIterator.hasNext()) {
                                            F0_2.q(detailsIterator.next());
                                            throw null;
                                        }
                                        if(!detailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if(legacyDetails.size() > 1) {
                                            int skuCapacity = legacyDetails.size() - 1;
                                            ArrayList<String> additionalSkus = new ArrayList<>(skuCapacity);
                                            int typeCapacity = legacyDetails.size() - 1;
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(typeCapacity);
                                            if(1 < legacyDetails.size()) {
                                                F0_2.q(legacyDetails.get(1));
                                                throw null;
                                            }
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                        hasSkuPackage = 1;
                                    } else {
                                        // Index 0 is the main product, already passed as
                                        // productId, so only later entries go into additionalSkus
                                        // and additionalSkuTypes. With one entry both lists stay
                                        // empty and their keys are left out; with two, each list
                                        // holds the second entry's id and type.
                                        int skuCapacity = paramsList.size() - 1;
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuCapacity);
                                        int typeCapacity = paramsList.size() - 1;
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(typeCapacity);
                                        ArrayList<String> detailsTokens = new ArrayList<>();
                                        ArrayList<String> offerIdTokens = new ArrayList<>();
                                        ArrayList<String> serializedDocIds = new ArrayList<>();
                                        for(int index = 0; index < paramsList.size(); index++) {
                                            ProductParams params = (ProductParams) paramsList.get(index);
                                            ProductListing product = params.product;
                                            if(!product.detailsToken.isEmpty()) {
                                                detailsTokens.add(product.detailsToken);
                                            }
                                            // Offer tokens are added for every entry, null ones
                                            // included, so the list stays index-aligned with
                                            // paramsList. Details tokens and doc ids are added
                                            // only when non-empty.
                                            offerIdTokens.add(params.offerToken);
                                            if(!TextUtils.isEmpty(product.serializedDocId)) {
                                                serializedDocIds.add(product.serializedDocId);
                                            }
                                            if(index > 0) {
                                                additionalSkus.add(((ProductParams) paramsList.get(index)).product.productId);
                                                additionalSkuTypes.add(((ProductParams) paramsList.get(index)).product.productType);
                                            }
                                        }
                                        hasSkuPackage = 1;
                                        // This key is always set on this branch, so the
                                        // offer-token support check below applies to every
                                        // non-legacy request.
                                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                        if(!detailsTokens.isEmpty()) {
                                            extraParams.putStringArrayList("skuDetailsTokens", detailsTokens);
                                        }
                                        if(!serializedDocIds.isEmpty()) {
                                            extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                        }
                                        if(!additionalSkus.isEmpty()) {
                                            extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                        }
                                    }
                                    // A client without offer-token support fails with reason 21
                                    // before any call is submitted.
                                    if(extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.offerTokensSupported) {
                                        ConnectionResult unsupported = BillingResults.offerTokensUnsupported;
                                        billingClient.logFailure(BillingLogs.failure(21, 2, unsupported));
                                        billingClient.deliverResult(unsupported);
                                        return;
                                    }
                                    // skuPackageName comes from the selected listing's json;
                                    // without it hasSkuPackage drops to 0 and API 15 cannot be
                                    // chosen.
                                    if(!TextUtils.isEmpty(selectedParams.product.json.optString("packageName"))) {
                                        extraParams.putString("skuPackageName", selectedParams.product.json.optString("packageName"));
                                    } else {
                                        hasSkuPackage = 0;
                                    }
                                    if(!TextUtils.isEmpty(null)) {
                                        extraParams.putString("accountName", null);
                                    }
                                    // A PROXY_PACKAGE extra on this activity's intent adds the
                                    // proxy's name and installed version, read through the
                                    // client's context. A package that is not installed records
                                    // "package not found" instead of failing the flow.
                                    Intent activityIntent = getIntent();
                                    if(activityIntent == null) {
                                        com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                                "Activity's intent is null.");
                                    } else if(!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                        String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                        extraParams.putString("proxyPackage", proxyPackage);
                                        try {
                                            extraParams.putString("proxyPackageVersion",
                                                    billingClient.context.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                        } catch(PackageManager.NameNotFoundException notFound) {
                                            extraParams.putString("proxyPackageVersion", "package not found");
                                        }
                                    }
                                    // The first matching case wins. productDetailsSupported with a
                                    // non-empty params list gives 17. Otherwise api15Supported
                                    // with a package name gives 15, then pendingPurchasesSupported
                                    // gives 9, and anything else gives 6. For example, a client
                                    // without product-details support but with API 15 support and
                                    // a packageName gets 15.
                                    int apiVersion = billingClient.productDetailsSupported && !paramsList.isEmpty() ? 17
                                            : billingClient.api15Supported && hasSkuPackage != 0 ? 15
                                            : billingClient.pendingPurchasesSupported ? 9 : 6;
                                    // The call runs on the client's work handler with a 5000 ms
                                    // limit; a null future means nothing was submitted, handled
                                    // below with reason 25.
                                    future = billingClient.submitTask(new BuyIntentCall(billingClient, apiVersion, productId, productType, flowParams, extraParams),
                                            5000L, null, billingClient.workHandler);
                                    failureReason = 78;
                                } else {
                                    future = billingClient.submitTask(new LegacyBuyIntentCall(billingClient, productId, productType, 2),
                                            5000L, null, billingClient.workHandler);
                                    failureReason = 80;
                                }
                                Exception timeoutError;
                                // These labelled blocks sort exceptions. Timeouts and
                                // cancellations break to the timedOut handler, which logs reason 4
                                // with a timedOut result. Any other exception breaks to the failed
                                // handler, which logs reason 5 with a disconnected result. Both
                                // handlers deliver and return.
                                timedOut: {
                                    Exception launchError;
                                    failed: {
                                        Bundle buyIntentBundle;
                                        try {
                                            ConnectionResult responseResult;
                                            if(future == null) {
                                                responseResult = BillingResults.disconnected;
                                                billingClient.logFailure(BillingLogs.failure(25, 2, responseResult));
                                                billingClient.deliverResult(responseResult);
                                                return;
                                            }
                                            // get blocks the calling thread, the main thread
                                            // inside onClick, for up to 5000 ms while the buy
                                            // intent is fetched.
                                            buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            int responseCode = com.google.android.gms.internal.play_billing.s_2.a("BillingClient",
                                                    buyIntentBundle);
                                            String debugMessage = com.google.android.gms.internal.play_billing.s_2.c("BillingClient",
                                                    buyIntentBundle);
                                            // A non-zero response code becomes a result built from
                                            // the bundle's debug message and code. It is logged
                                            // with 23 when a bundle exists, otherwise with
                                            // failureReason, then delivered.
                                            if(responseCode != 0) {
                                                com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                                        "Unable to buy item, Error response code: " + responseCode);
                                                responseResult = BillingResults.fromResponse(debugMessage, responseCode);
                                                billingClient.logFailure(BillingLogs.failure(buyIntentBundle != null ? 23 : failureReason, 2, responseResult));
                                                billingClient.deliverResult(responseResult);
                                                return;
                                            }
                                        } catch(TimeoutException timeout) {
                                            timeoutError = timeout;
                                            break timedOut;
                                        } catch(CancellationException cancelled) {
                                            timeoutError = cancelled;
                                            break timedOut;
                                        } catch(Exception error) {
                                            launchError = error;
                                            break failed;
                                        }
                                        try {
                                            // Keeps the TimeoutException catch below reachable for the compiler
                                            if(false) {
                                                throw (TimeoutException) null;
                                            }
                                            // The PendingIntent stored under BUY_INTENT is handed
                                            // to ProxyBillingActivity, started from this activity.
                                            Intent proxyIntent = new Intent(this, ProxyBillingActivity.class);
                                            proxyIntent.putExtra("BUY_INTENT",
                                                    (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                            startActivity(proxyIntent);
                                        } catch(TimeoutException | CancellationException timeout) {
                                            timeoutError = timeout;
                                            break timedOut;
                                        } catch(Exception error) {
                                            launchError = error;
                                            break failed;
                                        }
                                        // Success returns without logging or delivering a result
                                        // from this method.
                                        ConnectionResult okResult = BillingResults.ok;
                                        return;
                                    }
                                    com.google.android.gms.internal.play_billing.s_2.f("BillingClient",
                                            "Exception while launching billing flow. Try to reconnect", launchError);
                                    // Launch errors other than timeouts are reported as a
                                    // disconnected result, so the caller sees the same outcome as
                                    // a lost connection.
                                    failure = BillingResults.disconnected;
                                    reason = 5;
                                    billingClient.logFailure(BillingLogs.failure(reason, 2, failure));
                                    billingClient.deliverResult(failure);
                                    return;
                                }
                                com.google.android.gms.internal.play_billing.s_2.f("BillingClient",
                                        "Time out while launching billing flow. Try to reconnect", timeoutError);
                                // Timeouts and cancellations both end here with the timedOut
                                // result under reason 4.
                                failure = BillingResults.timedOut;
                                reason = 4;
                                billingClient.logFailure(BillingLogs.failure(reason, 2, failure));
                                billingClient.deliverResult(failure);
                                return;
                            }
                            com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                    "Current client doesn't support purchases with ProductDetails.");
                            // Reached when a non-empty params list meets a client without
                            // product-details support.
                            result = BillingResults.productDetailsUnsupported;
                            logEvent = BillingLogs.failure(20, 2, result);
                        }
                    } else {
                        com.google.android.gms.internal.play_billing.s_2.e("BillingClient",
                                "Current client doesn't support subscriptions.");
                        // Reached only for "subs" products on a client without subscription
                        // support.
                        result = BillingResults.subscriptionsUnsupported;
                        logEvent = BillingLogs.failure(9, 2, result);
                    }
                }
                // Shared tail for the branches that only set result and logEvent: not ready,
                // multi-item, product-details and subscription failures.
                billingClient.logFailure(logEvent);
                billingClient.deliverResult(result);
            } else {
                // With no listener the failure is only logged; deliverResult is not called.
                billingClient.logFailure(BillingLogs.failure(12, 2, BillingResults.listenerMissing));
            }
        }
    }
}
