// Stand-in for the Mobile Ads SDK's initialisation on an executor (kind 0 background, 1 worker).
package adsclient;

import android.content.Context;

public final class InitRunnable implements Runnable {
    public final MobileAdsSettingManager manager;
    public final Context context;
    public final int kind;

    public InitRunnable(MobileAdsSettingManager manager, Context context, int kind) {
        this.manager = manager;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.initializeInternal(context);
    }
}
