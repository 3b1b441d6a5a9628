/*
 * Checks when the app asks for and shows full-screen ads: the app-open ad on cold starts and on
 * returns from the background at the default interval, a loaded app-open ad shown on the next
 * start, and the interstitial after note saves with interval two. MobileAds keeps counters of
 * requested formats and shown ads, and each test resets them and the interval.
 */
package com.meldatro.apps.shoppinglist

import android.os.Looper
import app.binding.NoteInputBindingBase
import com.google.android.gms.ads.MobileAds
import com.meldatro.apps.shoppinglist.application.BaseApplication
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import config.AdConfig
import entity.GroupInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The ad paths through the ads SDK stand-in (app-open ad counted in RANDOM_OPEN_AD_COUNT; interstitial). */
class AdCountersTest : AppTest() {

    @Before
    @After
    fun noFill() {
        MobileAds.resetForTests()
        AdConfig.interval = AdConfig.DEFAULT_INTERVAL
    }

    /**
     * Counts over the whole recorded list, so callers compare counts before and after a step
     * rather than absolute numbers.
     */
    private fun appOpenRequests() = MobileAds.requestedFormats.count { it == "app_open" }

    @Test
    fun everyFifthStartOrReturnAsksForTheAppOpenAd() {
        // Each iteration is a full cold start through the splash; the pair keeps the started
        // controllers for the later lifecycle steps and whether this start raised the count.
        val started = (1..5).map {
            val before = appOpenRequests()
            val activities = launch()
            assertTrue("start ${it + 1} reaches the main screen", activities.last().get() is MainActivity)
            activities to (appOpenRequests() > before)
        }
        // Only the fifth of five cold starts requests an app-open ad.
        assertEquals(listOf(false, false, false, false, true), started.map { it.second })

        // To the background and back (ProcessLifecycleOwner's onStart): times 6 to 10.
        val all = started.flatMap { it.first }
        // Stopping every activity takes the process lifecycle to the background before the returns
        // begin.
        all.forEach { it.pause().stop() }
        val main = all.last()
        val returns = (6..10).map {
            // Advancing the looper clock a second lets delayed posts, such as the process
            // lifecycle's pause and stop dispatch, run before the next return.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val before = appOpenRequests()
            main.restart().resume()
            idle()
            val asked = appOpenRequests() > before
            main.pause().stop()
            asked
        }
        // Returns six to nine do not ask and the tenth does, so the count continues from the five
        // starts: starts and returns share one counter.
        assertEquals(listOf(false, false, false, false, true), returns)
    }

    @Test
    fun aLoadedAppOpenAdIsShownAndThenTheAppContinues() {
        // Interval 1 lets every start qualify, and fillForTests makes ad loads succeed.
        AdConfig.interval = 1
        MobileAds.fillForTests = true
        // The first start finds no ad yet: it goes on at once and loads one.
        assertTrue(launch().last().get() is MainActivity)
        assertEquals(0, MobileAds.shownAds)
        // The next start shows it; the completion listener then opens the main screen.
        assertTrue(launch().last().get() is MainActivity)
        assertEquals(1, MobileAds.shownAds)
        val manager = (RuntimeEnvironment.getApplication() as BaseApplication).appOpenAdManager
        assertFalse(manager.isShowingAd)
        assertTrue("a new ad is loaded after the show", manager.isAdAvailable)
        // A start while an app-open ad is still showing goes on to the main screen as well.
        manager.setShowingAd(true)
        assertTrue(launch().last().get() is MainActivity)
    }

    @Test
    fun everySecondSaveShowsTheInterstitialWithIntervalTwo() {
        AdConfig.interval = 2
        MobileAds.fillForTests = true
        // Inserted before launch so the main screen starts with one selected group.
        DatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!.groupDao
            .insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))
        val main = launch().last().get() as MainActivity
        val shown = (1..2).map { n ->
            (main.currentScreen() as MainFragment).navigateToNoteAdd(null)
            val editor = (main.currentScreen() as NoteInputFragment).binding as NoteInputBindingBase
            editor.contentEdit.setText("item $n")
            editor.moreButton.performClick() // save
            // Saving runs database work off the main thread, so the test polls until the main
            // screen is back before reading the count.
            waitUntil { main.currentScreen() is MainFragment }
            MobileAds.shownAds
        }
        // shownAds is cumulative: with interval two the first save shows nothing and the second
        // shows one interstitial.
        assertEquals(listOf(0, 1), shown)
    }
}
