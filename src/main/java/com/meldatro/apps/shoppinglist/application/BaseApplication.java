/*
 * Application class that sets up ads, theming, Koin, multidex and image-cache trimming for the
 * process, and decides when an app open ad is shown. onCreate wires these up in order and
 * registers the object for two kinds of events. Per-activity callbacks record the started activity
 * in currentActivity, and process lifecycle events make onStart the foreground trigger. Both
 * tryShowAppOpenAd and onStart step one stored counter, RANDOM_OPEN_AD_COUNT, through
 * shouldShowRandomAd, and launchCounted stops one launch from stepping it twice. AppOpenAdManager
 * holds the loaded ad and its loading, showing and load-time state, and starts a new load whenever
 * a show ends or fails.
 */
package com.meldatro.apps.shoppinglist.application;

import process.ProcessHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import theme.ThemeManager;

import logging.AppLogger;

import config.AdConfig;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.appopen.AppOpenAd;

import common.utils.AppUtils;

import com.google.android.gms.ads.initialization.InitializationStatus;

import org.koin.android.ext.koin.KoinExtKt;
import kotlin.collections.CollectionsKt;
import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.module.Module;
import di.DatabaseModule;
import di.ViewModelModule;

import androidx.multidex.MultiDex;

import java.util.Date;

public final class BaseApplication extends Application implements DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks {

    //// App Open AD ///////////////////////////////////////////////////////////////////////////////
    public AppOpenAdManager appOpenAdManager;

    /**
     * Called once the ad step is over: after dismissal, after a failed show, or at once when an ad
     * is already showing or none is ready.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Holds at most one AppOpenAd in appOpenAd. Its flags let loadAd skip duplicate requests and
     * let showAdIfAvailable and onActivityStarted see that a show is in progress.
     */
    public final class AppOpenAdManager {

        public AppOpenAd appOpenAd;
        public boolean isLoadingAd;
        public boolean isShowingAd;
        /**
         * Milliseconds from Date at the last successful load. It is 0 before that, which is
         * harmless because appOpenAd is still null then.
         */
        public long loadTime;

        /**
         * Age is now minus loadTime, compared strictly against numHours times 3,600,000. For 4
         * hours the limit is 14,400,000 ms: an ad loaded 3 hours ago (10,800,000 ms) passes, and
         * one loaded exactly 4 hours ago does not.
         */
        public final boolean wasLoadedWithin(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000L;
            return dateDifference < numMilliSecondsPerHour * numHours;
        }

        /**
         * An ad older than four hours is not cleared here, but it no longer counts, so loadAd will
         * fetch a replacement over it.
         */
        public final boolean isAdAvailable() {
            return this.appOpenAd != null && this.wasLoadedWithin(4L);
        }

        public final boolean isShowingAd() {
            return this.isShowingAd;
        }

        public final void loadAd(@NonNull final Context context) {
            // Returns early while a request is in flight or a fresh ad is held, so repeated calls
            // start at most one request.
            if (isLoadingAd || this.isAdAvailable()) {
                return;
            }

            // Cleared in both load callbacks, on success and on failure, so a failed load does not
            // block the next attempt.
            this.isLoadingAd = true;

            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    AppOpenAdManager.this.appOpenAd = ad;
                    AppOpenAdManager.this.isLoadingAd = false;
                    AppOpenAdManager.this.loadTime = (new Date()).getTime();
                    AppLogger.Companion.log("onAdLoaded.");
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    AppOpenAdManager.this.isLoadingAd = false;
                    AppLogger.Companion.log("onAdFailedToLoad: " + loadAdError.getMessage());
                }
            };

            String appOpenAdUnitId = AppUtils.Companion.getString(context, "admob_app_open_ad_unitId");

            int appOpenAdOrientation = 1;
            AppOpenAd.load(context, appOpenAdUnitId, request, appOpenAdOrientation, loadCallback);
        }

        public final void showAdIfAvailable(@NonNull final Activity activity, @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
            // The showing ad is this call's turn: the caller is told the ad step is done.
            if (isShowingAd) {
                AppLogger.Companion.log("The app open ad is already showing.");
                onShowAdCompleteListener.onShowAdComplete();
                return;
            }

            // With no fresh ad, the caller is released at once and a load starts for a later
            // attempt; this call never waits for a load.
            if (!this.isAdAvailable()) {
                AppLogger.Companion.log("The app open ad is not ready yet.");
                onShowAdCompleteListener.onShowAdComplete();
                loadAd(activity);
                return;
            }

            AppLogger.Companion.log("Will show ad.");

            // Dismissal and a failed show end the same way, in this order: the ad is dropped, the
            // showing flag is cleared, the caller is released, and a new load starts.
            // onAdShowedFullScreenContent only logs.
            this.appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    AppOpenAdManager.this.appOpenAd = null;
                    AppOpenAdManager.this.setShowingAd(false);
                    AppLogger.Companion.log("onAdDismissedFullScreenContent.");
                    onShowAdCompleteListener.onShowAdComplete();
                    AppOpenAdManager.this.loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    AppOpenAdManager.this.appOpenAd = null;
                    AppOpenAdManager.this.setShowingAd(false);
                    AppLogger.Companion.log("onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    onShowAdCompleteListener.onShowAdComplete();
                    AppOpenAdManager.this.loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    AppLogger.Companion.log("onAdShowedFullScreenContent.");
                }
            });
            // Raised before show, so an activity started while the ad is up is not recorded as
            // currentActivity.
            this.isShowingAd = true;
            this.appOpenAd.show(activity);
        }

        public final void setShowingAd(boolean showingAd) {
            this.isShowingAd = showingAd;
        }

        /**
         * For callers with nothing to resume afterwards; the no-op listener absorbs the completion
         * call.
         */
        public final void showAd(@NonNull Activity activity) {
            this.showAdIfAvailable(activity, new EmptyShowAdCompleteListener());
        }
    }

    /**
     * The last activity started while no app open ad was showing. onStart shows the foreground ad
     * on it, and it is null until the first activity starts.
     */
    public Activity currentActivity;

    /**
     * Set when SplashActivity has counted this launch (tryShowAppOpenAd); the foreground event of
     * the same launch then does not count it again. Cleared once an activity resumes.
     */
    private boolean launchCounted;

    /** The running application, set in onCreate (core.AppInfo reads it). */
    private static BaseApplication instance;

    @Nullable
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(@NonNull Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // application setup begins.
        MultiDex.install(this);
    }

    public static final void onInitializationComplete(@NonNull InitializationStatus it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);

        AppLogger.Companion.log("DEBUG false");

        // MobileAds.initialize runs asynchronously. Its callback only hands the status to
        // onInitializationComplete, and nothing here waits for it.
        MobileAds.initialize(this, status -> onInitializationComplete(status));
        // The saved theme name falls back to "default" when nothing is stored, and again if the
        // read returns null.
        String themePref = AppUtils.Companion.getString(this, "THEME_PREF", "default");
        AppLogger.Companion.log("themePref : " + themePref);
        ThemeManager.INSTANCE.setTheme(themePref != null ? themePref : "default");

        // Starts Koin with the application context and the database and view model modules. This
        // must happen before any component asks Koin for a dependency.
        DefaultContextExtKt.startKoin(new Function1() {
            @Override
            public Object invoke(Object arg) {
                this.invoke((KoinApplication) arg);
                return Unit.INSTANCE;
            }

            public final void invoke(@NonNull KoinApplication $this$startKoin) {
                Intrinsics.checkNotNullParameter($this$startKoin, "$this$startKoin");
                KoinExtKt.androidContext($this$startKoin, BaseApplication.this);
                $this$startKoin.modules(CollectionsKt.listOf(new Module[]{DatabaseModule.module(), ViewModelModule.module()}));
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ProcessHelper.init(this);
        }

        // Makes onStart and onStop below fire when the whole app enters or leaves the foreground,
        // not per activity.
        ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(this);

        // Initialize the AppOpenAdManager.
        this.appOpenAdManager = new AppOpenAdManager();
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // If onStart did not use up the flag, clearing it here means the next return to the
        // foreground steps the counter again.
        this.launchCounted = false;
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Track the started activity only while no app open ad is showing.
        if (!this.appOpenAdManager.isShowingAd()) {
            this.currentActivity = activity;
        }

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    /**
     * Reads the stored count for startedKey (1 when none is stored) and returns true when the
     * count is a multiple of the interval. It stores count plus one whatever the result. With an
     * interval of 3, successive calls read 1, 2, 3, 4 and return false, false, true, false. An
     * interval of 0 would throw ArithmeticException from the modulo.
     */
    public final boolean shouldShowRandomAd(@NonNull Context context, @NonNull String startedKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(startedKey, "key");
        int randomOpenCount = AppUtils.Companion.getInt(context, startedKey, 1);
        AppLogger.Companion.log("randomOpenCount : " + randomOpenCount + ", randomInterstitialCount % 5 : " + (randomOpenCount % AdConfig.INSTANCE.randomInterstitialInterval()));
        boolean isShow = randomOpenCount % AdConfig.INSTANCE.randomInterstitialInterval() == 0;
        AppUtils.Companion.putInt(context, startedKey, randomOpenCount + 1);
        return isShow;
    }

    /**
     * Steps the shared counter and marks the launch as counted whether or not an ad is due. When
     * it returns false the listener is never called, so the caller must continue on its own. When
     * it returns true, showAdIfAvailable calls the listener, at once if no ad is ready.
     */
    public final boolean tryShowAppOpenAd(@NonNull Activity activity, @NonNull OnShowAdCompleteListener onShowAdCompleteListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(onShowAdCompleteListener, "onShowAdCompleteListener");
        boolean showAd = this.shouldShowRandomAd(activity, "RANDOM_OPEN_AD_COUNT");
        this.launchCounted = true;
        if (showAd) {
            AppOpenAdManager manager = this.appOpenAdManager;
            // Reached only if onCreate has not assigned the manager; the Kotlin helper throws
            // instead of letting a null be used.
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
            }
            manager.showAdIfAvailable(activity, onShowAdCompleteListener);
        }

        return showAd;
    }

    //// Default Lifecycle Observer /////////////////////////////////////////////////////////////////

    /**
     * Logs a message when the application is created.
     *
     * This function is an override from the DefaultLifecycleObserver interface. It's called
     * when the application is created and logs a message indicating this.
     *
     * @param owner The LifecycleOwner object that owns the application's lifecycle.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AppLogger.Companion.log("DefaultLifecycleObserver onCreate");
    }

    /**
     * This method is called when the application is in the foreground.
     *
     * It logs that the application has started. Then, if a current activity is known and the
     * random open counter allows it, it shows an app open advertisement on that activity.
     *
     * @param owner The lifecycle owner of the application.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AppLogger.Companion.log("DefaultLifecycleObserver onStart (App in foreground)");
        // Show the ad (if available) when the app moves to foreground.
        Activity activity = currentActivity;
        // A launch through SplashActivity has been counted there already.
        if (launchCounted) {
            launchCounted = false;
            return;
        }
        // With no started activity there is nothing to show the ad on, and the counter is left
        // unchanged.
        if (activity != null) {
            boolean showRandomAd = shouldShowRandomAd(activity, "RANDOM_OPEN_AD_COUNT");
            if (showRandomAd) {
                AppOpenAdManager manager = appOpenAdManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("appOpenAdManager");
                }

                // If no ad is ready, showAd starts a load, so an ad may be available at the next
                // foreground event.
                manager.showAd(activity);
            }
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    /**
     * Logs a message when the application is stopped
     * (the application is no longer in the foreground).
     *
     * @param owner The application's lifecycle owner.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AppLogger.Companion.log("DefaultLifecycleObserver onStop (App in background)");
    }

    /**
     * This method is called when the application is destroyed.
     *
     * It logs that the onDestroy method has been called.
     *
     * @param owner The LifecycleOwner that this observer is registered with.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        AppLogger.Companion.log("DefaultLifecycleObserver onDestroy");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level on so Glide trims its memory caches for that level.
        Glide.get(this).trimMemory(level);
    }

}
