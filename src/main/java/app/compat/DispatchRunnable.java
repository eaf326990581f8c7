/*
 * Runs one of several small deferred jobs, chosen by kind, on whatever thread executes it. Target
 * and argument are cast to the types each kind expects, so a mismatched pair fails with
 * ClassCastException. The kinds cover serial-queue hand-off, typeface and job callbacks, one-time
 * value provision, lazy set insertion, thread setup, callable completion, an app list refresh with
 * a one-time size report, a one-time hint dialog, purchase detail display and ads SDK setup. Any
 * kind without its own case, including 2 and 8, falls to the ads setup branch.
 */
package app.compat;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.lordabex.easyuninstaller.App;
import com.lordabex.easyuninstaller.R;
import com.lordabex.easyuninstaller.activities.PurchaseActivity;

import app.ads.AdRequestHolder;
import app.list.AppListScreen;
import app.list.ListState;

import adsclient.AdapterFactory;
import adsclient.ClientConfig;
import adsclient.InitRunnable;
import adsclient.InitStatusListener;
import adsclient.MobileAdsSettingManager;
import adsclient.RequestConfigurationParcel;
import adsconfig.AdsFlags;
import adsconfig.RequestSettings;
import adsconfig.ThreadFlag;
import androidx.appcompat.app.AppCompatActivity;
import app.tasks.SetupCallback;
import adsutil.AdsExecutors;
import adsutil.AdsLog;
import callbacks.DialogCallback;
import components.DeferredProvider;
import components.LazySet;
import core.DeferredHandler;
import app.util.UiUtils;
import executors.PriorityThreadFactory;
import fonts.TypefaceCallback;
import futures.ResultFuture;
import inject.ValueProvider;
import analytics.Analytics;
import util.AppPrefs;
import strictmode.StrictModeViolation;
import tasks.CompletionSource;
import model.ProductInfo;

import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

public final class DispatchRunnable implements Runnable
	{
		public final int kind;
		public final Object target;
		public final Object argument;

		public DispatchRunnable(Object target, int kind, Object argument)
		{
			this.kind = kind;
			this.target = target;
			this.argument = argument;
		}

		/**
		 * Installs a ValueProvider into a DeferredProvider exactly once; a second call finds the
		 * delegate no longer EMPTY and throws. The pending handler is taken and cleared under the
		 * provider's lock but called outside it.
		 */
		private final void provideValue()
		{
			DeferredProvider deferredProvider = (DeferredProvider)this.target;
			ValueProvider valueProvider = (ValueProvider)this.argument;
			if (deferredProvider.delegate != DeferredProvider.EMPTY)
			{
				throw new IllegalStateException("provide() can be called only once.");
			}
			else
			{
				DeferredHandler handler;
				synchronized (deferredProvider)
				{
					handler = deferredProvider.handler;
					deferredProvider.handler = null;
					deferredProvider.delegate = valueProvider;
				}

				// Hands the value to the pending handler; throws NullPointerException if none was pending.
				handler.handle(valueProvider);
			}
		}

		/**
		 * Works under the set's lock. Once the values exist, the provider's value is fetched
		 * immediately, still inside the lock, and added directly to the values set.
		 */
		private final void addToLazySet()
		{
			LazySet lazySet = (LazySet)this.target;
			ValueProvider provider = (ValueProvider)this.argument;
			Object obj = provider;
			synchronized (lazySet)
			{
				// Until the values are materialized, the provider itself is stored.
				Set targetSet;
				if (lazySet.values == null)
				{
					targetSet = lazySet.pendingProviders;
				}
				else
				{
					targetSet = lazySet.values;
					obj = provider.get();
				}
				targetSet.add(obj);
			}
		}

		@Override
		public final void run()
		{
			switch (this.kind)
			{
				case 0:
					SerialExecutor serialExecutor = (SerialExecutor)this.target;
					final Runnable command = (Runnable)this.argument;
					// The finally block hands the queue to the next task even when this one
					// throws, so one failing command cannot stall the SerialExecutor.
					try
					{
						command.run();
					}
					finally
					{
						serialExecutor.scheduleNext();
					}
					return;
				case 1:
					TypefaceCallback typefaceCallback = (TypefaceCallback)this.target;
					Typeface typeface = (Typeface)this.argument;
					typefaceCallback.onTypefaceReady(typeface);
					break;
				case 3:
					String fragmentName = (String)this.target;
					StrictModeViolation violation = (StrictModeViolation)this.argument;

					// Logs the violation and then rethrows it, so it propagates out of run().
					Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
					throw violation;
				case 4:
					ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer)this.target;
					Context context = (Context)this.argument;
					Handler handler;
					// From Android P an asynchronous handler is used, whose messages are not held
					// behind synchronization barriers.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
					{
						handler = Handler.createAsync(Looper.getMainLooper());
					}
					else
					{
						handler = new Handler(Looper.getMainLooper());
					}
					// nextInt(1000) gives 0 to 999, so the posted work runs between 5000 and 5999
					// ms later on the main looper.
					int nextInt = new Random().nextInt(Math.max(1000, 1));
					Runnable runnable = new ContextRunnable(context, 1);
					handler.postDelayed(runnable, nextInt + 5000);
					break;
				case 5:
					JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService)this.target;
					JobParameters jobParameters = (JobParameters)this.argument;
					jobInfoSchedulerService.jobFinished(jobParameters, false);
					break;
				case 6:
					provideValue();
					break;
				case 7:
					addToLazySet();
					return;
				case 9:
					PriorityThreadFactory threadFactory = (PriorityThreadFactory)this.target;
					final Runnable task = (Runnable)this.argument;
					// Thread priority and the optional StrictMode policy are applied to the
					// current thread before the task runs, so they stay in effect for the task and
					// for anything run later on that thread.
					android.os.Process.setThreadPriority(threadFactory.priority);
					final StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
					if (threadPolicy != null)
					{
						StrictMode.setThreadPolicy(threadPolicy);
					}
					task.run();
					return;
				case 10:
					Callable callable = (Callable)this.target;
					CompletionSource taskCompletionSource = (CompletionSource)this.argument;
					// Either outcome settles the future: with the call's result on success, or
					// with the thrown Exception otherwise. Errors are not caught.
					try
					{
						Object callResult = callable.call();
						ResultFuture future = taskCompletionSource.future;
						future.complete(callResult);
					}
					catch (Exception exception)
					{
						ResultFuture future = taskCompletionSource.future;
						future.completeExceptionally(exception);
					}
					break;
				case 11:
					AppListScreen appListScreen = (AppListScreen)this.target;
					List apps = (List)this.argument;
					ListState listState = appListScreen.state;
					// The shared list is replaced in place, then loading is switched off and the
					// screen is refreshed.
					listState.apps.clear();
					listState.apps.addAll(apps);
					appListScreen.appList.setLoading(Boolean.FALSE);
					appListScreen.refresh();
					int appsCnt = listState.apps.size();
					boolean reported;
					SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.instance.getApplicationContext());
					// The flag is written before the event is logged, so the size bucket is
					// reported at most once while that preference is kept.
					reported = sharedPreferences.getBoolean("appsCntAnalysis", false);
					if (!reported)
					{
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("appsCntAnalysis", true);
						editor.commit();
					}
					if (!reported)
					{
						// The buckets are half-open ranges. For example, 120 apps fall in the 100
						// to 150 range, and 500 or more fall in the last one.
						String bucket = appsCnt < 50 ? "cnt_50" :
								appsCnt >= 50 && appsCnt < 100 ? "lol_50_cnt_100" :
										appsCnt >= 100 && appsCnt < 150 ? "lol_100_cnt_150" :
												appsCnt >= 150 && appsCnt < 200 ? "lol_150_cnt_200" :
														appsCnt >= 200 && appsCnt < 250 ? "lol_200_cnt_250" :
																appsCnt >= 250 && appsCnt < 300 ? "lol_250_cnt_300" :
																		appsCnt >= 300 && appsCnt < 400 ? "lol_300_cnt_400" :
																				appsCnt >= 400 && appsCnt < 500 ? "lol_400_cnt_500" :
																						"lol_500_cnt";
						Analytics.logEvent(bucket);
					}
					return;
				case 12:
					AppCompatActivity activity = (AppCompatActivity)this.target;
					DialogCallback listener = (DialogCallback)this.argument;
					SharedPreferences hintPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
					// The hint is shown only while its preference is unset; the flag is then
					// written through AppPrefs.
					if (!hintPrefs.getBoolean("CONTEXT_MENU_HINT_SHOWED", false))
					{
						Analytics.logEvent("CONTEXT_MENU_HINT_SHOWED");
						String title = activity.getString(R.string.hint_title);
						String message = activity.getString(R.string.hint_message);
						UiUtils.showMessage(activity, title, message, listener);
						AppPrefs.putBoolean("CONTEXT_MENU_HINT_SHOWED", true);
					}
					return;
				case 13:
					PurchaseActivity purchaseActivity = (PurchaseActivity)this.target;
					ProductInfo purchaseDetails = (ProductInfo)this.argument;
					// A null product means the details could not be loaded, so the spinner is
					// hidden and the fallback text is shown instead.
					if (purchaseDetails == null)
					{
						Analytics.logEvent("IAP_FailedToFetchPurchaseDetails1");
						purchaseActivity.progressBar.setVisibility(View.GONE);
						purchaseActivity.hiddenTextView.setVisibility(View.VISIBLE);
					}
					else
					{
						TextView textView = purchaseActivity.firstTextView;
						String productTitle = String.valueOf(purchaseDetails.title);
						// Text from the first '(' onward is cut, e.g. 'Pro (Store)' becomes 'Pro
						// '. A '(' at index 0, or no '(' at all, leaves the title whole.
						int bracketIndex = productTitle.indexOf("(");
						if (bracketIndex > 0)
						{
							productTitle = productTitle.substring(0, bracketIndex);
						}
						textView.setText(productTitle);
						purchaseActivity.secondTextView.setText(purchaseDetails.description);
						purchaseActivity.thirdTextView.setText(purchaseActivity.getString(R.string.price) + ": " + purchaseDetails.price);
						purchaseActivity.loadingLayout.setVisibility(View.GONE);
						purchaseActivity.contentLayout.setVisibility(View.VISIBLE);
						Analytics.logEvent("IAP_PurchaseDetailsShown");
					}
					break;
				default:
					Context appContext = (Context)this.target;
					SetupCallback adSDKInitListener = (SetupCallback)this.argument;
					AdRequestHolder adRequestHolder = new AdRequestHolder(adSDKInitListener);
					MobileAdsSettingManager settingManager = MobileAdsSettingManager.getInstance();
					Object initLock = settingManager.initLock;
					// Under initLock only one caller starts setup. Later callers only queue their
					// listener while setup is running, and once it is done they are notified at
					// once without reinitializing.
					synchronized (initLock)
					{
						if (settingManager.initializing)
						{
							settingManager.initListeners.add(adRequestHolder);
							return;
						}
						else if (settingManager.initialized)
						{
							settingManager.getInitializationStatus();
							AppPrefs.putBoolean("ads_sdk_is_setup", true);
							Analytics.logEvent("initAdSDK_finish");
							adSDKInitListener.onInitialized();
							return;
						}
						settingManager.initializing = true;
						settingManager.initListeners.add(adRequestHolder);
					}
					if (appContext == null)
					{
						throw new IllegalArgumentException("Context cannot be null.");
					}
					synchronized (settingManager.settingLock)
					{
						// A RemoteException while creating the client or registering listeners is
						// only logged, and setup continues to the flag load and the init dispatch.
						try
						{
							settingManager.ensureClient(appContext);
							settingManager.client.registerInitListener(new InitStatusListener(settingManager));
							settingManager.client.setAdapterFactory(new AdapterFactory());
							RequestSettings requestConfiguration = settingManager.requestConfiguration;
							// The request configuration is pushed only when the child-directed or
							// under-age tag differs from -1.
							if (requestConfiguration.childDirectedTag != -1 || requestConfiguration.underAgeTag != -1)
							{
								try
								{
									settingManager.client.setRequestConfiguration(new RequestConfigurationParcel(requestConfiguration));
								}
								catch (RemoteException configException)
								{
									AdsLog.error("Unable to set request configuration parcel.", configException);
								}
							}
						}
						catch (RemoteException initException)
						{
							AdsLog.warn("MobileAdsSettingManager initialization failed", initException);
						}
						AdsFlags.load(appContext);
						// Initialization goes to the background executor, or else to the worker
						// executor, when the matching thread flag and the bg-thread config flag
						// are both set. Otherwise it runs on the calling thread while settingLock
						// is held.
						if (ThreadFlag.BACKGROUND.get() && ClientConfig.instance.flags.get(AdsFlags.INIT_ON_BG_THREAD))
						{
							AdsLog.debug("Initializing on bg thread");
							AdsExecutors.background.execute(new InitRunnable(settingManager, appContext, 0));
						}
						else if (ThreadFlag.WORKER.get() && ClientConfig.instance.flags.get(AdsFlags.INIT_ON_BG_THREAD))
						{
							AdsExecutors.worker.execute(new InitRunnable(settingManager, appContext, 1));
						}
						else
						{
							AdsLog.debug("Initializing on calling thread");
							settingManager.initializeInternal(appContext);
						}
					}
					return;
				}
		}
	}
