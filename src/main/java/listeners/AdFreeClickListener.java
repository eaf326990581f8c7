/*
 * Handles the ad-free offer screen's two buttons, logging each choice to analytics.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import analytics.Analytics;
import util.AppPrefs;
import com.lordabex.easyuninstaller.activities.AdFreeOfferActivity;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

/**
 * The ad-free offer's buttons: kind 0 opens the purchase, kind 1 closes the offer.
 */
public final class AdFreeClickListener implements View.OnClickListener {
    public final AdFreeOfferActivity activity;
    public final int kind;

    public AdFreeClickListener(AdFreeOfferActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            Analytics.logEvent("AdFreeOffer_Buy");
            // The offer is not finished here, so backing out of the purchase screen returns to it.
            activity.startActivity(new Intent(activity, PurchaseActivity.class));
        } else {
            // Skipping is saved under AdFree_Skip before the offer closes; any kind other than 0
            // takes this path.
            AppPrefs.putBoolean("AdFree_Skip", true);
            Analytics.logEvent("AdFreeOffer_Skip");
            activity.finish();
        }
    }
}
