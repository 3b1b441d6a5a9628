package com.meldatro.apps.shoppinglist

import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentMainBaseBinding
import app.binding.MainFragmentBinding
import app.binding.NoteInputBindingBase
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.color.setPage
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import entity.GroupInfo
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import android.os.Looper

/** Issue 6: the note editor. */
class NoteEditorJobTest : AppTest() {

    private fun waitFor(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) { assertTrue("timed out", System.currentTimeMillis() < end); Thread.sleep(10); idle() }
    }
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun press(w: WhichButton) { dialog().getActionButton(w).performClick(); idle() }

    private fun pick(i: Int) {
        dialog().setPage(0); idle()
        val grid = dialog().findViewById<RecyclerView>(R.id.colorPresetGrid)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); grid.layout(0,0,600,1200)
        grid.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); idle()
        println("page ${dialog().findViewById<androidx.viewpager.widget.ViewPager>(R.id.colorChooserPager)!!.currentItem}")
        press(WhichButton.POSITIVE)
    }

    @Test
    fun explore() {
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!
        db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))
        val main = startMain()
        val mf = main.currentScreen() as MainFragment
        (mf.binding as MainFragmentBinding).contentLayout.performClick()
        val f = main.currentScreen() as NoteInputFragment
        val b = f.binding as NoteInputBindingBase
        println("colors text=${Integer.toHexString(b.contentEdit.currentTextColor)} bg=${b.contentLayout.background}")
        b.contentEdit.setText("Milk"); b.titleEdit.setText("2 litres")
        // text colour
        b.micButton.performClick(); idle()
        println("dialog: ${dialog().isShowing}")
        pick(11)
        println("text colour ${Integer.toHexString(b.contentEdit.currentTextColor)} ${Integer.toHexString(b.titleEdit.currentTextColor)}")
        // background: default
        b.closeButton.performClick(); idle()
        pick(4)
        println("bg ${(b.contentLayout.background as? android.graphics.drawable.ColorDrawable)?.color?.let{Integer.toHexString(it)}}")
        b.closeButton.performClick(); idle(); press(WhichButton.NEUTRAL)
        println("bg default ${(b.contentLayout.background as? android.graphics.drawable.ColorDrawable)?.color?.let{Integer.toHexString(it)}}")
        // underline
        b.doneButton.performClick(); idle()
        pick(8)
        // font
        b.clearButton.performClick(); idle()
        val d = dialog()
        val rv = d.findViewById<RecyclerView>(R.id.rv_font)!!
        waitFor { rv.adapter!!.itemCount == 5 }
        rv.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); rv.layout(0,0,600,1200)
        println("font rows: ${rv.childCount} sel=${(0 until rv.childCount).map { rv.getChildAt(it).isSelected }}")
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick(); idle()
        waitFor { rv.findViewHolderForAdapterPosition(2)?.itemView?.isSelected == true }
        println("font rows after: sel=${(0 until rv.childCount).map { rv.getChildAt(it).isSelected }} text=${(0 until rv.childCount).map { (rv.getChildAt(it) as android.view.ViewGroup).getChildAt(0).let{ (it as android.widget.TextView).text } }}")
        press(WhichButton.POSITIVE)
        println("typeface ${b.contentEdit.typeface} default ${android.graphics.Typeface.DEFAULT}")
        // size
        b.undoButton.performClick(); println("size after down: ${b.contentEdit.textSize}")
        b.redoButton.performClick(); println("size after up: ${b.contentEdit.textSize}")
        val t = SystemClock.uptimeMillis()
        b.redoButton.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        b.redoButton.dispatchTouchEvent(MotionEvent.obtain(t, t+5000, MotionEvent.ACTION_UP, 5f, 5f, 0))
        println("size after hold up: ${b.contentEdit.textSize}")
        val t2 = SystemClock.uptimeMillis()
        b.undoButton.dispatchTouchEvent(MotionEvent.obtain(t2, t2, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400+50*5+10))
        b.undoButton.dispatchTouchEvent(MotionEvent.obtain(t2, t2+600, MotionEvent.ACTION_UP, 5f, 5f, 0))
        println("size after short hold down: ${b.contentEdit.textSize}")
        // back dialog
        main.onBackPressedDispatcher.onBackPressed(); idle()
        println("back dialog: ${dialog().isShowing}")
        press(WhichButton.NEGATIVE)
        println("still: ${main.currentScreen()}")
        main.onBackPressedDispatcher.onBackPressed(); idle()
        press(WhichButton.NEUTRAL)
        waitFor { main.currentScreen() is MainFragment }
        waitFor { db.noteDao.getNoteListInfo(0).isNotEmpty() }
        val n = db.noteDao.getNoteListInfo(0)[0]
        println("stored: ${n.title} ${n.content} tc=${Integer.toHexString(n.textColor)} bg=${n.backgroundColor} ul=${Integer.toHexString(n.underlineColor)} font=${n.fontName} size=${n.fontSize}")
        // edit from row
        val mb = (main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding
        val list = mb.secondaryRecycler
        waitFor { list.adapter!!.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY)); list.layout(0,0,600,1200)
        val row = list.findViewHolderForAdapterPosition(0) as app.viewholder.NoteViewHolder
        val cb = androidx.databinding.DataBindingUtil.getBinding<app.binding.CheckableItemBinding>(row.itemView)
        cb!!.card.performClick()
        val e = main.currentScreen() as NoteInputFragment
        val eb = e.binding as NoteInputBindingBase
        println("edit: '${eb.contentEdit.text}' '${eb.titleEdit.text}' size=${eb.contentEdit.textSize} tc=${Integer.toHexString(eb.contentEdit.currentTextColor)} tf=${eb.contentEdit.typeface}")
        eb.contentEdit.setText("Whole milk")
        eb.moreButton.performClick()
        waitFor { main.currentScreen() is MainFragment }
        waitFor { db.noteDao.getNoteListInfo(0)[0].title == "Whole milk" }
        println("after edit: ${db.noteDao.getNoteListInfo(0)}")
    }
}
