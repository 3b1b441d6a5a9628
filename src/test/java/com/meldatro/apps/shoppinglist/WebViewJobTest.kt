/*
 * Follows the privacy row of settings into WebViewActivity. Because Robolectric's shadow WebView
 * loads nothing and calls no client, the test plays the engine's callbacks itself and checks the
 * progress bar, the title and closing.
 */
package com.meldatro.apps.shoppinglist

import android.view.View
import app.binding.SettingBinding
import app.binding.WebViewBinding
import com.meldatro.apps.shoppinglist.ui.setting.SettingActivity
import com.meldatro.apps.shoppinglist.ui.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Web page screen: the privacy policy row opens its page in WebViewActivity. */
class WebViewJobTest : AppTest() {

    @Test
    fun privacyPolicyPageLoadsShowsTitleAndCloses() {
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        (setting.binding as SettingBinding).privacyRow.performClick()
        // The started intent is only recorded, so WebViewActivity is built from it by hand.
        val intent = shadowOf(setting).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val b = web.binding as WebViewBinding
        val page = shadowOf(b.webView)
        assertEquals(web.getString(R.string.setting_privacy_url), page.lastLoadedUrl)
        // The progress bar is visible as soon as loading begins, before any callback.
        assertEquals(View.VISIBLE, b.progressBar.visibility)

        // The engine's part: progress, the page's title, then the end of loading.
        page.webChromeClient.onProgressChanged(b.webView, 60)
        // The progress value comes straight from onProgressChanged.
        assertEquals(60, b.progressBar.progress)
        page.webChromeClient.onReceivedTitle(b.webView, "Privacy Policy")
        page.webViewClient.onPageFinished(b.webView, page.lastLoadedUrl)
        // The title is taken from onReceivedTitle, not from the URL.
        assertEquals("Privacy Policy", b.titleText.text.toString())
        // onPageFinished hides the progress bar.
        assertEquals(View.GONE, b.progressBar.visibility)

        b.closeButton.performClick()
        // The close button finishes the activity.
        assertTrue(web.isFinishing)
    }
}
