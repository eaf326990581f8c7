/*
 * Reacts to the outcome of a consent flow for one activity. On an error, or when the ad_free
 * preference is set, it passes the manager's current consent state straight to the shared ad
 * controller. Otherwise it checks whether ads may already be requested. If they may, it completes
 * through a ConsentRequestRunnable. If not, it loads the cached form through the form holder,
 * giving that runnable both to the form request and to the error listener.
 */
package app.consent.ump;

import app.ads.AdController;
import app.callbacks.ErrorListener;
import androidx.appcompat.app.AppCompatActivity;
import app.consent.api.ConsentFormCallback;
import app.consent.api.ConsentListener;
import app.consent.ConsentState;
import app.consent.error.ConsentError;
import app.consent.ConsentManager;
import app.ump.FormHolder;
import app.ump.FormRequest;
import app.ump.LoadedForm;
import app.ump.UmpError;
import app.ump.UmpInstance;
import app.ump.UmpMain;

import util.AppPrefs;

public final class AdFreeConsentCallback implements ConsentListener, ConsentFormCallback {

  public final ConsentManager consentManager;

  public final AppCompatActivity activity;

  public AdFreeConsentCallback(ConsentManager consentManager, AppCompatActivity activity) {
    this.consentManager = consentManager;
    this.activity = activity;
  }

  /**
   * An error still forwards the manager's current consent state, so the ad controller is updated
   * whether or not consent gathering succeeded.
   */
  @Override
  public final void onConsentError(ConsentError consentError) {
    AdController controller = AdController.INSTANCE;
    ConsentState status = consentManager.getConsentState();
    AppCompatActivity activity = this.activity;
    controller.onConsentUpdated(activity, status);
  }

  @Override
  public final void onConsentReady() {
    // A stored ad_free flag skips the form entirely and only reports the current state.
    boolean hasPurchased = AppPrefs.getBoolean("ad_free");
    AppCompatActivity activity = this.activity;
    if (hasPurchased) {
      AdController.INSTANCE.onConsentUpdated(activity, consentManager.getConsentState());
    } else {
      // Id 1 selects the default branch of ConsentRequestRunnable.onComplete, which forwards the
      // consent state to the ad controller.
      ConsentRequestRunnable runnable = new ConsentRequestRunnable(consentManager, activity, 1);
      boolean canRequestAds =
          UmpInstance.forActivity(activity).consentStatusProvider.get().canRequestAds();
      // When ads can already be requested, no form is needed, so the runnable completes at once
      // and the form load below is skipped.
      if (canRequestAds) {
        runnable.onComplete();
        return;
      }
      FormHolder formHolder = UmpInstance.forActivity(activity).formHolderProvider.get();
      UmpMain.checkMainThread();
      FormRequest request = new FormRequest(activity, runnable);
      ErrorListener errorListener = new ErrorListener(21, runnable);
      UmpMain.checkMainThread();
      LoadedForm form = formHolder.formRef.get();
      // With no cached form, the error listener gets an error with code 3 and nothing is loaded.
      if (form == null) {
        errorListener.onError(
            new UmpError("No available form can be built.", 3).toError());
        return;
      }
      // A fresh request from the holder is given the cached form, and its component's loader runs
      // the load with the request built above and the error listener.
      FormRequest formRequest = formHolder.requestProvider.get();
      formRequest.form = form;
      formRequest.component().loaderProvider.get().load(request, errorListener);
    }
  }
}
