// Stand-in for the Mobile Ads SDK's MobileAds setting manager: one in-process client, its
// request configuration and the listeners waiting for initialisation.
package adsclient;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import adsconfig.RequestSettings;
import app.ads.AdRequestHolder;

public final class MobileAdsSettingManager {
    private static final MobileAdsSettingManager instance = new MobileAdsSettingManager();

    public final Object initLock = new Object();
    public final Object settingLock = new Object();
    public final List<AdRequestHolder> initListeners = new ArrayList<>();
    public final RequestSettings requestConfiguration = new RequestSettings();
    public boolean initializing;
    public boolean initialized;
    public AdsClient client;

    public static MobileAdsSettingManager getInstance() {
        return instance;
    }

    public void ensureClient(Context context) {
        if (client == null) {
            client = new AdsClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    /** Whether the client has finished initialising. */
    public boolean getInitializationStatus() {
        return client != null && client.initialized;
    }

    public void initializeInternal(Context context) {
        ensureClient(context);
        client.initialize();
    }
}
