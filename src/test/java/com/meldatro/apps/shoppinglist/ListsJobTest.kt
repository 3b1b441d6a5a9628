package com.meldatro.apps.shoppinglist

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import app.binding.FragmentMainBaseBinding
import app.binding.ListItemBinding
import app.viewholder.ListItemHandler
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import entity.GroupInfo
import entity.NoteInfo
import main.GroupAdapter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import touch.ItemCallback

/** The shopping lists in the main screen's drawer. */
class ListsJobTest : AppTest() {

    private lateinit var b: FragmentMainBaseBinding
    private val groupDao get() = db.groupDao

    /**
     * Each call starts the main screen again, so b is rebound to the new fragment's views.
     */
    private fun open() = (startMain().currentScreen() as MainFragment).also { b = it.binding as FragmentMainBaseBinding }
    private fun ok() = dialog().getActionButton(WhichButton.POSITIVE).performClick().also { idle() }
    private fun nameField() = dialog().findViewById<EditText>(R.id.edit_text)!!
    private fun titles() = groupDao.allGroups.map { it.title }
    private fun row(i: Int): ListItemHandler {
        // Three frames let the recycler bind its rows; an unbound position has no holder.
        frames(3)
        return b.listRecycler.findViewHolderForAdapterPosition(i) as ListItemHandler
    }
    private fun buttons(i: Int) = DataBindingUtil.getBinding<ListItemBinding>(row(i).itemView)!!

    /** What touch.ItemCallback gets from ItemTouchHelper when row [from] is dragged onto [to] and let go. */
    private fun drag(from: Int, to: Int) = ItemCallback(b.listRecycler.adapter as GroupAdapter).run {
        // The full drag cycle: select, move, then idle, where the new order is stored.
        onSelectedChanged(row(from), ItemTouchHelper.ACTION_STATE_DRAG)
        onMove(b.listRecycler, row(from), row(to))
        onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
    }

    private fun addList(name: String) {
        b.confirmButton.performClick(); idle()
        nameField().setText(name); ok()
        // Waits until the drawer shows every stored list.
        waitUntil { b.listRecycler.adapter!!.itemCount == titles().size }
    }

    @Test
    fun newUserManagesLists() {
        open()
        // 1. Add with no list: the drawer and the add-list dialog open; the first list is selected.
        b.addButton.performClick(); frames(30)
        assertTrue(b.drawerLayout.isDrawerOpen(GravityCompat.START))
        nameField().setText("Groceries"); ok()
        waitUntil { b.headerLayout.visibility == View.VISIBLE }
        // The first list added is selected without a tap.
        val groceries = groupDao.selectedGroup!!
        assertEquals("Groceries" to "0/0", b.countText.text.toString() to b.titleText.text.toString())
        // The progress bar is tinted with the list's stored colour.
        assertEquals(Color.parseColor(groceries.color), b.progressBar.progressTintList!!.defaultColor)
        assertTrue(b.bottomBar.isEnabled) // the delete-list button

        // 2. A second list; tapping its row selects it and closes the drawer.
        addList("Hardware")
        // Inserted straight into the database, so the header's 1/1 comes from the stored counts.
        db.noteDao.insertNote(NoteInfo(groupId = groupDao.allGroups[1].id, title = "Saw", checked = 1))
        row(1).itemView.performClick()
        waitUntil { b.countText.text == "Hardware" && b.titleText.text == "1/1" }
        frames(30)
        assertFalse(b.drawerLayout.isDrawerOpen(GravityCompat.START))
        // Flags follow allGroups order: Groceries 0, Hardware 1.
        assertEquals(listOf(0, 1), groupDao.allGroups.map { it.selected })
        b.navButton.performClick(); frames(30) // the toolbar's lists button opens the drawer again
        assertTrue(b.drawerLayout.isDrawerOpen(GravityCompat.START))

        // 3. Dragging Hardware on top stores the order, kept after a restart.
        drag(1, 0)
        waitUntil { titles() == listOf("Hardware", "Groceries") }
        open()
        waitUntil { b.listRecycler.adapter!!.itemCount == 2 }
        assertEquals("Hardware" to "1/1", row(0).group!!.title to buttons(0).count.text.toString())

        // 4. A row's share, edit and delete buttons act on that row's list.
        buttons(0).shareButton.performClick()
        val activity = shadowOf(b.root.context as android.app.Activity)
        // The share intent starts asynchronously, so it is polled for.
        waitUntil { activity.peekNextStartedActivity() != null }
        val chooser = activity.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Hardware\n\n[O]  Saw\n", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        buttons(1).editButton.performClick(); idle()
        assertEquals("Groceries", nameField().text.toString())
        nameField().setText("Food"); ok()
        waitUntil { titles() == listOf("Hardware", "Food") && row(1).group!!.title == "Food" }
        // Deleting Hardware deletes its note "Saw" too, and Food becomes the shown list.
        buttons(0).deleteButton.performClick(); idle(); ok()
        waitUntil { titles() == listOf("Food") && b.countText.text == "Food" }
        assertEquals(0, db.noteDao.searchNotes("Saw", 0).size)

        // 5. The main screen's delete-list button deletes the selected list; none is left.
        b.bottomBar.performClick(); idle(); ok()
        waitUntil { titles().isEmpty() && b.headerLayout.visibility == View.GONE }
        // With no list left the header title falls back to nav_settings_title.
        assertEquals(b.root.context.getString(R.string.nav_settings_title), b.countText.text.toString())
        assertFalse(b.bottomBar.isEnabled)
        assertNull(groupDao.selectedGroup)
    }

    /** Selection is exclusive and stored; OK with an empty name keeps the app working. */
    @Test
    fun selectionIsExclusive() {
        val f = open()
        for (name in listOf("A", "B", "C")) addList(name)
        // Only the first list added is selected; later ones are not.
        assertEquals(listOf(1, 0, 0), groupDao.allGroups.map { it.selected })
        for (i in listOf(2, 0, 1)) {
            f.onGroupItemClick(row(i).group!!)
            waitUntil { b.countText.text == titles()[i] }
            assertEquals(List(3) { if (it == i) 1 else 0 }, groupDao.allGroups.map { it.selected })
        }
        // OK with an empty name still adds a row, making 4, and leaves B selected.
        b.confirmButton.performClick(); idle(); ok()
        waitUntil { b.listRecycler.adapter!!.itemCount == 4 }
        assertEquals("B", groupDao.selectedGroup!!.title)
        assertTrue(f.isResumed)
    }

    /** A drag stores orders count..1 from the top; a drag that ends where it started stores nothing. */
    @Test
    fun ordersRunFromCountToOne() {
        open()
        for (name in listOf("A", "B", "C", "D")) addList(name)
        // An idle state with no drag before it must store no orders.
        ItemCallback(b.listRecycler.adapter as GroupAdapter).onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        // The sleep gives any background write time to finish before the orders are read.
        Thread.sleep(100); idle()
        assertEquals(listOf(0, 0, 0, 0), groupDao.allGroups.map { it.order })
        drag(3, 0)
        waitUntil { titles() == listOf("D", "A", "B", "C") }
        // Orders run from the count down: four lists give 4, 3, 2, 1 from the top.
        assertEquals(listOf(4, 3, 2, 1), groupDao.allGroups.map { it.order })
    }

    /** The counts the DAO computes per list; deleting a list deletes its notes only. */
    @Test
    fun countsAndDeletingAListWithItsNotes() {
        val a = groupDao.insertGroup(GroupInfo(title = "A", selected = 1))
        val other = groupDao.insertGroup(GroupInfo(title = "B"))
        for ((group, checked) in listOf(a to 1, a to 1, a to 0, other to 0)) db.noteDao.insertNote(NoteInfo(groupId = group, title = "n", checked = checked))
        // Checked to total per list: A has 2 of 3 checked, B 0 of 1.
        assertEquals(listOf(2 to 3, 0 to 1), groupDao.allGroups.map { it.checkedCount to it.totalCount })
        assertEquals(2 to 3, groupDao.selectedGroup!!.let { it.checkedCount to it.totalCount })
        groupDao.deleteSelectedGroup()
        assertEquals(listOf(other), db.noteDao.searchNotes("n", 0).map { it.groupId })
        groupDao.deleteSelectedGroup() // none selected: nothing happens
        assertEquals(listOf("B"), titles())
        // Deleting a list by its row deletes its notes too.
        groupDao.deleteGroup(groupDao.allGroups[0])
        assertEquals(0, db.noteDao.searchNotes("n", 0).size)
    }
}
