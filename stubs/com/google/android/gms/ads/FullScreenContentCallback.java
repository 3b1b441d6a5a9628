// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads;

/** Events of a full-screen ad (interstitial, app open); every method does nothing unless overridden. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
