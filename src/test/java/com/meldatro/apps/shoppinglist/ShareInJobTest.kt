/*
 * Simulates plain text shared into the app. share builds an ACTION_SEND intent, launches it and
 * checks that the main screen comes first, then advances the main looper until the delayed handoff
 * opens the editor. With a selected list, saving stores the text as an item of that list. With no
 * list, saving keeps the editor open and shows a toast. Without text, the main screen stays.
 */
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Text shared into the app (ACTION_SEND, text/plain). */
class ShareInJobTest : AppTest() {

    private fun share(text: String?): MainActivity {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        // A null text leaves EXTRA_TEXT out entirely, which is the case the last test covers.
        text?.let { send.putExtra(Intent.EXTRA_TEXT, it) }
        val main = launch(send).last().get() as MainActivity
        assertTrue(main.currentScreen() is MainFragment)
        // MainActivity hands the text to the editor 300 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return main
    }

    @Test
    fun sharedTextOpensTheEditorAndSaveAddsItToTheSelectedList() {
        val db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication())!!
        // An unselected list is inserted first, so the save is seen to follow the selected flag
        // rather than insertion order.
        db.groupDao.insertGroup(GroupInfo(title = "Hardware", color = "#2196f3"))
        val listId = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))!!
        val main = share("Buy milk")
        val editor = main.currentScreen() as NoteInputFragment
        val binding = editor.binding as NoteInputBindingBase
        assertEquals("Buy milk", binding.contentEdit.text.toString()) // the item field
        binding.moreButton.performClick() // save
        waitUntil { main.currentScreen() is MainFragment }
        // The pair shows both that exactly one item exists and that it belongs to the selected
        // list.
        assertEquals(listOf(listId to "Buy milk"), db.noteDao.getNoteListInfo(0).map { it.groupId to it.title })
    }

    @Test
    fun aSaveBeforeAnyListExistsKeepsTheEditorOpen() {
        val main = share("Buy milk")
        ((main.currentScreen() as NoteInputFragment).binding as NoteInputBindingBase).moreButton.performClick() // save
        // A short pause followed by idle() lets any result the save posts arrive before the screen
        // is checked.
        Thread.sleep(100); idle()
        assertTrue(main.currentScreen() is NoteInputFragment)
        // The toast shown is the empty_recycler_title_en string.
        assertEquals(main.getString(R.string.empty_recycler_title_en), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aShareWithoutTextJustOpensTheMainScreen() {
        assertTrue(share(null).currentScreen() is MainFragment)
    }
}
