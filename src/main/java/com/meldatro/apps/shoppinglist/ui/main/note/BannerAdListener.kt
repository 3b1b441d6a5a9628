/*
 * Logs the AdMob banner's load, failure, impression, open, click and close callbacks at debug
 * level through Timber, after calling the base AdListener. It changes no state and is attached to
 * the banner that NoteViewerFragment builds.
 */
package com.meldatro.apps.shoppinglist.ui.main.note

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import timber.log.Timber

class BannerAdListener : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()

        Timber.d("onAdClicked")
    }

    override fun onAdClosed() {
        super.onAdClosed()
        Timber.d("onAdClosed")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        Timber.d("onAdFailedToLoad")

    }

    override fun onAdImpression() {
        super.onAdImpression()
        Timber.d("onAdImpression")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        Timber.d("onAdOpened")
    }

    override fun onAdLoaded() {

        super.onAdLoaded()
        Timber.d("onAdLoaded")
    }
}
