package com.meldatro.apps.shoppinglist

import android.content.Intent
import android.graphics.Paint
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MainFragmentBinding
import app.binding.NoteInputBindingBase
import app.viewholder.NoteViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import entity.GroupInfo
import entity.NoteInfo
import main.SearchAdapter
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import touch.ItemCallback
import java.util.Date

/** Issue 5: the items of the selected list on the main screen. */
class ItemsJobTest : AppTest() {

    private lateinit var b: MainFragmentBinding
    private val db get() = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!
    private var groceries = 0L

    private fun lists() {
        groceries = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4CAF50", selected = 1))
        val hardware = db.groupDao.insertGroup(GroupInfo(title = "Hardware", color = "#2196F3"))
        db.noteDao.insertNote(NoteInfo(groupId = hardware, title = "Saw"))
    }

    private fun open(): MainFragment {
        val f = startMain().currentScreen() as MainFragment
        b = f.binding as MainFragmentBinding
        return f
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun ok() = dialog().getActionButton(WhichButton.POSITIVE).performClick().also { idle() }
    private fun rows(): List<String> { frames(2); return (0 until b.secondaryRecycler.adapter!!.itemCount).map { (row(it).note!!.title!!) } }
    private fun row(i: Int): NoteViewHolder { frames(2); return b.secondaryRecycler.findViewHolderForAdapterPosition(i) as NoteViewHolder }
    private fun row(title: String) = (0 until b.secondaryRecycler.adapter!!.itemCount).map { row(it) }.first { it.note!!.title == title }
    private fun stored(title: String) = db.noteDao.searchNotes(title, 0).first { it.title == title }
    private fun pull() = (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(b.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun newUserWorksThroughItems() {
        lists()
        open()
        frames(3)
        println("empty shown: ${b.secondaryRecycler.isEmptyStateShown()}")
        // 1. add Milk through the editor
        b.contentLayout.performClick()
        val editor = b.root.let { (it.context as com.meldatro.apps.shoppinglist.ui.main.main.MainActivity).currentScreen() } as NoteInputFragment
        (editor.binding as NoteInputBindingBase).contentEdit.setText("Milk")
        (editor.binding as NoteInputBindingBase).moreButton.performClick()
        val main = b.root.context as com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
        waitUntil { main.currentScreen() is MainFragment && b.secondaryRecycler.adapter!!.itemCount == 1 }
        b = (main.currentScreen() as MainFragment).binding as MainFragmentBinding
        println("after editor: ${rows()} header ${b.titleText.text}")
        val t0 = System.currentTimeMillis()
        db.noteDao.insertNote(NoteInfo(groupId = groceries, title = "Eggs", createdAt = Date(t0 + 1000), updatedAt = Date(t0 + 1000)))
        db.noteDao.insertNote(NoteInfo(groupId = groceries, title = "Bread", createdAt = Date(t0 + 2000), updatedAt = Date(t0 + 2000)))
        pull()
        waitUntil { b.secondaryRecycler.adapter!!.itemCount == 3 }
        println("rows: ${rows()} header ${b.titleText.text} dates ${row(0).itemView.findViewById<android.widget.TextView>(R.id.created_date)!!.text} ${row(0).itemView.findViewById<android.widget.TextView>(R.id.updated_date)!!.text}")
        // 2. sort
        b.sortButton.performClick(); idle(); frames(3)
        val rv = dialog().getRecyclerView()
        println("sort items ${rv.adapter!!.itemCount}")
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); ok()
        waitUntil { rows() == listOf("Milk", "Eggs", "Bread") }
        println("sorted asc: ${rows()}")
        // 3. check Eggs
        row("Eggs").itemView.findViewById<android.widget.CheckBox>(R.id.check_box)!!.performClick()
        waitUntil { stored("Eggs").checked == 1 && b.titleText.text == "1/3" }
        println("checked: strike=${row("Eggs").itemView.let { (it as android.view.ViewGroup) }.let { row("Eggs") }.let { it.note }} header ${b.titleText.text}")
        // 4. favourite Bread
        val fav = row("Bread")
        fav.toggleSelected(fav.itemView)
        waitUntil { stored("Bread").favorite > 0 && rows().first() == "Bread" }
        println("fav: ${rows()}")
        // 5. drag Eggs (last) to position 1
        val cb = ItemCallback(b.secondaryRecycler.adapter as SearchAdapter)
        cb.onMove(b.secondaryRecycler, row(2), row(1))
        cb.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        waitUntil { db.noteDao.getNoteListInfo(1).map { it.order } == listOf(3L, 2L, 1L) }
        println("drag: ${rows()} ${db.noteDao.getNoteListInfo(1)}")
        // 8. share
        b.menuButton.performClick(); idle()
        val chooser = shadowOf(b.root.context as android.app.Activity).nextStartedActivity
        println("share: [${chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)}]")
        // 6. row delete
        val milk = row("Milk")
        milk.showDeleteDialog(milk.itemView); idle(); ok()
        waitUntil { db.noteDao.searchNotes("Milk", 0).isEmpty() && b.secondaryRecycler.adapter!!.itemCount == 2 }
        println("after delete: ${rows()} header ${b.titleText.text}")
        // 7. delete all
        b.deleteButton.performClick(); idle(); ok()
        waitUntil { b.secondaryRecycler.adapter!!.itemCount == 0 }
        println("after delete all: notes=${db.noteDao.searchNotes("", 0)} empty ${b.secondaryRecycler.isEmptyStateShown()} header ${b.titleText.text}")
    }

    @Test
    fun explore2() {
        lists()
        val t0 = System.currentTimeMillis()
        for (i in 1..20) db.noteDao.insertNote(NoteInfo(groupId = groceries, title = "N$i", content = if (i == 1) "memo" else null, createdAt = Date(t0 + i * 1000)))
        open(); frames(3)
        val main = b.root.context as com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
        println("rows ${rows().take(3)} arrow ${b.scrollArrow.isArrowVisible()}")
        b.secondaryRecycler.scrollBy(0, 3000); frames(3)
        println("after scroll arrow ${b.scrollArrow.isArrowVisible()}")
        b.scrollArrow.performClick(); frames(60)
        println("after arrow click first=${(b.secondaryRecycler.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findFirstVisibleItemPosition()} arrow ${b.scrollArrow.isArrowVisible()}")
        // copy
        val r0 = row(0)
        r0.itemView.findViewById<View>(R.id.check_box)!!.let { (it.parent as android.view.ViewGroup).getChildAt(4).performClick() }
        idle(); println("toast: ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}")
        // info
        println("actions visible row0 ${r0.itemView.findViewById<View>(R.id.detail_actions)!!.visibility} ${r0.note}")
        (r0.itemView.findViewById<View>(R.id.detail_actions) as android.view.ViewGroup).getChildAt(0).performClick()
        idle(); println("screen after info: ${main.currentScreen()}")
        main.onBackPressedDispatcher.onBackPressed(); idle()
        println("screen after back: ${main.currentScreen()}")
        b = (main.currentScreen() as MainFragment).binding as MainFragmentBinding
        frames(3)
        row(0).itemView.performClick(); idle()
        val ed = main.currentScreen()
        println("screen after card: $ed ${(ed as? NoteInputFragment)?.let { (it.binding as NoteInputBindingBase).contentEdit.text }}")
        // sort & restart
        main.onBackPressedDispatcher.onBackPressed(); idle()
        println("screen after back: ${main.currentScreen()} dialogs ${ShadowDialog.getLatestDialog()?.isShowing}")
    }
}
