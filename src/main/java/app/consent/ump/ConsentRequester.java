/*
 * Starts the consent step for an activity and decides how the consent form is shown. Each path
 * either posts a ResultRunnable with a result code to the main handler or shows the form. Both
 * carry a ConsentRequestRunnable that forwards the shared manager's state to the ad controller.
 * When a form is required but not cached, it may also start one background retry through the
 * status's loader, guarded by the status lock and the retry flag.
 */
package app.consent.ump;

import androidx.appcompat.app.AppCompatActivity;
import app.compat.CompatCallback;
import app.compat.ResultCallback;
import app.consent.api.ConsentInfoHolder;
import app.consent.api.RequestStatus;
import app.consent.ConsentManager;
import app.requests.RequestLoader;
import app.ump.ConsentStatus;
import app.ump.FormHolder;
import app.ump.FormLoader;
import app.ump.FormUsedTask;
import app.ump.ResultRunnable;
import app.ump.UmpInstance;
import app.ump.UmpMain;
import app.util.ConsentInfoTask;

import android.util.Log;

public abstract class ConsentRequester {
  /**
   * One manager shared by all calls, so every runnable created here reads the same consent state.
   */
  public static final ConsentManager consentManager = new ConsentManager(21);

  public static void requestConsentInfo(AppCompatActivity activity) {
    ConsentRequestRunnable requestRunnable = new ConsentRequestRunnable(consentManager, activity, 0);

    FormHolder holder = UmpInstance.forActivity(activity).formHolderProvider.get();
    UmpMain.checkMainThread();
    ConsentStatus status = UmpInstance.forActivity(activity).consentStatusProvider.get();
    // With no consent status available, code 0 is posted and nothing else happens.
    if (status == null) {
      UmpMain.handler.post(new ResultRunnable(requestRunnable, 0));
      return;
    }
    // Form not cached and consent still required: code 1 is posted at once, then a retry is
    // considered.
    if (status.formCache.formRef.get() == null
        && status.getRequirementStatus() != RequestStatus.NOT_REQUIRED) {
      UmpMain.handler.post(new ResultRunnable(requestRunnable, 1));
      if (status.consentInfoUpdateHasBeenCalled()) {
        boolean dispatched;
        // The retry flag is read under the status lock. Only when no retry is running is the flag
        // set and a ConsentInfoTask queued on the loader's background executor.
        synchronized (status.lock) {
          dispatched = status.retryInProgress;
        }
        if (!dispatched) {
          status.setRetryRequestInProgress(true);
          ConsentInfoHolder infoHolder = status.infoHolder;
          ResultCallback listener = new ResultCallback(24, status);
          CompatCallback onFailureListener = new CompatCallback(28, status);
          RequestLoader loader = status.loader;
          ConsentInfoTask task =
              new ConsentInfoTask(loader, activity, infoHolder, listener, onFailureListener, 3, 0);
          loader.backgroundExecutor.execute(task);
          return;
        }
      }
      // Reached when the info update was never called or a retry is already running; no retry is
      // started.
      Log.w(
          "UserMessagingPlatform",
          "Retry request is not executed. consentInfoUpdateHasBeenCalled="
              + status.consentInfoUpdateHasBeenCalled()
              + ", retryRequestIsInProgress="
              + status.retryRequestIsInProgress());
    } else if (status.getRequirementStatus() == RequestStatus.NOT_REQUIRED) {
      // Consent not required: code 2 is posted and no form is shown.
      UmpMain.handler.post(new ResultRunnable(requestRunnable, 2));
    } else {
      FormLoader formLoader = (FormLoader) holder.loaderRef.get();
      // Form required and cached but no loader available: code 3 is posted.
      if (formLoader == null) {
        UmpMain.handler.post(new ResultRunnable(requestRunnable, 3));
        return;
      }
      formLoader.show(activity, requestRunnable);
      // After the form is shown, a FormUsedTask runs on the holder's executor.
      FormUsedTask taskWrapper = new FormUsedTask(26, holder);
      holder.executor.execute(taskWrapper);
    }
  }
}
