package com.meldatro.apps.shoppinglist

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.CheckableItemBinding
import app.binding.FragmentMainBaseBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteViewerFragment
import com.meldatro.apps.shoppinglist.ui.main.search.SearchFragment
import common.utils.AppUtils
import entity.GroupInfo
import entity.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** Searching the items of every list, reached from the main screen's search button. */
class SearchJobTest : AppTest() {

    /** Milk and Eggs in Groceries (selected), the given third item in Hardware; oldest first. */
    private fun seed(main: MainActivity, third: NoteInfo) {
        val db = DatabaseManager.getInstance(main)!!
        val groceries = db.groupDao.insertGroup(GroupInfo(title = "Groceries", selected = 1))!!
        third.groupId = db.groupDao.insertGroup(GroupInfo(title = "Hardware"))!!
        listOf(NoteInfo(groupId = groceries, title = "Milk"), NoteInfo(groupId = groceries, title = "Eggs"), third)
            .forEachIndexed { i, note ->
                note.fontName = "system_regular" // as the editor stores every item
                // 1,000,000 ms apart: Milk 1,000,000, Eggs 2,000,000, third 3,000,000, so the
                // third item is newest.
                note.createdAt = Date(1_000_000L * (i + 1))
                db.noteDao.insertNote(note)
            }
    }

    private fun MainActivity.openSearch(): SearchFragment {
        // The search button is found through the window, not the fragment's binding.
        window.decorView.findViewById<View>(R.id.search_button)!!.performClick()
        return currentScreen() as SearchFragment
    }

    private fun SearchFragment.titles() = binding!!.recyclerView.adapter.let { it as main.NoteAdapter }.items.map { (it.item as NoteInfo).title }

    private fun SearchFragment.row(title: String): CheckableItemBinding {
        val rv = binding!!.recyclerView
        // Rows exist as children only after a measure and layout pass; 720 x 1200 px holds the
        // matches.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 720, 1200)
        return (0 until rv.childCount).map { DataBindingUtil.getBinding<CheckableItemBinding>(rv.getChildAt(it))!! }
            .first { it.title.text.toString() == title }
    }

    @Test
    fun searchFromMainScreenOpensRowsAndReturns() {
        val main = startMain()
        seed(main, NoteInfo(title = "Milling bit"))
        var search = main.openSearch()

        // Typing: title matches of every list, newest first (stored order 0); no match: the empty state.
        search.binding!!.searchView.binding!!.searchEdit.setText("mil")
        // "mil" matches "Milk" despite the capital, and the newer "Milling bit" comes first.
        waitUntil { search.titles() == listOf("Milling bit", "Milk") }
        search.binding!!.searchView.binding!!.searchEdit.setText("zzz")
        waitUntil { search.titles().isEmpty() }
        assertTrue(search.binding!!.recyclerView.isEmptyStateShown())
        // Setting the query property fills the list too, not only typing.
        search.binding!!.searchView.query = "mil"
        waitUntil { search.titles().size == 2 }

        // A row's info button opens the viewer; back returns to the same search.
        search.row("Milk").moveDownButton.performClick()
        assertTrue(main.currentScreen() is NoteViewerFragment)
        main.onBackPressedDispatcher.onBackPressed()
        search = main.currentScreen() as SearchFragment
        // The query survives the trip to the viewer and back.
        assertEquals("mil", search.binding!!.searchView.query)
        waitUntil { search.titles().size == 2 }

        // Checking a row is stored; the card opens the editor, whose exit comes back here.
        search.row("Milk").checkBox.performClick()
        val db = DatabaseManager.getInstance(main)!!
        // The checkbox writes checked = 1 to the database, not only to the row.
        waitUntil { db.noteDao.searchNotes("Milk", 0).single().checked == 1 }
        search.row("Milk").card.performClick()
        assertTrue(main.currentScreen() is NoteInputFragment)
        main.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        search = main.currentScreen() as SearchFragment

        // Back: the main screen, reloaded, shows the item checked in the search.
        main.onBackPressedDispatcher.onBackPressed()
        val mainScreen = main.currentScreen() as MainFragment
        val list = (mainScreen.binding as FragmentMainBaseBinding).secondaryRecycler.adapter as main.NoteAdapter
        // The main screen shows the check only after reloading from the database.
        waitUntil { list.items.map { it.item as NoteInfo }.any { it.title == "Milk" && it.checked == 1 } }
    }

    @Test
    fun matchesTitleOrContentInAnyListInStoredOrder() {
        val main = startMain()
        seed(main, NoteInfo(title = "Drill", content = "Milling bit"))
        val search = main.openSearch()

        search.search("MIL") // content match in another list, any letter case
        // Drill, the newest, comes first under the stored order 0.
        waitUntil { search.titles() == listOf("Drill", "Milk") }
        AppUtils.putInt(main, "NOTE_SORT", 1) // oldest first
        search.search("mil")
        // NOTE_SORT is read on each search, so the new order applies without reopening.
        waitUntil { search.titles() == listOf("Milk", "Drill") }
        search.search("eggs")
        waitUntil { search.titles() == listOf("Eggs") }
        search.search("  ") // blank: nothing listed, not every item
        waitUntil { search.titles().isEmpty() }
    }
}
