/*
 * Exercises the settings screen under Robolectric. It reaches the screen from the main screen,
 * checks the intent each row starts, and chooses the dark theme. It then checks how the main
 * screen handles the restart result, up to a new process start that applies the stored theme.
 * Choosing a theme has three effects: the value is stored under THEME_PREF, AppCompat's default
 * night mode is set, and the settings activity finishes with RESULT_RESTART. The main screen
 * answers that result by starting SplashActivity and finishing. The before and after hooks clear
 * AppCompat's static delegate registry and reset night mode, so these process-wide settings do not
 * carry between tests.
 */
package com.meldatro.apps.shoppinglist

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import app.binding.FragmentMainBaseBinding
import app.binding.SettingBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.shoppinglist.application.BaseApplication
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.setting.SettingActivity
import com.meldatro.apps.shoppinglist.ui.splash.SplashActivity
import com.meldatro.apps.shoppinglist.ui.webview.WebViewActivity
import common.utils.AppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowDialog

/** Settings screen: opened from the main screen; the theme choice restarts the app. */
class SettingJobTest : AppTest() {

    /**
     * AppCompat's list of live activities and the night mode are process-wide: a theme change here
     * must recreate only this test's activities, and later tests start in the system's mode.
     */
    @Before
    fun forgetOtherTestsActivities() {
        // The field is static, which is why get is passed null; the lookup depends on that private
        // name, and getDeclaredField throws NoSuchFieldException if AppCompat does not have it.
        val delegates = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
        (delegates.get(null) as MutableCollection<*>).clear()
    }

    @After
    fun restoreNightMode() {
        // The registry is emptied before the mode is reset, so that resetting finds no live
        // activity of this test to recreate.
        forgetOtherTestsActivities()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /** The main screen's settings button: SettingActivity, launched for a result. */
    private fun openSettings(main: MainActivity): Pair<Intent, SettingActivity> {
        ((main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding).filterButton.performClick()
        // The result form keeps the request intent that receiveResult needs in order to match the
        // answer to its request; the later tests pass it back for this reason.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).nextStartedActivity // the same start, from the plain list
        // Robolectric does not launch the started activity itself, so SettingActivity is built
        // here from the same intent and brought to the resumed state.
        return intent to Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    @Test
    fun settingsShowsAppAndOpensEachRowsTarget() {
        val setting = openSettings(startMain()).second
        val b = setting.binding as SettingBinding
        assertEquals(listOf("Settings", "Shopping List", "ver 1.0.0"), listOf(b.titleText, b.appNameText, b.versionText).map { it.text.toString() })
        assertTrue(b.titleText.isShown)

        // Each click is paired with the next recorded start, so a row is checked against exactly
        // the intent it caused; a row that starts nothing yields null and the property access that
        // follows fails.
        fun open(row: android.view.View): Intent { row.performClick(); return shadowOf(setting).nextStartedActivity }
        assertEquals(Settings.ACTION_LOCALE_SETTINGS, open(b.languageRow).action)
        for (row in listOf(b.moreAppsRow, b.ratingRow)) {
            val store = open(row)
            // Action and host are compared as one pair, so a single failure message shows both.
            assertEquals(Intent.ACTION_VIEW to "play.google.com", store.action to store.data!!.host)
        }
        val chooser = open(b.shareRow)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The share row wraps its text intent in a chooser, so the text is read from the wrapped
        // intent.
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(setting.getString(R.string.setting_share_text), share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("mailto:" + setting.getString(R.string.setting_email), open(b.sendEmailRow).data.toString())
        for ((row, url) in listOf(b.blogRow to R.string.setting_blog_url, b.privacyRow to R.string.setting_privacy_url)) {
            val page = open(row)
            assertEquals(WebViewActivity::class.java.name to setting.getString(url), page.component!!.className to page.getStringExtra(WebViewActivity.EXTRA_URL))
        }

        // Theme: "Dark" from the list is stored and applied; the screen asks for the restart (5).
        b.themeRow.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's list has no item views until it is measured and laid out; measure(0, 0)
        // passes unspecified specs, and position 1 is the second choice in the list.
        dialog.getRecyclerView().apply { measure(0, 0); layout(0, 0, 600, 600) }.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        assertEquals("dark", AppUtils.getString(setting, SettingActivity.THEME_PREF, null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The activity must finish with the restart code, not merely store the choice, because the
        // main screen acts only on that code.
        assertTrue(setting.isFinishing)
        assertEquals(SettingActivity.RESULT_RESTART, shadowOf(setting).resultCode)
    }

    @Test
    fun resultFiveRestartsThroughSplashAndNextStartUsesStoredTheme() {
        val main = startMain()
        val request = openSettings(main).first
        // A cancelled result stands for leaving settings without a change and must neither finish
        // the main screen nor start anything.
        shadowOf(main).receiveResult(request, Activity.RESULT_CANCELED, null) // plain back
        idle()
        assertFalse(main.isFinishing)
        assertNull(shadowOf(main).nextStartedActivity)

        // Opening settings again puts a new request on record for the restart result to answer.
        openSettings(main)
        shadowOf(main).receiveResult(request, SettingActivity.RESULT_RESTART, null)
        idle()
        // The restart goes through SplashActivity rather than recreating the main screen in place.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)

        // The next start of the process, with "dark" stored: BaseApplication applies it.
        AppUtils.putString(main, SettingActivity.THEME_PREF, "dark")
        // Night mode is reset to follow the system, so the check below can pass only if onCreate
        // applies the stored "dark".
        restoreNightMode()
        // The global Koin context is stopped so that running onCreate a second time does not find
        // one already started.
        stopKoin()
        (main.application as BaseApplication).onCreate()
        val next = startMain()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The started activity's own configuration is checked as well as the static mode, which
        // shows that it really received night resources.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
