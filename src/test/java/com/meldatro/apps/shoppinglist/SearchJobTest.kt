package com.meldatro.apps.shoppinglist

import android.view.View
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.search.SearchFragment
import entity.GroupInfo
import entity.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Issue 8: search the items of every list from the main screen. */
class SearchJobTest : AppTest() {

    private fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond() && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
        assertTrue("condition not met in 5 s", cond())
    }

    @Test
    fun explore() {
        val main = startMain()
        val db = DatabaseManager.getInstance(main)!!
        val g1 = db.groupDao.insertGroup(GroupInfo(title = "Groceries", selected = 1))!!
        val g2 = db.groupDao.insertGroup(GroupInfo(title = "Hardware"))!!
        db.noteDao.insertNote(NoteInfo(groupId = g1, title = "Milk"))
        db.noteDao.insertNote(NoteInfo(groupId = g1, title = "Eggs"))
        db.noteDao.insertNote(NoteInfo(groupId = g2, title = "Drill", content = "Milling bit"))
        val search = main.window.decorView.findViewById<View>(R.id.search_button)
        println("search button: $search")
        search?.performClick()
        val screen = main.currentScreen()
        println("screen: $screen")
        val sf = screen as SearchFragment
        sf.binding!!.searchView.query = "mil"
        waitUntil { sf.binding!!.recyclerView.adapter!!.itemCount == 2 }
        AppLauncher.visibleTexts(main.window.decorView).forEach { println("  text: $it") }
        AppLauncher.screenshot(main.window.decorView, java.io.File("target/t3-search.png"))
        sf.binding!!.searchView.query = "zzz"
        waitUntil { sf.binding!!.recyclerView.isEmptyStateShown() }
        AppLauncher.visibleTexts(main.window.decorView).forEach { println("  zzz text: $it") }
        sf.binding!!.searchView.query = "mil"
        waitUntil { sf.binding!!.recyclerView.adapter!!.itemCount == 2 }
        val rv = sf.binding!!.recyclerView
        rv.measure(0,0); rv.layout(0,0,720,1000); idle()
        val holder = rv.findViewHolderForAdapterPosition(1) as app.viewholder.NoteViewHolder
        println("holder note: ${holder.note}")
        androidx.databinding.DataBindingUtil.getBinding<app.binding.CheckableItemBinding>(holder.itemView)!!.moveDownButton.performClick()
        println("after info: ${main.currentScreen()}")
        main.onBackPressedDispatcher.onBackPressed()
        println("after back: ${main.currentScreen()}")
        val sf2 = main.currentScreen() as SearchFragment
        waitUntil { sf2.binding!!.recyclerView.adapter!!.itemCount == 2 }
        println("query kept: ${sf2.binding!!.searchView.query}")
        val rv2 = sf2.binding!!.recyclerView
        rv2.measure(0,0); rv2.layout(0,0,720,1000); idle()
        val h2 = rv2.findViewHolderForAdapterPosition(1) as app.viewholder.NoteViewHolder
        val b2 = androidx.databinding.DataBindingUtil.getBinding<app.binding.CheckableItemBinding>(h2.itemView)!!; println("h2 note ${h2.note}"); b2.checkBox.performClick()
        waitUntil { db.noteDao.searchNotes("Milk", 0)[0].checked == 1 }
        b2.card.performClick()
        println("after edit: ${main.currentScreen()}")
        main.onBackPressedDispatcher.onBackPressed(); idle()
        println("after back2: ${main.currentScreen()}")
        AppLauncher.visibleTexts(main.window.decorView).forEach { println("  back2 text: $it") }
        main.onBackPressedDispatcher.onBackPressed(); idle()
        println("after back3: ${main.currentScreen()}")
        waitUntil { false }
    }
}
