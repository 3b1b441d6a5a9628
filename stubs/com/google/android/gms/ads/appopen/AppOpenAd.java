// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/**
 * A full-screen ad shown when the app opens or returns to the foreground. load() answers "no fill"
 * on the main looper unless a test set MobileAds.fillForTests; a stand-in ad's show() reports
 * showed, impression and dismissed to its FullScreenContentCallback.
 */
public class AppOpenAd {
    private final MobileAds.FullScreenShow showing = MobileAds.FullScreenShow.create();
    private FullScreenContentCallback fullScreenContentCallback;

    private AppOpenAd() {
    }

    /** The orientation overload (orientation: 1 portrait, 2 landscape). */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, AppOpenAdLoadCallback loadCallback) {
        // Context, ad unit ID, request and orientation are ignored; the SDK requests an ad for
        // that unit.
        final boolean filled = MobileAds.requestFill("app_open");
        MobileAds.postToMain(() -> {
            if (filled) {
                loadCallback.onAdLoaded(new AppOpenAd());
            } else {
                loadCallback.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        showing.show(fullScreenContentCallback);
    }

    /** Result of AppOpenAd.load. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
