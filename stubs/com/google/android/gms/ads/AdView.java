// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A banner view. It can be added to any layout; like the real view it reserves the banner's size
 * once one is set. The stand-in never shows ad content: each loadAd answers the listener with
 * "no fill" (or, when a test set MobileAds.fillForTests, with loaded and impression).
 */
public class AdView extends ViewGroup {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Nothing is checked here; the SDK's loadAd throws IllegalStateException when the ad size or
     * ad unit ID is unset.
     */
    public void loadAd(AdRequest adRequest) {
        final boolean filled = MobileAds.requestFill("banner");
        MobileAds.postToMain(() -> {
            AdListener listener = adListener;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onAdLoaded();
                listener.onAdImpression();
            } else {
                listener.onAdFailedToLoad(MobileAds.noFill());
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        if (adSize != null) {
            width = adSize.getWidthInPixels(getContext());
            height = adSize.getHeightInPixels(getContext());
        }
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // No ad content, so no children to place.
    }
}
