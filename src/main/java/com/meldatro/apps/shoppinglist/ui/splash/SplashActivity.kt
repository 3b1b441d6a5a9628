package com.meldatro.apps.shoppinglist.ui.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meldatro.apps.shoppinglist.application.BaseApplication
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity

/**
 * Launcher: gives the app-open ad its turn (BaseApplication.tryShowAppOpenAd), then opens
 * MainActivity and finishes. Text shared into the app (ACTION_SEND) is passed on as the extras
 * "share_text" and "action" that MainActivity reads.
 */
class SplashActivity : AppCompatActivity() {

    /**
     * Set on the first call, so the ad's completion listener and the direct path cannot both start
     * MainActivity.
     */
    private var mainStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val app = application as? BaseApplication
        // When an ad is shown (or asked for), its completion listener continues to the main screen.
        val waitsForAd = app?.tryShowAppOpenAd(this, BaseApplication.OnShowAdCompleteListener { startMain() }) ?: false
        if (!waitsForAd) {
            startMain()
        }
    }

    private fun startMain() {
        // Also stops a late ad callback once this activity is already finishing.
        if (mainStarted || isFinishing) return
        mainStarted = true

        val main = Intent(this, MainActivity::class.java)
        intent?.let { source ->
            if (source.action == Intent.ACTION_SEND) {
                // A share with no text still passes the action, without "share_text".
                val text: CharSequence? = source.getCharSequenceExtra(Intent.EXTRA_TEXT)
                if (text != null) {
                    main.putExtra("share_text", text)
                }
                main.putExtra("action", source.action)
            }
        }
        startActivity(main)
        // Turns off the transition animation so the splash does not animate out.
        overridePendingTransition(0, 0)
        finish()
    }
}
