/*
 * Runs the remove-ads purchase screen. It starts with a progress view, checks billing readiness on
 * a background thread and hands the answer to a Handler that was created on the main thread. When
 * billing is ready, product details are requested from BillingManager and shown on the UI thread;
 * otherwise a failure message replaces the spinner. As a BillingListener, the activity swaps the
 * Buy button for a pending text on showLoading and hideLoading, and closes itself on
 * onBillingFailed. It sets itself as BillingManager.instance.listener in onCreate and clears that
 * field in onDestroy.
 */
package com.lordabex.easyuninstaller;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.billing.BillingManager;

import app.list.Refreshable;
import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

public class PurchasesActivity extends AppCompatActivity implements View.OnClickListener, BillingListener {

    // 0: billing ready, 1: billing unavailable
    private final CallbackHandler callbackHandler = new CallbackHandler(new Callback() {
        // Runs on the handler's looper. Code 0 leads to requestPurchaseDetails, code 1 to the
        // failure display, and any other code is ignored.
        @Override
        public void onResult(int result) {
            if (result == 0) {
                PurchasesActivity.notifySuccess(PurchasesActivity.this);
            } else if (result == 1) {
                PurchasesActivity.notifyFailure(PurchasesActivity.this);
            }
        }
    });
    private Button buyButton;
    private ImageView removeAdsIcon;
    private TextView titleView;
    private TextView descView;
    private TextView priceView;
    private TextView pendingView;
    /**
     * progressLayout, failedText and progressBar are assigned in showProgress, not with the other
     * views. showProgress(true) must therefore run before showBillingFailed or showPurchaseDetails
     * touch them.
     */
    private LinearLayout progressLayout;
    private TextView failedText;
    private ProgressBar progressBar;
    private LinearLayout purchaseLayout;
    private Toolbar toolbar;

    /**
     * Static bridges that let the handler callback reach the private instance methods.
     */
    static void notifyFailure(PurchasesActivity purchasesActivity) {
        purchasesActivity.onPurchaseFailed();
    }

    static void notifySuccess(PurchasesActivity purchasesActivity) {
        purchasesActivity.requestPurchaseDetails();
    }

    /**
     * retryPurchase only calls this, so a retry registers the listener again and starts nothing
     * else.
     */
    private void connectBilling() {
        BillingManager.instance.setListener(this);
    }

    /**
     * The readiness query runs on a new thread. Its answer goes back through callbackHandler, so
     * no view is touched from that thread.
     */
    private void startBillingCheck() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkBillingReady();
            }
        }).start();
    }

    /**
     * Logs first, then switches to the UI thread to hide the spinner and show the failure text.
     */
    private void onPurchaseFailed() {
        Analytics.logEvent("IAP_FailedToFetchPurchaseDetails1");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBillingFailed();
            }
        });
    }

    /**
     * The details arrive through onDetailsReceived, which posts to the UI thread before any view
     * changes.
     */
    private void requestPurchaseDetails() {
        BillingManager.instance.requestDetails(new BillingManager.DetailsListener() {
            public void onDetailsReceived(String title, String desc, String price) {
                PurchasesActivity.this.onDetailsReceived(title, desc, price);
            }
        });
    }

    /**
     * Cuts the title at its first "(" when that is not the first character. For example, "Remove
     * Ads (App)" becomes "Remove Ads " with its trailing space kept, while "(x)" or a title with
     * no "(" comes back unchanged.
     */
    private String trimTitle(String title) {
        int indexOf = title.indexOf("(");
        if (indexOf > 0) {
            return title.substring(0, indexOf);
        }
        return title;
    }

    /**
     * Runs on the background thread from startBillingCheck: 0 means ready, 1 means not ready.
     */
    private void checkBillingReady() {
        if (BillingManager.instance.isBillingReady()) {
            this.callbackHandler.sendEmptyMessage(0);
        } else {
            this.callbackHandler.sendEmptyMessage(1);
        }
    }

    private void showBillingFailed() {
        this.progressBar.setVisibility(View.GONE);
        this.failedText.setVisibility(View.VISIBLE);
    }

    /**
     * Must run on the UI thread. The price line is the localized price label plus ": " and the
     * price. Progress is hidden and the purchase layout shown before BillingManager is told the
     * details were shown.
     */
    private void showPurchaseDetails(String title, String desc, String price) {
        this.titleView.setText(trimTitle(title));
        this.descView.setText(desc);
        this.priceView.setText(getString(R.string.price) + ": " + price);
        this.progressLayout.setVisibility(View.GONE);
        this.purchaseLayout.setVisibility(View.VISIBLE);
        Analytics.logEvent("IAP_PurchaseDetailsShown");
        BillingManager.instance.markDetailsShown();
    }

    private void onDetailsReceived(final String title, final String desc, final String price) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showPurchaseDetails(title, desc, price);
            }
        });
    }

    private void retryPurchase() {
        connectBilling();
    }

    private void closeActivity() {
        finish();
    }

    /**
     * While loading, the Buy button is disabled and hidden and the pending text is shown; the
     * early return skips the restore branch.
     */
    private void updateBuyState(boolean isLoading) {
        if (isLoading) {
            buyButton.setEnabled(false);
            buyButton.setVisibility(View.GONE);
            pendingView.setVisibility(View.VISIBLE);
            return;
        }
        pendingView.setVisibility(View.GONE);
        buyButton.setEnabled(true);
        buyButton.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only for true. The lookups here fill the fields used by the failure and details
     * displays.
     */
    private void showProgress(boolean isShow) {
        if (isShow) {
            progressLayout = (LinearLayout) findViewById(R.id.llProgressBar);
            progressLayout.setVisibility(View.VISIBLE);
            failedText = (TextView) findViewById(R.id.tvBillingFailedToConnect);
            failedText.setVisibility(View.GONE);
            progressBar = (ProgressBar) findViewById(R.id.pbLoad);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts to the UI thread, so showLoading and hideLoading can be called from any thread.
     */
    private void postLoadingState(final boolean b) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateBuyState(b);
            }
        });
    }

    /**
     * On a tablet with a base of 14: the title is 24 (14+12-2), the description and price 16, and
     * Buy 26. On a phone: 18, 14, 14 and 20. Tablet padding counts in whole multiples of
     * dpToPx(1). For example, the title gets 25 units on top and 10 below, and the price 20 on top
     * and 50 below.
     */
    private void applyLayoutSizes() {
        boolean isLargeScreen = AppPrefs.isTablet();
        float baseTextSize = AppPrefs.getTextSize();
        float commonSize = isLargeScreen ? baseTextSize + 2 : baseTextSize;
        int extraSize = isLargeScreen ? 12 : 6;
        if (isLargeScreen) {
            AppPrefs.setViewSize(this, R.id.ivRemoveAds, 300, 300);
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize + extraSize - 2);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonSize);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, commonSize);
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, baseTextSize + extraSize);
        if (isLargeScreen) {
            int unit = AppPrefs.dpToPx(1);
            buyButton.setPadding(120 * unit, 40 * unit, 120 * unit, 40 * unit);
            titleView.setPadding(0, 5 * unit * 5, 0, 5 * unit * 2);
            descView.setPadding(0, 5 * unit * 5, 0, 5 * unit);
            priceView.setPadding(0, 5 * unit * 4, 0, 5 * unit * 10);
        }
    }

    @Override
    public void hideLoading() {
        postLoadingState(false);
    }

    @Override
    public void showLoading() {
        postLoadingState(true);
    }

    /**
     * Closes the screen on the UI thread whenever the billing manager reports failure.
     */
    @Override
    public void onBillingFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeActivity();
            }
        });
    }

    @Override
    public void onClick(final View view) {
        // Buy is the only view registered with this listener, but the check guards against other
        // views.
        if (view.equals(buyButton)) {
            AppPrefs.animateClick(this.buyButton, new Refreshable() {
                @Override
                public void refresh() {
                    // Buy only re-registers this activity through setListener.
                    retryPurchase();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remove_ads);
        purchaseLayout = (LinearLayout) findViewById(R.id.llPurchase);
        // The purchase panel stays hidden until showPurchaseDetails reveals it.
        purchaseLayout.setVisibility(View.GONE);
        showProgress(true);
        buyButton = (Button) findViewById(R.id.btnBuy);
        removeAdsIcon = (ImageView) findViewById(R.id.ivRemoveAds);
        titleView = (TextView) findViewById(R.id.tvPurchaseTitle);
        descView = (TextView) findViewById(R.id.tvPurchaseDesc);
        priceView = (TextView) findViewById(R.id.tvPrice);
        pendingView = (TextView) findViewById(R.id.tvPending);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        buyButton.setOnClickListener(this);
        // Set directly here, separately from setListener, and cleared back to null in onDestroy.
        BillingManager.instance.listener = this;
        Analytics.logEvent("Purchase_PurchaseActivity");
        int iconRes = ThemeColors.isDarkTheme() ? R.mipmap.remove_ads_dark : R.mipmap.remove_ads;
        removeAdsIcon.setImageResource(iconRes);
        buyButton.setBackgroundResource(ThemeColors.getAccentBackgroundRes());
        findViewById(R.id.llRemoveAds).setBackgroundColor(ThemeColors.getBackgroundColor());
        int textColor = ThemeColors.getTextColor();
        titleView.setTextColor(textColor);
        descView.setTextColor(textColor);
        priceView.setTextColor(textColor);
        pendingView.setTextColor(textColor);
        ((TextView) findViewById(R.id.tvBillingFailedToConnect)).setTextColor(textColor);
        setSupportActionBar(toolbar);
        // Any exception while setting up the up button or tinting its icon is swallowed, so
        // onCreate still reaches applyWindow and the billing check.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            toolbar.getNavigationIcon().setColorFilter(ThemeColors.getTextColor(), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception exception) {
        }
        AppPrefs.applyWindow(getWindow());
        // The billing check starts only after all views and the listener are set. Its result is
        // handled later on the main looper, after applyLayoutSizes has run.
        startBillingCheck();
        applyLayoutSizes();
    }

    @Override
    public void onDestroy() {
        // Clearing the field means the manager no longer holds a reference to this finished
        // activity.
        BillingManager.instance.listener = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here, and it simply finishes; every other item
        // goes to the superclass.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }

    /**
     * Receives the message's what value from CallbackHandler.
     */
    interface Callback {
        void onResult(int i);
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it. Here
     * that is the activity's field initializer, which runs on the main thread, so onResult runs
     * there too.
     */
    static class CallbackHandler extends Handler {
        private final PurchasesActivity.Callback callback;

        CallbackHandler(PurchasesActivity.Callback callbackArg) {
            this.callback = callbackArg;
        }

        @Override
        public void handleMessage(Message message) {
            this.callback.onResult(message.what);
        }
    }
}
