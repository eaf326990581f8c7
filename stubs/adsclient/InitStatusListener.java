// Stand-in for the Mobile Ads SDK's initialisation listener: marks the manager initialised and
// calls back every listener that waited.
package adsclient;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdRequestHolder;

public final class InitStatusListener {
    public final MobileAdsSettingManager manager;

    public InitStatusListener(MobileAdsSettingManager manager) {
        this.manager = manager;
    }

    public void onInitializationComplete() {
        List<AdRequestHolder> waiting;
        synchronized (manager.initLock) {
            manager.initializing = false;
            manager.initialized = true;
            waiting = new ArrayList<>(manager.initListeners);
            manager.initListeners.clear();
        }
        for (AdRequestHolder holder : waiting) {
            holder.adCallback.onInitialized();
        }
    }
}
