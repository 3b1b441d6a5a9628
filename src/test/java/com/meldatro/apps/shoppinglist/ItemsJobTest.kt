/*
 * Robolectric tests drive the main screen's item list for the selected list through its real views
 * and dialogs. They check each result both on screen and in the stored notes. The helpers have to
 * be called in order: lists() stores the id of "Groceries", item() then inserts notes under that
 * id with times set from t0, and open() starts the activity and caches the screen's binding. Row
 * helpers find a view by title through the adapter's data. Every check after a click is wrapped in
 * waitUntil because the screen and the database update asynchronously.
 */
package com.meldatro.apps.shoppinglist

import android.content.Intent
import android.graphics.Paint
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.CheckableItemBinding
import app.binding.MainFragmentBinding
import app.binding.NoteInputBindingBase
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import entity.GroupInfo
import entity.NoteInfo
import main.NoteAdapter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import touch.ItemCallback
import java.util.Date

/** The items of the selected list on the main screen. */
class ItemsJobTest : AppTest() {

    private lateinit var main: MainActivity
    private lateinit var b: MainFragmentBinding
    /**
     * Stays 0 until lists() runs, so any item() call made before lists() stores its note under
     * group 0.
     */
    private var groceries = 0L
    private val t0 = System.currentTimeMillis() + 3_600_000 // newer than what the editor adds

    /** "Groceries" selected, "Hardware" holding "Saw". */
    private fun lists() {
        groceries = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4CAF50", selected = 1))
        val hardware = db.groupDao.insertGroup(GroupInfo(title = "Hardware", color = "#2196F3"))
        db.noteDao.insertNote(NoteInfo(groupId = hardware, title = "Saw"))
    }

    /**
     * Times are given in seconds after t0, so item("Eggs", 1) stores createdAt and updatedAt as t0
     * + 1000 ms.
     */
    private fun item(title: String, created: Int, updated: Int = created, checked: Int = 0) =
        db.noteDao.insertNote(NoteInfo(groupId = groceries, title = title, checked = checked,
            createdAt = Date(t0 + created * 1000L), updatedAt = Date(t0 + updated * 1000L)))

    /**
     * Starts a new activity each time it is called, which lets a test check that an order or a
     * choice survives a restart.
     */
    private fun open() {
        main = startMain()
        b = (main.currentScreen() as MainFragment).binding as MainFragmentBinding
    }

    private fun ok() = dialog().getActionButton(WhichButton.POSITIVE).performClick().also { idle() }
    /**
     * Reads the adapter's data rather than the views, so it also lists rows that are not laid out
     * yet.
     */
    private fun rows() = (b.secondaryRecycler.adapter as NoteAdapter).items.map { (it.item as NoteInfo).title }
    /**
     * frames(2) lets the recycler lay out first. The position comes from rows(), and the !! fails
     * if that row has no view holder.
     */
    private fun row(title: String) = frames(2).let { b.secondaryRecycler.findViewHolderForAdapterPosition(rows().indexOf(title))!!.itemView }
    private fun rowBinding(title: String) = DataBindingUtil.getBinding<CheckableItemBinding>(row(title))!!
    private fun toggleFavourite(title: String) = rowBinding(title).shareButton.performClick()
    /**
     * searchNotes can return more than one note, so first() keeps the exact title and throws if no
     * note has it.
     */
    private fun stored(title: String) = db.noteDao.searchNotes(title, 0).first { it.title == title }
    private fun struck(title: String) = rowBinding(title).title.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0
    /**
     * Reads SwipeRefreshLayout's private mListener field by reflection and calls onRefresh
     * directly, so a reload runs without a swipe gesture.
     */
    private fun pullToRefresh() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(b.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    private fun sortBy(index: Int) {
        // frames(3) lets the sort dialog lay out its choices before the one at index is clicked
        // and confirmed.
        b.sortButton.performClick(); frames(3)
        dialog().getRecyclerView().findViewHolderForAdapterPosition(index)!!.itemView.performClick(); ok()
    }

    /** What touch.ItemCallback gets from ItemTouchHelper when row [from] is dragged onto [to] and let go. */
    private fun drag(from: Int, to: Int) = frames(2).let {
        val rv = b.secondaryRecycler
        ItemCallback(rv.adapter as NoteAdapter).run {
            onMove(rv, rv.findViewHolderForAdapterPosition(from)!!, rv.findViewHolderForAdapterPosition(to)!!)
            // The null, idle call is the drop; the tests only see a stored order after it.
            onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        }
    }

    @Test
    fun newUserWorksThroughItems() {
        lists()
        open()
        assertTrue(b.secondaryRecycler.isEmptyStateShown())
        // This is the share button (step 8), and it is off while the list is empty.
        assertFalse(b.menuButton.isEnabled)

        // 1. "Milk" through the note editor, "Eggs" and "Bread" straight into the database.
        b.addButton.performClick()
        ((main.currentScreen() as NoteInputFragment).binding as NoteInputBindingBase).run { contentEdit.setText("Milk"); moreButton.performClick() }
        waitUntil { main.currentScreen() is MainFragment }
        // The binding is read again from the current screen after returning from the editor,
        // rather than kept from before.
        b = (main.currentScreen() as MainFragment).binding as MainFragmentBinding
        waitUntil { rows() == listOf("Milk") }
        assertFalse(b.secondaryRecycler.isEmptyStateShown())
        item("Eggs", 1); item("Bread", 2)
        // "Eggs" and "Bread" were written behind the screen's back, so only a reload shows them.
        pullToRefresh()
        // Newest created comes first: Bread is t0 + 2 s and Eggs is t0 + 1 s, while Milk was added
        // by the editor about an hour before t0.
        waitUntil { rows() == listOf("Bread", "Eggs", "Milk") }
        val created = main.getString(R.string.format_date_1).let { java.text.SimpleDateFormat(it).format(Date(t0 + 1000)) }
        // Created and updated times are equal, so the subtitle and the note both show the same
        // formatted date.
        assertEquals(created to created, rowBinding("Eggs").let { it.subtitle.text.toString() to it.note.text.toString() })

        // 3. Checking "Eggs" strikes it through, stores it with its update time, header 1/3.
        rowBinding("Eggs").checkBox.performClick()
        waitUntil { b.titleText.text == "1/3" }
        assertTrue(struck("Eggs") && stored("Eggs").checked == 1 && stored("Eggs").updatedAt!!.time != t0 + 1000)

        // 4. The favourite button marks "Milk", stores the time and moves it first.
        toggleFavourite("Milk")
        waitUntil { rows().first() == "Milk" }
        assertTrue(stored("Milk").favorite > 0 && rowBinding("Milk").shareButton.isSelected)

        // 6. A row's delete button deletes that note only.
        rowBinding("Bread").editButton.performClick(); idle(); ok()
        // The header shows checked/total: with Eggs checked and Bread gone, this is 1/2.
        waitUntil { rows() == listOf("Milk", "Eggs") && b.titleText.text == "1/2" }

        // 8. Share: the list title, a blank line, one line per note.
        b.menuButton.performClick(); idle()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Unchecked notes are written "[ ]" and checked ones "[O]", each followed by two spaces,
        // in the order the rows are shown.
        assertEquals("Groceries\n\n[ ]  Milk\n[O]  Eggs\n", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // 7. Delete-all deletes the selected list's notes only: "Saw" stays.
        b.deleteButton.performClick(); idle(); ok()
        waitUntil { rows().isEmpty() && b.titleText.text == "0/0" }
        // An empty search returns notes from every list, so this shows that only the other list's
        // note is left.
        assertEquals(listOf("Saw"), db.noteDao.searchNotes("", 0).map { it.title })
        assertTrue(b.secondaryRecycler.isEmptyStateShown())
    }

    /** The six orders of the sort dialog, after a manual order: favourites first, manual order reset, choice kept. */
    @Test
    fun sixOrdersResetManualOrderAndAreKept() {
        lists()
        // created A < B < C; updated B < C < A; only B checked; F a favourite.
        item("A", 1, updated = 9); item("B", 2, updated = 3, checked = 1); item("C", 4, updated = 5)
        // F is created at t0, before A, and is marked favourite at time t0.
        db.noteDao.updateFavorite(db.noteDao.insertNote(NoteInfo(groupId = groceries, title = "F", createdAt = Date(t0))), t0)
        open()
        // Expected rows after F for choices 0 to 3. Choice 0 is newest created first (C, B, A), 1
        // is oldest created first, 2 is latest updated first (A at 9, C at 5, B at 3), and 3 is
        // the reverse of 2.
        val expected = listOf(listOf("C", "B", "A"), listOf("A", "B", "C"), listOf("A", "C", "B"), listOf("B", "C", "A"))
        // The loop ends on 1, so the reopen below checks that choice 1 is kept.
        for (index in listOf(0, 2, 3, 4, 5, 1)) {
            drag(3, 1)
            // Before each sort, a manual order must be stored (orders no longer all 0), so that
            // the check below can see the sort reset it.
            waitUntil { db.noteDao.getNoteListInfo(0).map { it.order }.toSet() != setOf(0L) }
            sortBy(index)
            waitUntil { common.utils.AppUtils.getInt(main, "NOTE_SORT", -1) == index && db.noteDao.getNoteListInfo(0).all { it.order == 0L } }
            // Choices 4 and 5 only fix where the checked B goes: right after F, or last.
            waitUntil { rows().size == 4 && rows().first() == "F" && when (index) { 4 -> rows()[1] == "B"; 5 -> rows()[3] == "B"; else -> rows().drop(1) == expected[index] } }
        }
        open() // the last choice (1) is kept
        waitUntil { rows() == listOf("F", "A", "B", "C") }
    }

    /** Dragging stores orders count..1 from the top, kept after a restart; unchecking and unmarking reverse. */
    @Test
    fun manualOrderCheckAndFavouriteAreStored() {
        lists()
        item("A", 1); item("B", 2, checked = 1); item("C", 3)
        open()
        waitUntil { rows() == listOf("C", "B", "A") && b.titleText.text == "1/3" }
        assertEquals("showing a checked row stores nothing", t0 + 2000, stored("B").updatedAt!!.time)
        // Moving A to the top gives A, C, B, and the stored orders count down from 3: A 3, C 2, B
        // 1.
        drag(2, 0)
        waitUntil { db.noteDao.getNoteListInfo(0).map { it.title to it.order } == listOf("A" to 3L, "C" to 2L, "B" to 1L) }
        rowBinding("B").checkBox.performClick()
        waitUntil { b.titleText.text == "0/3" }
        assertFalse(struck("B") || stored("B").checked != 0)
        toggleFavourite("C")
        // A favourite comes before the manual order; once it is unmarked, C returns to its manual
        // place.
        waitUntil { rows() == listOf("C", "A", "B") }
        toggleFavourite("C")
        waitUntil { rows() == listOf("A", "C", "B") }
        assertEquals(0L, stored("C").favorite)
        open()
        waitUntil { rows() == listOf("A", "C", "B") }
    }
}
