// Stand-in for the Google Mobile Ads SDK, which no public registry serves; not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Width and height of a banner, in dp. */
public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored adaptive banner for the given width (dp) in the current orientation. The
     * stand-in takes 15% of the screen height, kept between 50 and 90 dp (32 dp in landscape at
     * the least), which is close to what the service answers.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        boolean landscape = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        int height = Math.round(screenHeightDp * 0.15f);
        height = Math.max(landscape ? 32 : 50, Math.min(90, height));
        return new AdSize(width, height);
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AdSize && ((AdSize) other).width == width && ((AdSize) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
