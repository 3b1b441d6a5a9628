// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

/**
 * A full-screen ad shown between screens. load() answers "no fill" on the main looper unless a
 * test set MobileAds.fillForTests; a stand-in ad's show() reports showed, impression and
 * dismissed to its FullScreenContentCallback.
 */
public class InterstitialAd {
    private final MobileAds.FullScreenShow showing = MobileAds.FullScreenShow.create();
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Context, ad unit ID and request are ignored; the SDK uses them to request an ad.
        final boolean filled = MobileAds.requestFill("interstitial");
        MobileAds.postToMain(() -> {
            if (filled) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        showing.show(fullScreenContentCallback);
    }
}
