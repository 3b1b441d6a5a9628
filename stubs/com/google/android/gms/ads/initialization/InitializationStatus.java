// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads.initialization;

/** Result of MobileAds.initialize; the stand-in has no mediation adapters to report on. */
public interface InitializationStatus {
}
