package listeners;

import android.view.View;

import com.google.android.gms.internal.play_billing.J_2;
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
            J_2.N("FileTransferPromo_View", true);
            J_2.y("FileTransferPromo_View");
            activity.setResult(100);
        } else {
            J_2.y("FileTransferPromo_Skip");
            activity.setResult(101);
        }
        activity.finish();
    }
}
