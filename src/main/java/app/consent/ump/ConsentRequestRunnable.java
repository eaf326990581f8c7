package app.consent.ump;

import app.ads.AdController;
import androidx.appcompat.app.AppCompatActivity;
import app.consent.api.CompletionListener;
import app.consent.ConsentState;
import app.graphics.IconTinter;

public final class ConsentRequestRunnable implements CompletionListener {

  public final IconTinter helper;

  public final AppCompatActivity activity;

  public final int id;

  public ConsentRequestRunnable(IconTinter helper, AppCompatActivity activity, int id) {
    this.id = id;
    this.helper = helper;
    this.activity = activity;
  }

  @Override
  public final void onComplete() {
    ConsentState status;
    int id = this.id;
    AppCompatActivity activity = this.activity;
    IconTinter helper = this.helper;
    // Both cases do the same work, so id does not change the outcome. Completion always passes the
    // current details to AdController.INSTANCE for this activity.
    switch (id) {
      case 0:
        helper.getClass();
        AdController controller = AdController.INSTANCE;
        status = helper.getTintedDrawable();
        controller.onConsentUpdated(activity, status);
        break;
      default:
        helper.getClass();
        controller = AdController.INSTANCE;
        status = helper.getTintedDrawable();
        controller.onConsentUpdated(activity, status);

        break;
    }
  }
}
