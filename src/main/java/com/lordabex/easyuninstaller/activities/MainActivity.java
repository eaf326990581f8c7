/*
 * Main screen of an app uninstaller that ties the installed-app list, billing, consent, ads and
 * promotions together. onCreate publishes static references to the activity, builds the list
 * screen with its listeners and logs startup timings. Each onResume connects billing if needed,
 * asks for consent or restarts the ads SDK, reloads the app list and storage figures on new
 * threads, reapplies theme colors, counts launches and schedules the context-menu hint.
 * onActivityResult reacts to a finished uninstall by logging the outcome and then trying, in
 * order, an app promo, an ad-free offer, an interstitial and finally a file-transfer offer. These
 * steps share state through AdController.INSTANCE, BillingManager.instance and preference keys
 * such as InterstitialAd and OpenCnt.
 */
package com.lordabex.easyuninstaller.activities;

import app.footer.SortFooter;

import app.util.ConsentInfoTask;

import billingclient.BillingClientParams;
import billingclient.BillingConnection;
import billingclient.BillingLogs;
import billingclient.BillingResults;
import billingclient.BillingServiceConnection;
import billingclient.ConnectionResult;

import app.ump.ConsentStatus;
import app.ump.UmpInstance;
import ump.SetupCallback;

import app.list.AppListScreen;
import app.list.AppListView;
import app.list.AppMenuClickListener;
import app.list.SearchBar;
import app.list.StorageInfoTask;

import app.ads.AdController;
import app.ads.AdLoaderHolder;
import app.ads.InterstitialDismissCallback;
import app.ads.InterstitialLoader;

import promo.FileTransferLauncher;

import androidx.appcompat.app.AppCompatActivity;
import app.compat.DispatchRunnable;

import app.header.HeaderViews;

import prefs.PrefsHelper;

import flags.RuntimeFlags;

import analytics.Analytics;
import util.AppPrefs;
import util.ThemeColors;

import net.ConnectivityChecker;

import listeners.ButtonClickListener;

import app.billing.BillingManager;

import app.tasks.AppTask;
import app.ui.MainActivityAction;
import ui.ContextMenuHint;

import app.consent.ump.AdFreeConsentCallback;

import app.consent.ConsentManager;

import app.consent.api.ConsentInfoHolder;

import app.consent.ump.ConsentRequester;
import app.requests.RequestLoader;

import adclient.CallbackWrapper;
import adclient.RemoteAdService;

import adsutil.AdsLog;

import app.adload.LoadedInterstitialAd;
import app.adload.ShowableAd;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.play_billing.M0_2;
import com.google.android.gms.internal.play_billing.s_2;
import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.R;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class MainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and read by onResume and the offer code to reach default preferences; being
     * static, it points at the most recently created activity.
     */
    public static MainActivity instance;
    /**
     * Application context captured in onCreate, so it stays valid after this activity is
     * destroyed.
     */
    public static Context appContext;
    /**
     * Null until onCreate builds it; applyResponsiveSizes and onKeyDown check for null before
     * using it.
     */
    public AppListScreen appListScreen;
    /**
     * Receives the container layout and this activity in onCreate and is paused in onPause; it is
     * a different object from the PrefsHelper stored as the screen's listener.
     */
    public final PrefsHelper prefsHelper = new PrefsHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before the layout is inflated, so splash_screen_time ends before setContentView
        // and launch_time ends after the whole of onCreate.
        long splashTime = System.currentTimeMillis();
        setContentView(R.layout.activity_main);
        MainActivity.instance = this;
        MainActivity.appContext = getApplicationContext();
        // Cleared on every create; onResume only runs the queued UI action when this flag has been
        // set true again after initialization.
        AppPrefs.putBoolean("ads_sdk_is_setup", false);

        LinearLayout container = findViewById(R.id.container);
        PrefsHelper helper = prefsHelper;
        helper.container = container;
        helper.activity = this;
        // The ad controller keeps this activity so later ad work can run on its UI thread.
        AdController.INSTANCE.mainActivity = this;

        AppListScreen screen = new AppListScreen(this, new ContextMenuHint(this));
        appListScreen = screen;
        // The screen's listener is a second PrefsHelper built with the screen;
        // applyResponsiveSizes and onResume call updateCount and refresh on it.
        screen.listener = new PrefsHelper(this, screen);
        AppMenuClickListener menuClickListener = new AppMenuClickListener();
        menuClickListener.activity = this;
        // Menu clicks from the main list are handled by a listener that holds this activity.
        appListScreen.appList.state = menuClickListener;
        enableSettingsButton();
        applyResponsiveSizes();

        // The launching intent may carry "prev", the start time; when absent it is 0 and both
        // timings are measured from 0.
        long time = getIntent().getLongExtra("prev", 0L);
        Analytics.logTiming(time, splashTime, "splash_screen_time");
        Analytics.logTiming(time, System.currentTimeMillis(), "launch_time");
    }

    /**
     * Sizes depend on orientation and screen, so they are recomputed whenever the configuration
     * changes without a restart.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyResponsiveSizes();
    }

    // Scales text, icons and paddings of all screen parts to the current display.
    public final void applyResponsiveSizes() {
        // Does nothing when the screen has not been built yet.
        AppListScreen screen = appListScreen;
        if (screen != null) {
            AppCompatActivity activity = screen.activity;
            // The line is hidden on devices with a permanent menu key.
            if (ViewConfiguration.get(activity).hasPermanentMenuKey()) {
                activity.findViewById(R.id.top_grey_line).setVisibility(View.GONE);
            }

            SortFooter footer = screen.footerViews;
            float footerTextSize = AppPrefs.getTextSize() + 2.0F;
            // Footer text is the base size plus 2 in portrait and the base size in landscape, so a
            // base of 14 gives 16 or 14.
            float footerSize = AppPrefs.isLandscape() ? footerTextSize - 2.0F : footerTextSize;
            footer.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, footerSize);
            // The sort icon is made square from the shared icon size.
            float footerIcon = AppPrefs.getIconSize(footer.activity);
            AppPrefs.setViewSize(footer.activity, R.id.sort_icon, footerIcon, footerIcon);
            // Buttons get 15 dp padding, doubled to 30 dp when the diagonal is at least 8.5
            // inches; the same rule repeats for the list, search and settings buttons below.
            int footerPadding = AppPrefs.dpToPx(15.0F);
            if (AppPrefs.getScreenInches() >= 8.5) {
                footerPadding = AppPrefs.dpToPx(30.0F);
            }
            boolean footerLandscape = AppPrefs.isLandscape();
            View footerContainer = footer.button;
            // In landscape the padding goes left and right, in portrait top and bottom, so a 15 dp
            // value adds 30 dp to width or to height.
            if (footerLandscape) {
                footerContainer.setPadding(footerPadding, 0, footerPadding, 0);
            } else {
                footerContainer.setPadding(0, footerPadding, 0, footerPadding);
            }

            // The secondary list follows the footer's rules: text base plus 2 in portrait, base in
            // landscape, square icon, orientation-dependent padding.
            AppListView secondaryList = screen.secondaryList;
            float listTextSize = AppPrefs.getTextSize() + 2.0F;
            float listSize = AppPrefs.isLandscape() ? listTextSize - 2.0F : listTextSize;
            ((TextView) secondaryList.progressOrContent).setTextSize(TypedValue.COMPLEX_UNIT_SP, listSize);
            float listIcon = AppPrefs.getIconSize(secondaryList.host);
            AppPrefs.setViewSize(secondaryList.host, R.id.uninstall_icon, listIcon, listIcon);
            int listPadding = AppPrefs.dpToPx(15.0F);
            if (AppPrefs.getScreenInches() >= 8.5) {
                listPadding = AppPrefs.dpToPx(30.0F);
            }
            boolean listLandscape = AppPrefs.isLandscape();
            View listContainer = secondaryList.container;
            if (listLandscape) {
                listContainer.setPadding(listPadding, 0, listPadding, 0);
            } else {
                listContainer.setPadding(0, listPadding, 0, listPadding);
            }

            PrefsHelper listener = screen.listener;
            if (listener != null) {
                // The checked-count display is redrawn after resizing, using the current number of
                // checked apps.
                listener.updateCount(screen.state.checkedCount);
            }

            SearchBar searchBar = screen.searchBar;
            AppCompatActivity searchActivity = searchBar.dialogHost;
            if (ViewConfiguration.get(searchActivity).hasPermanentMenuKey()) {
                searchActivity.findViewById(R.id.top_grey_line).setVisibility(View.GONE);
            }
            float textSize = AppPrefs.getTextSize();
            EditText searchField = searchBar.searchField;
            searchField.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            float iconSize = AppPrefs.getIconSize(searchActivity);
            // Field icons are two thirds of the normal icon; an icon of 36 gives 24, and the field
            // height is then max(48, 24 × 5 / 3 = 40) = 48 dp, while an icon of 60 gives 40 and a
            // height of about 66.7 dp.
            float smallIcon = iconSize / 1.5F;
            AppPrefs.setViewSize(searchActivity, R.id.search_field_icon, smallIcon, smallIcon);
            float fieldHeight = Math.max(48.0F, smallIcon * 5.0F / 3.0F);
            searchField.getLayoutParams().height = AppPrefs.dpToPx(fieldHeight);
            searchField.requestLayout();
            // Tablets get an extra 5 dp padding on every side of the search panel.
            if (AppPrefs.isTablet()) {
                int panelPadding = AppPrefs.dpToPx(5.0F);
                searchBar.searchContainer.setPadding(panelPadding, panelPadding, panelPadding, panelPadding);
            }
            AppPrefs.setViewSize(searchActivity, R.id.search_close, smallIcon, smallIcon);
            AppPrefs.setViewSize(searchActivity, R.id.search_button_icon, iconSize, iconSize);
            View searchLayout = searchActivity.findViewById(R.id.search_button);
            int searchPadding = AppPrefs.dpToPx(15.0F);
            if (AppPrefs.getScreenInches() >= 8.5) {
                searchPadding = AppPrefs.dpToPx(30.0F);
            }
            searchLayout.setPadding(searchPadding, searchPadding, searchPadding, searchPadding);

            HeaderViews memoryPanel = screen.headerViews;
            // Memory icons are half the normal icon size, for example 18 for an icon size of 36.
            float memoryIcon = AppPrefs.getIconSize(memoryPanel.activity) / 2.0F;
            AppPrefs.setViewSize(memoryPanel.activity, R.id.memory_internal_icon, memoryIcon, memoryIcon);
            AppPrefs.setViewSize(memoryPanel.activity, R.id.memory_external_icon, memoryIcon, memoryIcon);
            // Tablets pad both memory rows by 20 dp on every side.
            if (AppPrefs.isTablet()) {
                int memoryPadding = AppPrefs.dpToPx(20.0F);
                memoryPanel.internalRow.setPadding(memoryPadding, memoryPadding, memoryPadding, memoryPadding);
                memoryPanel.externalRow.setPadding(memoryPadding, memoryPadding, memoryPadding, memoryPadding);
            }
            // Memory text is two units smaller than the base text size.
            float memoryTextSize = AppPrefs.getTextSize() - 2.0F;
            memoryPanel.internalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, memoryTextSize);
            memoryPanel.externalText.setTextSize(TypedValue.COMPLEX_UNIT_SP, memoryTextSize);

            // The btnSettings icon takes the full icon size, and the btnSearch view gets the 15 or
            // 30 dp padding on all sides.
            float settingsIcon = AppPrefs.getIconSize(activity);
            AppPrefs.setViewSize(activity, R.id.btnSettings, settingsIcon, settingsIcon);
            View settingsButton = activity.findViewById(R.id.btnSearch);
            int buttonPadding = AppPrefs.dpToPx(15.0F);
            if (AppPrefs.getScreenInches() >= 8.5) {
                buttonPadding = AppPrefs.dpToPx(30.0F);
            }
            settingsButton.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        }
    }

    /**
     * Back closes the search panel when it is visible and consumes the key; otherwise, or before
     * the screen exists, the default handling runs.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        AppListScreen screen = appListScreen;
        if (screen != null && keyCode == KeyEvent.KEYCODE_BACK) {
            SearchBar searchBar = screen.searchBar;
            if (searchBar.searchContainer.getVisibility() == View.VISIBLE) {
                searchBar.toggleSearch();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Ends the billing connection only if the client reports ready; the client is then dropped
     * from the manager so a later resume has to build a new one.
     */
    @Override
    public final void onDestroy() {
        BillingManager billingManager = BillingManager.instance;
        BillingConnection client = billingManager.billingClient;
        if (client != null && client.isReady()) {
            BillingConnection connection = billingManager.billingClient;
            // Logs the ending before any teardown step can throw.
            connection.logSuccess(BillingLogs.success(12));
            try {
                if (connection.broadcastManager != null) {
                    connection.broadcastManager.destroy();
                }
                if (connection.serviceConnection != null) {
                    BillingServiceConnection serviceConnection = connection.serviceConnection;
                    // The listener and the disconnected flag are changed together under the
                    // service connection's lock.
                    Object lock = serviceConnection.lock;
                    synchronized (lock) {
                        serviceConnection.listener = null;
                        serviceConnection.disconnected = true;
                    }
                }
                // Unbinding happens only when a connection object and a bound service both exist;
                // the service reference is cleared either way.
                if (connection.serviceConnection != null && connection.service != null) {
                    s_2.d("BillingClient", "Unbinding from service.");
                    connection.context.unbindService(connection.serviceConnection);
                    connection.serviceConnection = null;
                }
                connection.service = null;
                ExecutorService executor = connection.executor;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and drops queued ones instead of
                    // waiting for them.
                    executor.shutdownNow();
                    connection.executor = null;
                }
            } catch (Exception e) {
                s_2.f("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                // State 3 is set in finally, so even a failed teardown leaves the client marked
                // closed; onResume's connect path refuses a client in state 3.
                connection.connectionState = 3;
            }
            billingManager.billingClient = null;
        }
        super.onDestroy();
    }

    /**
     * Runs on every return to the screen, so everything below repeats each time the activity
     * becomes visible.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // Connect to the billing service unless a connection is already in place.
        BillingManager billingManager = BillingManager.instance;
        // The label lets a successful bind jump out of the billing block; in that case no result
        // is reported here, and the setup callback handed to the service connection is what
        // receives it.
        connect:
        if (billingManager.connectionStatus.get() != 2) {
            if (billingManager.needsConnection()) {
                // The status is set to 2 before the client is built, so an overlapping resume sees
                // it and skips.
                billingManager.connectionStatus.set(2);
                billingManager.setListener(null);
                BillingClientParams clientParams = new BillingClientParams();
                clientParams.pendingPurchases = true;
                clientParams.prepaidPlans = false;
                BillingConnection client = new BillingConnection(clientParams, this, billingManager);
                billingManager.billingClient = client;
                SetupCallback setupCallback = new SetupCallback(billingManager);
                ConnectionResult result;
                if (client.isReady()) {
                    s_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
                    client.logSuccess(BillingLogs.success(6));
                    result = BillingResults.ok;
                } else {
                    M0_2 failure;
                    // In this code the connection states are 0 after a failed attempt, 1 while
                    // binding and 3 after onDestroy; only a state other than 1 or 3 leads to a new
                    // bind.
                    if (client.connectionState == 1) {
                        s_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
                        result = BillingResults.alreadyConnecting;
                        failure = BillingLogs.failure(37, 6, result);
                    } else if (client.connectionState != 3) {
                        client.connectionState = 1;
                        s_2.d("BillingClient", "Starting in-app billing setup.");
                        client.serviceConnection = new BillingServiceConnection(client, setupCallback);
                        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                        intent.setPackage("com.android.vending");
                        List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(intent, 0);
                        // The reason starts at 41 for no matching service and becomes 1 when the
                        // first match has no service info, 40 when its package is not
                        // com.android.vending and 39 when bindService returns false; it goes into
                        // the failure log.
                        int reason = 41;
                        if (services != null && !services.isEmpty()) {
                            ServiceInfo serviceInfo = services.get(0).serviceInfo;
                            if (serviceInfo != null) {
                                String packageName = serviceInfo.packageName;
                                String className = serviceInfo.name;
                                if ("com.android.vending".equals(packageName) && className != null) {
                                    ComponentName componentName = new ComponentName(packageName, className);
                                    Intent bindIntent = new Intent(intent);
                                    bindIntent.setComponent(componentName);
                                    bindIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                                    // Flag value 1 is Context.BIND_AUTO_CREATE, which creates the
                                    // service when binding.
                                    if (client.context.bindService(bindIntent, client.serviceConnection, 1)) {
                                        s_2.d("BillingClient", "Service was bonded successfully.");
                                        break connect;
                                    }
                                    s_2.e("BillingClient", "Connection to Billing service is blocked.");
                                    reason = 39;
                                } else {
                                    s_2.e("BillingClient", "The device doesn't have valid Play Store.");
                                    reason = 40;
                                }
                            } else {
                                reason = 1;
                            }
                        }
                        // Any failed bind falls through to here and puts the state back to 0, so a
                        // later attempt is allowed to start again.
                        client.connectionState = 0;
                        s_2.d("BillingClient", "Billing service unavailable on device.");
                        result = BillingResults.serviceUnavailable;
                        failure = BillingLogs.failure(reason, 6, result);
                    } else {
                        s_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
                        result = BillingResults.clientClosed;
                        failure = BillingLogs.failure(38, 6, result);
                    }
                    client.logFailure(failure);
                }
                // Reached for the ready, already-connecting, unavailable and closed cases, which
                // are reported at once instead of through the bound service.
                setupCallback.onSetupFinished(result);
            } else {
                // When the manager reports that no new connection is needed, it handles the retry
                // itself.
                billingManager.retryConnection();
            }
        }

        // Request consent information once, or reuse an already set up ads SDK.
        AdController adController = AdController.INSTANCE;
        // loading is set before the request so a resume during the request does not start a
        // second one. Once initialized, later resumes skip the request and only load ads.
        if (!adController.initialized.get() && !adController.loading.get()) {
            adController.loading.set(true);
            ConsentManager consentManager = ConsentRequester.consentManager;
            ConsentInfoHolder requestParams = new ConsentInfoHolder();
            requestParams.tagUnderAge = false;
            requestParams.debugSettings = null;
            requestParams.appId = null;
            // The consent status comes from the UMP instance for this activity and is stored on
            // the shared consent manager before the update starts.
            ConsentStatus consentInfo = UmpInstance.forActivity(this).consentStatusProvider.get();
            consentManager.consentInfo = consentInfo;
            // Two separate callbacks of the same type are passed, one for success and one for
            // failure.
            AdFreeConsentCallback onSuccess = new AdFreeConsentCallback(consentManager, this);
            AdFreeConsentCallback onFailure = new AdFreeConsentCallback(consentManager, this);
            // The requested flag is set under the status object's own lock.
            synchronized (consentInfo.lock) {
                consentInfo.requested = true;
            }
            consentInfo.infoHolder = requestParams;
            RequestLoader requester = consentInfo.loader;
            ConsentInfoTask updateTask = new ConsentInfoTask(requester, this, requestParams, onSuccess, onFailure, 3, 0);
            // The consent update runs on the loader's background executor, so onResume does not
            // wait for it.
            requester.backgroundExecutor.execute(updateTask);
            // If stored consent already allows ad requests, ads start now with the current state
            // instead of waiting for the update to finish.
            if (consentManager.consentInfo.canRequestAds()) {
                adController.onConsentUpdated(this, consentManager.getConsentState());
            }
        } else if (adController.initialized.get()) {
            // After initialization, the queued UI action runs only once the flag cleared in
            // onCreate is set again, on the activity kept by the ad controller.
            if (AppPrefs.getBoolean("ads_sdk_is_setup")) {
                MainActivity activity = adController.mainActivity;
                activity.runOnUiThread(new MainActivityAction(activity, 0));
            }
            // Every resume after initialization calls initAdSdk again with this activity.
            adController.initAdSdk(this);
        }

        AppListScreen screen = appListScreen;
        int size = screen.state.apps.size();
        AppListView appList = screen.appList;
        // The loading indicator appears only for an empty list, so returning to a filled list
        // keeps the old rows visible while the reload runs.
        if (size == 0) {
            appList.setLoading(Boolean.TRUE);
        }
        // The list is reloaded on a new thread on every resume.
        AppTask loadTask = new AppTask(14, screen);
        new Thread(loadTask).start();

        HeaderViews memoryPanel = screen.headerViews;
        // The storage panel is shown unless showMemoryStatus has been turned off; it defaults to
        // true.
        if (PreferenceManager.getDefaultSharedPreferences(instance).getBoolean("showMemoryStatus", true)) {
            memoryPanel.setVisible(true);
            TextView primaryText = memoryPanel.internalText;
            LinearLayout primaryLayout = memoryPanel.internalRow;
            TextView secondaryText = memoryPanel.externalText;
            LinearLayout secondaryLayout = memoryPanel.externalRow;
            // One thread per storage row; the internal row gets argument 1 and the external row 0.
            new Thread(new StorageInfoTask(primaryText, primaryLayout, 1)).start();
            new Thread(new StorageInfoTask(secondaryText, secondaryLayout, 0)).start();
        } else {
            memoryPanel.setVisible(false);
        }

        // Colors are read again on every resume, so a theme change made elsewhere shows once the
        // user returns.
        View view = findViewById(R.id.bottom_bar);
        view.setBackgroundColor(ThemeColors.getBackgroundColor());
        int colorFilter = ThemeColors.getIconTint();
        ((ImageView) findViewById(R.id.btnSettings)).setColorFilter(colorFilter);
        findViewById(R.id.btnSearch).setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.circle_grey : R.drawable.circle_grey_dark_theme);
        findViewById(R.id.line).setBackgroundColor(ThemeColors.getLineColor());
        findViewById(R.id.top_grey_line).setBackgroundColor(ThemeColors.getLineColor());
        // Three separator lines from the search bar and header take the same line color as the
        // main ones.
        for (Integer id : Arrays.asList(R.id.search_top_grey_line, R.id.header_top_grey_line, R.id.header_bottom_grey_line)) {
            findViewById(id).setBackgroundColor(ThemeColors.getLineColor());
        }

        AppPrefs.tintImage(memoryPanel.activity, R.id.memory_internal_icon, ThemeColors.getIconTint());
        AppPrefs.tintImage(memoryPanel.activity, R.id.memory_external_icon, ThemeColors.getIconTint());
        memoryPanel.divider.setBackgroundColor(ThemeColors.getLineColor());
        memoryPanel.internalText.setTextColor(ThemeColors.getTextColor());
        memoryPanel.externalText.setTextColor(ThemeColors.getTextColor());
        appList.applyTheme();

        // The list listener redraws its state after theming when it exists.
        if (appListScreen.listener != null) {
            appListScreen.listener.refresh();
        }

        SearchBar searchBar = screen.searchBar;
        int searchTint = ThemeColors.getIconTint();
        AppCompatActivity searchActivity = searchBar.dialogHost;
        AppPrefs.tintImage(searchActivity, R.id.search_button_icon, searchTint);
        int fieldIconTint = ThemeColors.getIconTint();
        ((ImageView) searchActivity.findViewById(R.id.search_field_icon)).setColorFilter(fieldIconTint);
        int closeTint = ThemeColors.getIconTint();
        ((ImageView) searchActivity.findViewById(R.id.search_close)).setColorFilter(closeTint);
        EditText searchField = searchBar.searchField;
        searchField.getBackground().setColorFilter(ThemeColors.getTextColor(), PorterDuff.Mode.SRC_ATOP);
        // The hint color depends on the theme: c0c0c0 for dark and 757575 otherwise.
        searchField.setHintTextColor(ThemeColors.getColorFromHex(ThemeColors.isDarkTheme() ? "c0c0c0" : "757575"));
        searchField.setTextColor(ThemeColors.getTextColor());
        searchBar.searchButton.setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.circle_grey : R.drawable.circle_grey_dark_theme);
        searchActivity.findViewById(R.id.search_top_grey_line).setBackgroundColor(ThemeColors.getLineColor());
        searchActivity.findViewById(R.id.top_grey_line).setBackgroundColor(ThemeColors.getLineColor());

        appListScreen.secondaryList.applyTheme();

        SortFooter footer = screen.footerViews;
        AppPrefs.tintImage(footer.activity, R.id.sort_icon, ThemeColors.getIconTint());
        footer.button.setBackgroundResource(ThemeColors.isDarkTheme() ? R.drawable.circle_grey : R.drawable.circle_grey_dark_theme);
        footer.label.setTextColor(ThemeColors.getTextColor());
        AppPrefs.applyWindow(getWindow());

        // Count launches that are at least 12 hours apart and report the count.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.instance.getApplicationContext());
        long openCnt = prefs.getLong("OpenCnt", 0L);
        long lastOpenTime = prefs.getLong("LastOpenTime", 0L);
        // Time is in seconds here, and 43200 seconds is 12 hours; with the last count at 1000 a
        // resume at 44200 counts, but one at 44199 does not.
        long now = System.currentTimeMillis() / 1000;
        if (now - lastOpenTime >= 43200L) {
            SharedPreferences.Editor editor = prefs.edit();
            // The count is raised before the event is chosen, so the first counted launch logs
            // one_launches and the sixth and later ones log over_five_launches.
            openCnt++;
            String event = "over_five_launches";
            if (openCnt == 0) {
                event = "zero_launches";
            } else if (openCnt == 1) {
                event = "one_launches";
            } else if (openCnt == 2) {
                event = "two_launches";
            } else if (openCnt == 3) {
                event = "three_launches";
            } else if (openCnt == 4) {
                event = "four_launches";
            } else if (openCnt == 5) {
                event = "five_launches";
            }
            Analytics.logEvent(event);
            editor.putLong("OpenCnt", openCnt);
            editor.putLong("LastOpenTime", now);
            // commit writes synchronously, so the new count and time are stored before the method
            // goes on.
            editor.commit();
        }
        // When the hint has not been shown yet it is posted to run 500 ms later; otherwise show is
        // called at once.
        ContextMenuHint hint = new ContextMenuHint(this);
        if (!AppPrefs.getBoolean("CONTEXT_MENU_HINT_SHOWED")) {
            new Handler().postDelayed(new DispatchRunnable(this, 12, hint), 500L);
        } else {
            hint.show();
        }
    }

    /**
     * The helper is paused before the superclass pause runs.
     */
    @Override
    public final void onPause() {
        prefsHelper.pause();
        super.onPause();
    }

    /**
     * Clicks on the btnSearch view go to a ButtonClickListener built with code 8 and this
     * activity.
     */
    private void enableSettingsButton() {
        findViewById(R.id.btnSearch).setOnClickListener(new ButtonClickListener(8, this));
    }

    /**
     * Request code 1 carries the result of an uninstall and code 3 the result of the app promo
     * screen.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // When RuntimeFlags.disabled is set, uninstall results are ignored entirely.
            if (!RuntimeFlags.disabled) {
                if (resultCode == RESULT_OK) {
                    Analytics.logEvent("uninstall_finished");
                } else if (resultCode == RESULT_CANCELED) {
                    Analytics.logEvent("uninstall_canceled");
                } else if (resultCode == RESULT_FIRST_USER) {
                    Analytics.logEvent("uninstall_failed");
                }

                // After a successful uninstall while online the order is promo, ad-free offer,
                // interstitial and then the file-transfer offer; each one shown returns early, so
                // at most one of the first three appears.
                if (resultCode == RESULT_OK) {
                    if (ConnectivityChecker.isOnline()) {
                        if (maybeShowAppPromo()) {
                            return;
                        }

                        boolean adFree = AppPrefs.getBoolean("ad_free");
                        long openCnt = PreferenceManager.getDefaultSharedPreferences(App.instance.getApplicationContext())
                                .getLong("OpenCnt", 0L);
                        int offerCount = AppPrefs.getInt("AdFreeOfferCnt");
                        long offerLastTime = AppPrefs.getLong("AdFreeOfferLastTime");
                        // The ad-free offer needs no purchase, OpenCnt of at least 3 and a stored
                        // offer value of at least 86400; then count 0 gives the first offer, count
                        // 1 with at least 604800 and 6 opens the second, and any count with at
                        // least 2419200 and 9 opens the repeat, so count 1, value 700000 and 5
                        // opens show nothing.
                        if (!adFree && openCnt >= 3L && offerLastTime >= 86400L) {
                            String adFreeOffer = null;
                            if (offerCount == 0) {
                                adFreeOffer = "offeringAdFree_firstTime";
                            } else if (offerCount == 1 && offerLastTime >= 604800L && openCnt >= 6L) {
                                adFreeOffer = "offeringAdFree_secondTime";
                            } else if (offerLastTime >= 2419200L && openCnt >= 9L) {
                                adFreeOffer = "offeringAdFree_again";
                            }
                            if (adFreeOffer != null) {
                                Analytics.logEvent(adFreeOffer);
                                startActivity(new Intent(this, AdFreeOfferActivity.class));
                                // Showing the offer resets InterstitialAd to 1 and stamps
                                // InterstitialAdLastTime, just as showing an interstitial does.
                                AppPrefs.putInt("InterstitialAd", 1);
                                long shownAt = AppPrefs.nowMillis();
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
                                editor.putLong("InterstitialAdLastTime", shownAt);
                                editor.commit();
                                return;
                            }
                        }

                        AdController adController = AdController.INSTANCE;
                        InterstitialLoader loader = AdLoaderHolder.INSTANCE.loader;
                        boolean shown = false;
                        if (ConnectivityChecker.isOnline()) {
                            // A second online check and the controller's permission must both pass
                            // before an interstitial is tried.
                            if (adController.isAdAllowed()) {
                                ShowableAd interstitialAd;
                                // The ad is shown only when fully loaded and no load is running;
                                // otherwise Interstitial_not_ready is logged.
                                if (!loader.loadingInProgress && (interstitialAd = loader.ad) != null) {
                                    InterstitialDismissCallback adCallback = new InterstitialDismissCallback(this, loader);
                                    LoadedInterstitialAd ad = (LoadedInterstitialAd) interstitialAd;
                                    try {
                                        RemoteAdService adService = ad.remoteService;
                                        if (adService != null) {
                                            // A RemoteException while attaching the dismiss
                                            // callback is only logged, and the ad is still shown.
                                            adService.setFullScreenCallback(new CallbackWrapper(adCallback));
                                        }
                                    } catch (RemoteException e) {
                                        AdsLog.warn("#007 Could not call remote method.", e);
                                    }
                                    loader.ad.show(this);
                                    AppPrefs.putInt("InterstitialAd", 1);
                                    long shownAt = AppPrefs.nowMillis();
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
                                    editor.putLong("InterstitialAdLastTime", shownAt);
                                    editor.commit();
                                    shown = true;
                                } else {
                                    Analytics.logEvent("Interstitial_not_ready");
                                }
                            }
                        }
                        // Each uninstall that ends without an interstitial raises InterstitialAd
                        // by one, offline too.
                        if (!shown) {
                            AppPrefs.putInt("InterstitialAd", AppPrefs.getInt("InterstitialAd") + 1);
                        }
                        if (shown) {
                            return;
                        }
                    } else {
                        AppPrefs.putInt("InterstitialAd", AppPrefs.getInt("InterstitialAd") + 1);
                    }
                    FileTransferLauncher.offer(this);
                }
            }
        } else if (requestCode == 3) {
            // Result code 100 from the promo screen opens the file-transfer app's package.
            if (resultCode == 100) {
                FileTransferLauncher.open(this, "com.example.filetransferapp");
            }
        }
    }

    /**
     * Returns true only after it has started the promo screen for request code 3; the caller then
     * stops so no other offer or ad appears.
     */
    private boolean maybeShowAppPromo() {
        // No promo for users who bought ad removal, who already have the app or whose promo has
        // already been viewed.
        if (!AppPrefs.getBoolean("ad_free") && !AppPrefs.getBoolean("FileTransferAppAlreadyInstalled") && !AppPrefs.getBoolean("FileTransferPromo_View")) {
            int offerCount = AppPrefs.getInt("FileTransferOfferCnt");
            long offerLastTime = AppPrefs.getLong("FileTransferOfferLastTime");
            // With a stored value of at least 86400, count 0 shows the first promo, count 1 needs
            // 604800 and count 2 needs 2419200; a count of 3 or more never shows it, and count 2
            // with 3000000 does.
            if (offerLastTime >= 86400L) {
                String appPromo = null;
                if (offerCount == 0) {
                    appPromo = "offeringFileTransfer_firstTime";
                } else if (offerCount == 1 && offerLastTime >= 604800L) {
                    appPromo = "offeringFileTransfer_secondTime";
                } else if (offerCount == 2 && offerLastTime >= 2419200L) {
                    appPromo = "offeringFileTransfer_again";
                }
                if (appPromo != null) {
                    Analytics.logEvent(appPromo);
                    startActivityForResult(new Intent(this, AppPromoActivity.class), 3);
                    // Like the ad-free offer, showing the promo resets InterstitialAd to 1 and
                    // records the time.
                    AppPrefs.putInt("InterstitialAd", 1);
                    long now = AppPrefs.nowMillis();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(instance).edit();
                    editor.putLong("InterstitialAdLastTime", now);
                    editor.commit();
                    return true;
                }
            }
        }
        return false;
    }
}
