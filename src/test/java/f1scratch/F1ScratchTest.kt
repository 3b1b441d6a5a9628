package f1scratch

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMainBaseBinding
import app.viewholder.ListItemHandler
import app.viewholder.NoteViewHolder
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.shoppinglist.AppLauncher
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import custom.GroupInputView
import entity.NoteInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class F1ScratchTest {

    private fun idle() { shadowOf(Looper.getMainLooper()).idle() }
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) { idle(); if (cond()) return; Thread.sleep(20) }
        idle()
        if (!cond()) throw AssertionError("timeout: $what")
    }

    private fun addGroup(f: MainFragment, name: String, viaAdd: Boolean) {
        if (viaAdd) f.onAddClick(null) else f.showAddItemDialog(null)
        idle()
        val d = ShadowDialog.getLatestDialog() as MaterialDialog
        val input = d.getCustomView() as GroupInputView
        input.binding!!.editText.setText(name)
        d.getActionButton(WhichButton.POSITIVE).performClick()
        idle()
    }

    @Test
    fun flows() {
        val activity = AppLauncher.startApp() as MainActivity
        val f = activity.getCurrentFragment() as MainFragment
        val b = f.binding!!
        val db = DatabaseManager.getInstance(activity)!!
        addGroup(f, "Groceries", true)
        waitFor("group 1") { b.listRecycler.adapter!!.itemCount == 1 && b.titleText.text.toString() == "0/0" }
        println("drawerOpen=" + b.drawerLayout.isDrawerOpen(android.view.Gravity.START) + " count=" + b.countText.text + " title=" + b.titleText.text + " header=" + (b.headerLayout.visibility == View.VISIBLE))
        addGroup(f, "Hardware", false)
        waitFor("group 2") { b.listRecycler.adapter!!.itemCount == 2 }
        b.listRecycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); b.listRecycler.layout(0,0,600,1200)
        val h1 = b.listRecycler.findViewHolderForAdapterPosition(1) as ListItemHandler
        println("row1=" + h1.group?.title)
        h1.itemView.performClick()
        waitFor("select hw") { db.groupDao.selectedGroup?.title == "Hardware" }
        val hw = db.groupDao.selectedGroup!!
        db.noteDao.insertNote(NoteInfo(groupId = hw.id, title = "Saw"))
        // back to groceries
        val groceries = db.groupDao.getAllGroups().first { it.title == "Groceries" }
        for (n in listOf("Milk", "Eggs", "Bread")) db.noteDao.insertNote(NoteInfo(groupId = groceries.id, title = n))
        f.onGroupItemClick(db.groupDao.getAllGroups().first { it.title == "Groceries" }.also { g -> })
        waitFor("3 notes") { b.secondaryRecycler.adapter!!.itemCount == 3 }
        b.secondaryRecycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); b.secondaryRecycler.layout(0,0,600,1200)
        val rows = (0 until 3).map { b.secondaryRecycler.findViewHolderForAdapterPosition(it) as NoteViewHolder }
        println("rows=" + rows.map { it.note?.title } + " header=" + b.titleText.text)
        val eggs = rows.first { it.note?.title == "Eggs" }
        val cb = eggs.itemView.findViewById<android.widget.CheckBox>(eggs.itemView.findViewById<View>(android.R.id.content)?.id ?: 0) 
        // check box via binding
        val binding = androidx.databinding.DataBindingUtil.getBinding<app.binding.CheckableItemBinding>(eggs.itemView)!!
        binding.checkBox.performClick()
        waitFor("1/3") { b.titleText.text.toString() == "1/3" }
        println("after check header=" + b.titleText.text + " strike=" + ((binding.title.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0))
        // drag row 0 -> 2
        b.secondaryRecycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); b.secondaryRecycler.layout(0,0,600,1200)
        val ad = b.secondaryRecycler.adapter as adapter.CustomMultiItemAdapter
        val cbk = touch.ItemCallback(ad)
        val v0 = b.secondaryRecycler.findViewHolderForAdapterPosition(0)!!
        val v2 = b.secondaryRecycler.findViewHolderForAdapterPosition(2)!!
        println("before drag " + ad.items.map { (it.item as NoteInfo).title })
        cbk.onMove(b.secondaryRecycler, v0, v2)
        cbk.onSelectedChanged(null, ItemTouchHelper.ACTION_STATE_IDLE)
        Thread.sleep(300); idle()
        println("after drag " + ad.items.map { (it.item as NoteInfo).title } + " db=" + db.noteDao.getNoteListInfo(0).map { it.title + ":" + it.order })
        // favourite Milk
        b.secondaryRecycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); b.secondaryRecycler.layout(0,0,600,1200)
        val milkH = (0 until 3).map { b.secondaryRecycler.findViewHolderForAdapterPosition(it) as NoteViewHolder }.first { it.note?.title == "Milk" }
        milkH.toggleSelected(milkH.itemView)
        waitFor("fav first") { (ad.items.firstOrNull()?.item as NoteInfo?)?.title == "Milk" }
        println("after fav " + ad.items.map { (it.item as NoteInfo).title + ":" + (it.item as NoteInfo).favorite })
        // sort dialog: choose index 1 (created asc)
        f.onSortClick(b.sortButton)
        idle()
        val sd = ShadowDialog.getLatestDialog() as MaterialDialog
        val srv = sd.getRecyclerView()
        srv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); srv.layout(0,0,600,1200)
        println("sort items=" + srv.adapter?.itemCount)
        srv.findViewHolderForAdapterPosition(1)?.itemView?.performClick()
        idle()
        sd.getActionButton(WhichButton.POSITIVE).performClick()
        Thread.sleep(400); idle(); Thread.sleep(200); idle()
        println("after sort " + ad.items.map { (it.item as NoteInfo).title } + " pref=" + common.utils.AppUtils.getInt(activity, "NOTE_SORT", -1))
        // share text of a row
        f.onGroupShareClick(db.groupDao.selectedGroup!!)
        Thread.sleep(300); idle()
        val share = shadowOf(activity).nextStartedActivity
        println("share=" + share?.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)?.getStringExtra(android.content.Intent.EXTRA_TEXT))
        // delete the selected group via row delete
        f.onGroupDeleteClick(db.groupDao.selectedGroup!!)
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        waitFor("deleted") { db.groupDao.getAllGroups().size == 1 && db.groupDao.selectedGroup?.title == "Hardware" }
        waitFor("notes hw") { b.secondaryRecycler.adapter!!.itemCount == 1 }
        println("after delete groups=" + db.groupDao.getAllGroups().map { it.title + ":" + it.selected } + " header=" + b.countText.text + " " + b.titleText.text)
        // empty name
        addGroup(f, "", false)
        waitFor("3rd") { b.listRecycler.adapter!!.itemCount == 2 }
        println("empty ok groups=" + db.groupDao.getAllGroups().map { it.title })
        // delete all lists via bottom bar route
        f.onBottomBarClick(b.bottomBar)
        idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        Thread.sleep(300); idle()
        println("after delete-selected groups=" + db.groupDao.getAllGroups().map { it.title + ":" + it.selected })
    }
}
