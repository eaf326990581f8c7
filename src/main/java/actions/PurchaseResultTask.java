/*
 * A Runnable that writes the purchase outcome into the purchase screen's text view, so it can be
 * posted to the UI thread, where view changes must happen.
 */
package actions;

import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

/**
 * Shows the outcome of a purchase flow on the purchase screen: pending, or cancelled.
 */
public final class PurchaseResultTask implements Runnable {
    public final PurchaseActivity activity;
    public final boolean pending;
    public final int kind;

    public PurchaseResultTask(PurchaseActivity activity, boolean pending, int kind) {
        this.activity = activity;
        this.pending = pending;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The flag alone chooses the message: true shows the pending string, false the cancelled
        // one.
        activity.fourthTextView.setText(pending ? R.string.purchase_pending : R.string.purchase_cancelled);
    }
}
