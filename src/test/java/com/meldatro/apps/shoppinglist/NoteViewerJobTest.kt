package com.meldatro.apps.shoppinglist

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckableItemBinding
import app.binding.FragmentMainBaseBinding
import app.binding.NoteInputBindingBase
import app.binding.NoteViewerBinding
import app.viewholder.ListItemHandler2
import androidx.databinding.DataBindingUtil
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteViewerFragment
import entity.GroupInfo
import entity.NoteInfo
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Issue 7: the note viewer. */
class NoteViewerJobTest : AppTest() {

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) { assertTrue("timed out", System.currentTimeMillis() < end); Thread.sleep(10); idle() }
    }
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun layout(rv: RecyclerView) { rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); rv.layout(0, 0, 600, 1200) }

    @Test
    fun explore() {
        val app = RuntimeEnvironment.getApplication()
        val db = DatabaseManager.getInstance(app)!!
        val gid = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))!!
        db.noteDao.insertNote(NoteInfo(groupId = gid, title = "Milk", content = "2 litres"))
        val main = startMain()
        val mb = (main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding
        waitFor { mb.secondaryRecycler.adapter!!.itemCount == 1 }
        layout(mb.secondaryRecycler)
        val row = DataBindingUtil.getBinding<CheckableItemBinding>(mb.secondaryRecycler.findViewHolderForAdapterPosition(0)!!.itemView)!!
        row.moveDownButton.performClick()
        val v = main.currentScreen() as NoteViewerFragment
        val b = v.binding as NoteViewerBinding
        layout(b.recyclerView)
        println("rows ${b.recyclerView.adapter!!.itemCount} texts ${AppLauncher.visibleTexts(b.recyclerView)}")
        // share text
        b.addButton.performClick(); idle()
        val list = dialog().getRecyclerView()
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick(); idle()
        val share = shadowOf(main).nextStartedActivity
        println("share: ${share?.action} ${share?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)}")
        // share image
        b.addButton.performClick(); idle()
        val list2 = dialog().getRecyclerView()
        layout(list2)
        list2.findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        val share2 = shadowOf(main).nextStartedActivity
        val inner = share2?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)
        println("share img: ${share2?.action} ${inner?.type} ${inner?.getStringExtra(Intent.EXTRA_TEXT)} ${inner?.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)}")
        // copy
        b.backButton.performClick(); idle()
        println("clip: ${(app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text} toast ${ShadowToast.getTextOfLatestToast()}")
        // refresh
        b.refreshLayout.isRefreshing = true
        // edit
        b.shareButton.performClick()
        val e = main.currentScreen() as NoteInputFragment
        val eb = e.binding as NoteInputBindingBase
        println("editor: ${eb.contentEdit.text} / ${eb.titleEdit.text}")
        eb.contentEdit.setText("Whole milk")
        eb.moreButton.performClick()
        waitFor { main.currentScreen() is NoteViewerFragment }
        val v2 = main.currentScreen() as NoteViewerFragment
        val b2 = v2.binding as NoteViewerBinding
        idle(); layout(b2.recyclerView)
        println("after edit rows texts ${AppLauncher.visibleTexts(b2.recyclerView)} db ${db.noteDao.getNoteListInfo(0)}")
        // delete: cancel then ok
        b2.editButton.performClick(); idle()
        dialog().getActionButton(WhichButton.NEGATIVE).performClick(); idle()
        println("after cancel: ${main.currentScreen()} ${db.noteDao.getNoteListInfo(0).size}")
        b2.editButton.performClick(); idle()
        dialog().getActionButton(WhichButton.POSITIVE).performClick(); idle()
        waitFor { main.currentScreen() is MainFragment }
        val mb2 = (main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding
        waitFor { mb2.secondaryRecycler.adapter!!.itemCount == 0 }
        println("after delete: ${db.noteDao.getNoteListInfo(0).size}")
    }
}
