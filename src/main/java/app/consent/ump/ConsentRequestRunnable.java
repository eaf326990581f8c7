/*
 * Completion callback that hands the consent manager's current state to the shared ad controller
 * for its activity.
 */
package app.consent.ump;

import app.ads.AdController;
import androidx.appcompat.app.AppCompatActivity;
import app.consent.api.CompletionListener;
import app.consent.ConsentState;
import app.consent.ConsentManager;

public final class ConsentRequestRunnable implements CompletionListener {

  public final ConsentManager consentManager;

  public final AppCompatActivity activity;

  public final int id;

  public ConsentRequestRunnable(ConsentManager consentManager, AppCompatActivity activity, int id) {
    this.id = id;
    this.consentManager = consentManager;
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
    ConsentState status;
    // Id 0 and every other id take the same path: read the state, then call onConsentUpdated.
    // Within this class the id changes nothing about the result.
    switch (id) {
      case 0:
        AdController controller = AdController.INSTANCE;
        status = consentManager.getConsentState();
        controller.onConsentUpdated(activity, status);
        break;
      default:
        controller = AdController.INSTANCE;
        status = consentManager.getConsentState();
        controller.onConsentUpdated(activity, status);

        break;
    }
  }
}
