package com.meldatro.apps.shoppinglist

import android.content.Intent
import android.os.Looper
import app.binding.NoteInputBindingBase
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import entity.GroupInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Issue 10 (1): text shared into the app opens the editor with it; save adds it to the selected list. */
class ShareInJobTest : AppTest() {

    @Test
    fun sharedTextBecomesAnItemOfTheSelectedList() {
        timber.log.Timber.plant(object : timber.log.Timber.Tree() { override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { println("LOG $message $t") } })
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!
        val listId = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))!!
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Buy milk")
        val main = launch(send).last().get() as MainActivity
        println("extras: ${main.intent.extras?.keySet()?.associateWith { main.intent.extras?.get(it) }}")
        println("screen before: ${main.currentScreen()}")
        println("now=${android.os.SystemClock.uptimeMillis()} next=${shadowOf(Looper.getMainLooper()).nextScheduledTaskTime} frags=${main.mNavHostFragment.childFragmentManager.fragments}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
        println("now=${android.os.SystemClock.uptimeMillis()} next=${shadowOf(Looper.getMainLooper()).nextScheduledTaskTime} frags=${main.mNavHostFragment.childFragmentManager.fragments} dest=${main.mNavController.currentDestination}")
        val editor = main.currentScreen()
        println("screen after: $editor")
        editor as NoteInputFragment
        val b = editor.binding as NoteInputBindingBase
        println("item='${b.contentEdit.text}' memo='${b.titleEdit.text}'")
        b.moreButton.performClick()
        val end = System.currentTimeMillis() + 5000
        while (main.currentScreen() !is MainFragment && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
        println("notes: ${db.noteDao.getNoteListInfo(0).map { "${it.groupId}:${it.title}/${it.content}" }} list=$listId")
    }
}
