/*
 * Closes the promo screen from either button, recording the choice in analytics and as the
 * activity result for the screen that started it.
 */
package listeners;

import android.view.View;

import analytics.Analytics;
import util.AppPrefs;
import com.lordabex.easyuninstaller.activities.AppPromoActivity;

/**
 * The promo's buttons: kind 0 confirms (result 100, the promo counts as seen), kind 1 skips
 * (result 101).
 */
public final class AppPromoClickListener implements View.OnClickListener {
    public final AppPromoActivity activity;
    public final int kind;

    public AppPromoClickListener(AppPromoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            // Only confirming marks the promo as viewed; a skip leaves the saved flag as it was.
            AppPrefs.putBoolean("FileTransferPromo_View", true);
            Analytics.logEvent("FileTransferPromo_View");
            activity.setResult(100);
        } else {
            Analytics.logEvent("FileTransferPromo_Skip");
            activity.setResult(101);
        }
        // setResult comes before finish so the caller's onActivityResult receives the code.
        activity.finish();
    }
}
