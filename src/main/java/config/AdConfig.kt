package config

/**
 * Ad frequency: an interstitial (every n-th save) and an app-open ad (every n-th start or return to
 * the foreground, counted in RANDOM_OPEN_AD_COUNT) are asked for when the counter is a multiple of n.
 */
object AdConfig {

    const val DEFAULT_INTERVAL = 5

    /** The interval n; a test may change it. */
    @JvmStatic
    var interval: Int = DEFAULT_INTERVAL

    /**
     * A zero or negative interval falls back to 5, so callers never get n ≤ 0.
     */
    fun randomInterstitialInterval(): Int = if (interval > 0) interval else DEFAULT_INTERVAL
}
