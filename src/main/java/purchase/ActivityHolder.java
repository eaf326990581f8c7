/*
 * Wraps a PurchaseActivity so it can be passed where a Runnable is expected; running it only
 * finishes that activity, and the public field still gives callers the screen itself.
 */
package purchase;

import com.lordabex.easyuninstaller.activities.PurchaseActivity;

/**
 * The purchase screen as the billing manager and its back arrow reach it; running it closes it.
 */
public final class ActivityHolder implements Runnable {
    public final PurchaseActivity activity;

    public ActivityHolder(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
