package com.meldatro.apps.shoppinglist.ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import app.binding.SettingBinding
import base.BaseActivity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.ui.webview.WebViewActivity
import common.utils.AppUtils
import logging.AppLogger
import setting.SettingViewModel
import theme.ThemeManager

/**
 * Settings: theme, system language settings, store page, share, feedback e-mail, blog and privacy
 * policy. A theme change stores "THEME_PREF", applies it and finishes with [RESULT_RESTART], on
 * which MainActivity restarts the app through the splash screen.
 */
class SettingActivity : BaseActivity<SettingBinding, SettingViewModel>(R.layout.activity_setting, SettingViewModel::class) {

    override fun onPrepare(savedInstanceState: Bundle?) {
        viewModel.setTitle(getString(R.string.title_settings))
        // The footer's contact line (the binding's footerText is the view with id toolbar_title).
        binding.footerText.text = getString(R.string.setting_email)

        binding.toolbar.updateBackIcon(this)
        binding.toolbar.setDisplayHomeAsUpEnabled(true)
        // Both the navigation icon and the toolbar's back control go through the dispatcher, so
        // any registered back callbacks still run.
        val goBack = View.OnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.setNavigationOnClickListener(goBack)
        binding.toolbar.setOnBackClickListener(goBack)
    }

    /** Theme row: light, dark or the system's; a new choice restarts the app in it. */
    fun onClickTheme(view: View) {
        // The elvis also covers a null stored under the key.
        val current = AppUtils.getString(this, THEME_PREF, ThemeManager.DEFAULT) ?: ThemeManager.DEFAULT
        // A stored value that is not in THEMES gives -1, which is clamped so the first item,
        // light, is preselected.
        val selected = THEMES.indexOf(current).coerceAtLeast(0)
        MaterialDialog(this).show {
            title(R.string.setting_theme)
            // index points into THEMES, so theme_items must have the same entries in the same
            // order.
            listItemsSingleChoice(res = R.array.theme_items, initialSelection = selected) { _, index, _ ->
                if (THEMES[index] != current) applyTheme(THEMES[index])
            }
            positiveButton(android.R.string.ok)
            negativeButton(android.R.string.cancel)
        }
    }

    /** Stores and applies [theme], then hands the restart to the caller (result 5). */
    fun applyTheme(theme: String) {
        // Stored first, so the choice persists across the restart.
        AppUtils.putString(this, THEME_PREF, theme)
        ThemeManager.setTheme(theme)
        // The result is set before finish so it reaches MainActivity.
        setResult(RESULT_RESTART)
        finish()
    }

    /** Language row: the system's language settings (the app follows the system language). */
    fun onClickLanguage(view: View) {
        open(Intent(Settings.ACTION_LOCALE_SETTINGS))
    }

    fun onClickMoreApps(view: View) {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.setting_more_apps_url))))
    }

    fun onClickRating(view: View) {
        open(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.setting_store_url))))
    }

    fun onClickShare(view: View) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
            putExtra(Intent.EXTRA_TEXT, getString(R.string.setting_share_text))
        }
        open(Intent.createChooser(intent, getString(R.string.setting_share)))
    }

    fun onClickSendEmail(view: View) {
        val address = getString(R.string.setting_email)
        // The mailto URI limits the choice to e-mail apps. The address is also put in EXTRA_EMAIL.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " " + AppUtils.getVersionName(this@SettingActivity))
        }
        open(intent)
    }

    fun onClickBlog(view: View) {
        openWebPage(getString(R.string.setting_blog_url), getString(R.string.setting_blog))
    }

    fun onClickPrivacyPolicy(view: View) {
        openWebPage(getString(R.string.setting_privacy_url), getString(R.string.setting_privacy))
    }

    private fun openWebPage(url: String, title: String) {
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra(WebViewActivity.EXTRA_URL, url)
            putExtra(WebViewActivity.EXTRA_TITLE, title)
        }
        open(intent)
    }

    private fun open(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the intent, it is only logged and the user sees nothing.
            AppLogger.e(e, "no activity for ${intent.action}")
        }
    }

    companion object {
        const val THEME_PREF = "THEME_PREF"

        /** Result code that asks MainActivity to restart the app (MainActivity.handleActivityResult). */
        const val RESULT_RESTART = 5

        /** Stored theme values, in the order of R.array.theme_items. */
        val THEMES = listOf(ThemeManager.LIGHT, ThemeManager.DARK, ThemeManager.DEFAULT)
    }
}
