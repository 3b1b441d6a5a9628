package com.meldatro.apps.shoppinglist

import android.content.Intent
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
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Issue 4: the lists in the main screen's drawer. */
class ListsJobTest : AppTest() {

    private fun waitUntil(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) { assertTrue("timed out", System.currentTimeMillis() < end); Thread.sleep(10); idle() }
    }

    private fun dialog(): MaterialDialog = ShadowDialog.getLatestDialog() as MaterialDialog
    private fun ok() { dialog().getActionButton(WhichButton.POSITIVE).performClick(); idle() }

    @Test
    fun newUserManagesLists() {
        val main = startMain()
        val f = main.currentScreen() as MainFragment
        val b = f.binding as FragmentMainBaseBinding
        val dao = DatabaseManager.getInstance(main)!!.groupDao
        // 1. Add with no list: the drawer and the add-list dialog open
        b.addButton.performClick(); idle()
        println("drawer open: ${b.drawerLayout.isDrawerOpen(GravityCompat.START)} visible: ${b.drawerLayout.isDrawerVisible(GravityCompat.START)}")
        dialog().findViewById<EditText>(R.id.edit_text)!!.setText("Groceries")
        ok()
        waitUntil { b.listRecycler.adapter!!.itemCount == 1 && b.headerLayout.visibility == View.VISIBLE }
        println("header: ${b.countText.text} ${b.titleText.text} ${b.progressBar.progressTintList}")
        // 2. second list, select it
        b.confirmButton.performClick(); idle()
        dialog().findViewById<EditText>(R.id.edit_text)!!.setText("Hardware")
        ok()
        waitUntil { b.listRecycler.adapter!!.itemCount == 2 }
        b.listRecycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        b.listRecycler.layout(0, 0, 600, 1200)
        val row1 = b.listRecycler.findViewHolderForAdapterPosition(1) as ListItemHandler
        println("row1 ${row1.group}")
        row1.itemView.performClick()
        waitUntil { dao.selectedGroup?.title == "Hardware" }
        println("groups: ${dao.allGroups}")
        println("header: ${b.countText.text} ${b.titleText.text}")
    }
}
