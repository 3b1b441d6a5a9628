// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Entry point of the SDK. The stand-in talks to no ad service: every load answers "no fill" on the
 * main looper. A test may set {@link #fillForTests} so that loads succeed and the show paths run.
 */
public class MobileAds {

    /** Test switch: true makes every load succeed with a stand-in ad; false (default) reports no fill. */
    public static volatile boolean fillForTests = false;

    /**
     * The formats of the ad loads asked for since start or the last reset, in order ("banner",
     * "interstitial", "app_open"), for tests.
     */
    public static final List<String> requestedFormats = Collections.synchronizedList(new ArrayList<>());

    /** Number of full-screen ads shown since start or the last reset. */
    public static volatile int shownAds = 0;

    private MobileAds() {
    }

    /**
     * Does no setup, and with a null listener does nothing at all; the SDK's initialize starts its
     * setup either way.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        postToMain(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /** Tests call this between cases: no fill again and counters back to 0. */
    public static void resetForTests() {
        fillForTests = false;
        requestedFormats.clear();
        shownAds = 0;
    }

    // ---- stand-in internals, shared by the ad classes of the subpackages ----

    /** Counts one load of the given format and tells whether it is filled. */
    public static synchronized boolean requestFill(String format) {
        requestedFormats.add(format);
        return fillForTests;
    }

    public static synchronized void countShown() {
        shownAds++;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    public static void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Runs a full-screen ad's show sequence (showed, impression, dismissed) for the ad classes. */
    public static final class FullScreenShow {
        private boolean shown;

        private FullScreenShow() {
        }

        public static FullScreenShow create() {
            return new FullScreenShow();
        }

        /**
         * A stand-in ad is shown at most once and is "closed" at once: the callback hears showed and
         * impression, then dismissed, all posted on the main looper. A second show fails.
         */
        public void show(final FullScreenContentCallback callback) {
            final boolean again = shown;
            shown = true;
            if (!again) {
                countShown();
            }
            postToMain(() -> {
                if (callback == null) {
                    return;
                }
                if (again) {
                    callback.onAdFailedToShowFullScreenContent(
                            new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                    return;
                }
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
                callback.onAdDismissedFullScreenContent();
            });
        }
    }
}
