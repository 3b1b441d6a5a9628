package com.meldatro.apps.shoppinglist

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.binding.FragmentMainBaseBinding
import app.viewholder.ListItemHandler
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import entity.GroupInfo
import entity.NoteInfo
import main.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import touch.ItemCallback

/** Issue 4: the shopping lists in the main screen's drawer. */
class ListsJobTest : AppTest() {

    private lateinit var b: FragmentMainBaseBinding
    private val groupDao get() = DatabaseManager.getInstance(b.root.context)!!.groupDao

    private fun open(): MainFragment {
        val f = startMain().currentScreen() as MainFragment
        b = f.binding as FragmentMainBaseBinding
        return f
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun ok() = dialog().getActionButton(WhichButton.POSITIVE).performClick().also { idle() }
    private fun typeName(name: String) = dialog().findViewById<EditText>(R.id.edit_text)!!.setText(name)
    private fun titles() = groupDao.allGroups.map { it.title }
    private fun row(i: Int): ListItemHandler {
        frames(3)
        return b.listRecycler.findViewHolderForAdapterPosition(i) as ListItemHandler
    }

    /** What touch.ItemCallback gets from ItemTouchHelper when row [from] is dragged onto [to] and let go. */
    private fun drag(from: Int, to: Int) {
        val callback = ItemCallback(b.listRecycler.adapter as GroupAdapter)
        callback.onSelectedChanged(row(from), ItemTouchHelper.ACTION_STATE_DRAG)
        callback.onMove(b.listRecycler, row(from), row(to))
        callback.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
    }

    private fun addList(name: String) {
        b.confirmButton.performClick(); idle()
        typeName(name); ok()
        waitUntil { b.listRecycler.adapter!!.itemCount == titles().size }
    }

    @Test
    fun newUserManagesLists() {
        open()
        // 1. Add with no list: the drawer and the add-list dialog open; the first list is selected.
        b.addButton.performClick(); frames(30)
        assertTrue(b.drawerLayout.isDrawerOpen(GravityCompat.START))
        typeName("Groceries"); ok()
        waitUntil { b.headerLayout.visibility == View.VISIBLE }
        val groceries = groupDao.selectedGroup!!
        assertEquals("Groceries", groceries.title)
        assertEquals("Groceries", b.countText.text.toString())
        assertEquals("0/0", b.titleText.text.toString())
        assertEquals(Color.parseColor(groceries.color), b.progressBar.progressTintList!!.defaultColor)
        assertTrue(b.bottomBar.isEnabled)

        // 2. A second list; tapping its row selects it and closes the drawer.
        addList("Hardware")
        DatabaseManager.getInstance(b.root.context)!!.noteDao.insertNote(NoteInfo(groupId = groupDao.allGroups[1].id, title = "Saw", checked = 1))
        b.listRecycler.adapter!!.notifyDataSetChanged()
        row(1).itemView.performClick()
        waitUntil { b.countText.text == "Hardware" && b.titleText.text == "1/1" }
        frames(30)
        assertFalse(b.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertEquals(listOf(0, 1), groupDao.allGroups.map { it.selected })

        // 3. Dragging Hardware on top stores the order, kept after a restart.
        drag(1, 0)
        waitUntil { titles() == listOf("Hardware", "Groceries") }
        open()
        waitUntil { b.listRecycler.adapter!!.itemCount == 2 }
        assertEquals("Hardware", row(0).group!!.title)
        assertEquals("1/1", row(0).itemView.findViewById<android.widget.TextView>(R.id.group_count)!!.text.toString())

        // 4. Row buttons: share, edit, delete act on their own row's list.
        row(0).itemView.findViewById<View>(R.id.footer)!!.let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        waitUntil { shadowOf(b.root.context as android.app.Activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(b.root.context as android.app.Activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Hardware\n\n[O]  Saw\n", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        row(1).let { (it.itemView.findViewById<View>(R.id.footer) as android.view.ViewGroup).getChildAt(1).performClick() }
        idle(); assertEquals("Groceries", dialog().findViewById<EditText>(R.id.edit_text)!!.text.toString())
        typeName("Food"); ok()
        waitUntil { titles() == listOf("Hardware", "Food") && row(1).group!!.title == "Food" }

        row(0).let { (it.itemView.findViewById<View>(R.id.footer) as android.view.ViewGroup).getChildAt(2).performClick() }
        idle(); ok()
        waitUntil { titles() == listOf("Food") && b.countText.text == "Food" }
        assertEquals(0, DatabaseManager.getInstance(b.root.context)!!.noteDao.searchNotes("Saw", 0).size)
        assertEquals(1, groupDao.selectedGroup!!.selected)

        // 5. The main screen's delete-list button deletes the selected list; no list is left.
        b.bottomBar.performClick(); idle(); ok()
        waitUntil { titles().isEmpty() && b.headerLayout.visibility == View.GONE }
        assertEquals(b.root.context.getString(R.string.nav_settings_title), b.countText.text.toString())
        assertFalse(b.bottomBar.isEnabled)
        assertNull(groupDao.selectedGroup)
    }
}
