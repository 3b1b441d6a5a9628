/*
 * Shows one web page in an activity. The address is read from the intent once and kept in the view
 * model's pageUrl. Observing that value is what loads the page, so a recreated activity reloads
 * from the view model rather than the intent. The page client and the chrome client drive the
 * progress bar and the title. Back steps through the page history before the activity handles it.
 */
package com.meldatro.apps.shoppinglist.ui.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebViewBinding
import base.BaseActivity
import com.meldatro.apps.shoppinglist.R
import web.WebViewModel

/**
 * Shows one web page (the address in [EXTRA_URL]): the page title in the toolbar, a progress bar
 * while it loads, and a close button.
 */
class WebViewActivity : BaseActivity<WebViewBinding, WebViewModel>(R.layout.activity_webview, WebViewModel::class) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onPrepare(savedInstanceState: Bundle?) {
        intent?.getStringExtra(EXTRA_TITLE)?.let { binding.titleText.text = it }

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each new page shows the bar again, and onPageFinished hides it.
                binding.progressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onPageLoaded()
            }
        }
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The chrome client reports progress from 0 to 100.
                binding.progressBar.progress = newProgress
            }

            // The engine reports each page's title here (the address when the page has none).
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                showTitle(title)
            }
        }

        // The observer also fires on registration with the current value; the webView.url check
        // skips reloading a page that is already shown.
        viewModel.pageUrl.observe(this) { url ->
            if (!url.isNullOrEmpty() && url != binding.webView.url) {
                binding.progressBar.visibility = View.VISIBLE
                binding.webView.loadUrl(url)
            }
        }
        // Only a first creation seeds the address from EXTRA_URL. The observer ignores a null or
        // empty address, so a missing extra loads nothing.
        if (viewModel.pageUrl.value == null) {
            viewModel.setUrl(intent?.getStringExtra(EXTRA_URL))
        }
    }

    /** Loading ended: hide the progress bar. */
    fun onPageLoaded() {
        binding.progressBar.visibility = View.GONE
    }

    private fun showTitle(title: String?) {
        // A blank title keeps whatever is already shown, for example the EXTRA_TITLE text.
        if (!title.isNullOrBlank()) {
            binding.titleText.text = title
        }
    }

    /** The close button. */
    fun onClickClose(view: View) {
        finish()
    }

    override fun handleBackPress(): Boolean {
        // Back returns to the previous page while there is one; after that, the base class
        // decides.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.handleBackPress()
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_TITLE = "title"
    }
}
