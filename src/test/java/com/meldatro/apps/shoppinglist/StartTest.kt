/*
 * Checks that launching the app reaches a main screen with the drawer closed and an empty list
 * showing its empty state. It also checks that a first use of the database from several threads at
 * once yields a single database instance.
 */
package com.meldatro.apps.shoppinglist

import androidx.core.view.GravityCompat
import app.binding.FragmentMainBaseBinding
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The launcher reaches the main screen through BaseApplication and SplashActivity. */
class StartTest : AppTest() {

    @Test
    fun launcherOpensMainScreenWithEmptyList() {
        val main = startMain()
        val fragment = main.currentScreen()
        assertTrue(fragment is MainFragment)
        val binding = (fragment as MainFragment).binding as FragmentMainBaseBinding
        assertTrue(binding.selectionToolbar.isShown)
        assertFalse(binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertTrue(binding.secondaryRecycler.isEmptyStateShown())
        assertEquals(0, binding.secondaryRecycler.adapter!!.itemCount)
    }

    @Test
    fun firstUseFromSeveralThreadsBuildsOneDatabase() {
        // The barrier holds all four tasks until each is ready, so they call getDatabase at the
        // same moment.
        val start = java.util.concurrent.CyclicBarrier(4)
        val built = (1..4).map { java.util.concurrent.CompletableFuture.supplyAsync { start.await(); DatabaseManager.getDatabase(app) } }
        // One distinct value among the four results means every thread received the same database.
        assertEquals(1, built.map { it.get() }.distinct().size)
    }
}
