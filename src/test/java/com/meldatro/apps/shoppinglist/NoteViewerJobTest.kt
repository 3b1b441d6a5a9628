/*
 * Robolectric tests open the note viewer by clicking a row's moveDownButton on the main screen,
 * and check its content, sharing, copying, deleting and the result it posts. openViewer stores the
 * notes and starts the activity only on its first call. Later calls reuse the same activity and
 * database, and ignore the notes passed in. share opens the share menu, picks an entry and returns
 * the inner intent of the chooser that was started. captureResult takes over "REQUEST_NOTE_VIEWER"
 * so the result can be read.
 */
package com.meldatro.apps.shoppinglist

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.binding.CheckableItemBinding
import app.binding.FragmentMainBaseBinding
import app.binding.NoteInputBindingBase
import app.binding.NoteViewerBinding
import app.viewholder.NoteViewHolder
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteViewerFragment
import constants.Keys
import entity.GroupInfo
import entity.NoteInfo
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The note viewer (NoteViewerFragment), opened from a row of "Groceries". */
class NoteViewerJobTest : AppTest() {

    private lateinit var main: MainActivity

    private fun texts(b: NoteViewerBinding) = AppLauncher.visibleTexts(layout(b.recyclerView))
    private fun notes() = db.noteDao.getNoteListInfo(0)

    /** "Groceries" with [notes]; shows the note titled [title] from its row. */
    private fun openViewer(vararg notes: NoteInfo, title: String = "Milk"): NoteViewerBinding {
        // Only the first call seeds the database; the later calls in a test just reopen a row.
        if (!::main.isInitialized) {
            val gid = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))!!
            notes.forEach { it.groupId = gid; db.noteDao.insertNote(it) }
            main = startMain()
        }
        val list = ((main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding).secondaryRecycler
        waitUntil { list.adapter!!.itemCount == notes().size }
        // Every row must have a view holder; first() throws if no note has the given title.
        val row = (0 until notes().size).map { layout(list).findViewHolderForAdapterPosition(it) as NoteViewHolder }.first { it.note?.title == title }
        DataBindingUtil.getBinding<CheckableItemBinding>(row.itemView)!!.moveDownButton.performClick()
        return (main.currentScreen() as NoteViewerFragment).binding as NoteViewerBinding
    }

    /** Share menu item [i]; returns the intent sent to the chooser. */
    private fun share(b: NoteViewerBinding, i: Int): Intent {
        b.addButton.performClick(); idle()
        layout(dialog().getRecyclerView()).findViewHolderForAdapterPosition(i)!!.itemView.performClick(); idle()
        // nextStartedActivity removes the intent it returns, so a later call returns null unless
        // another activity was started.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** Replaces the main screen's listener: the viewer's next result. */
    private fun captureResult(): Array<Bundle?> {
        val out = arrayOf<Bundle?>(null)
        main.currentScreen().parentFragmentManager.setFragmentResultListener("REQUEST_NOTE_VIEWER", main) { _, r -> out[0] = r }
        return out
    }

    @Test
    fun newUserViewsEditsAndDeletesNote() {
        var b = openViewer(NoteInfo(title = "Milk", content = "2 litres"))
        // The viewer shows two items: the title and the content.
        assertEquals(2, b.recyclerView.adapter!!.itemCount)
        assertTrue(texts(b).containsAll(listOf("Milk", "2 litres")))
        // shareButton opens the editor for the note; saving there returns to the viewer.
        b.shareButton.performClick()
        val e = (main.currentScreen() as NoteInputFragment).binding as NoteInputBindingBase
        assertEquals("Milk", e.contentEdit.text.toString())
        e.contentEdit.setText("Whole milk")
        e.moreButton.performClick()
        waitUntil { main.currentScreen() is NoteViewerFragment }
        // The viewer's binding is read again after returning from the editor.
        b = (main.currentScreen() as NoteViewerFragment).binding as NoteViewerBinding
        assertTrue("Whole milk" in texts(b))
        assertEquals("Whole milk", notes().single().title)
        // editButton deletes the note once the dialog is confirmed, then leaves for the main
        // screen.
        b.editButton.performClick(); idle(); press(WhichButton.POSITIVE)
        waitUntil { main.currentScreen() is MainFragment && notes().isEmpty() }
        val list = ((main.currentScreen() as MainFragment).binding as FragmentMainBaseBinding).secondaryRecycler
        waitUntil { list.adapter!!.itemCount == 0 }
    }

    @Test
    fun sharesTextImageAndCopies() {
        var b = openViewer(NoteInfo(title = "Bread"), NoteInfo(title = "Milk", content = "2 litres"))
        // The text share joins the title, a blank line and the content.
        assertEquals("Milk\n\n2 litres", share(b, 0).getStringExtra(Intent.EXTRA_TEXT))
        val image = share(b, 1)
        assertEquals("image/png", image.type)
        assertEquals("Milk\n\n2 litres", image.getStringExtra(Intent.EXTRA_TEXT))
        val uri = image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.meldatro.apps.shoppinglist.fileprovider", uri.authority)
        // The image is written under cacheDir/images and shared through the FileProvider
        // authority, with the text attached as well.
        assertTrue(java.io.File(app.cacheDir, "images/${uri.lastPathSegment}").length() > 0)
        // backButton copies only the content to the clipboard and shows a toast.
        b.backButton.performClick(); idle()
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("2 litres", clip.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.message_clipboard_copied_to_clipboard_success), ShadowToast.getTextOfLatestToast())
        // a note without content shares its title alone
        main.onBackPressedDispatcher.onBackPressed(); idle()
        b = openViewer(title = "Bread")
        // A note without content shares only its title, with no blank line.
        assertEquals("Bread", share(b, 0).getStringExtra(Intent.EXTRA_TEXT))
        // with the card off the list area, the image share does nothing
        b.recyclerView.run { measure(800 or (1 shl 30), 1 or (1 shl 30)); layout(0, 0, 800, 1) }
        b.addButton.performClick(); idle()
        layout(dialog().getRecyclerView()).findViewHolderForAdapterPosition(1)!!.itemView.performClick(); idle()
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun deleteAsksAndBackReportsNoChange() {
        var b = openViewer(NoteInfo(title = "Bread"), NoteInfo(title = "Milk", content = "2 litres"))
        var result = captureResult()
        // NEGATIVE keeps both notes and stays in the viewer.
        b.editButton.performClick(); idle(); press(WhichButton.NEGATIVE)
        Thread.sleep(100); idle()
        assertEquals(2, notes().size)
        assertTrue(main.currentScreen() is NoteViewerFragment)
        b.editButton.performClick(); idle(); press(WhichButton.POSITIVE)
        waitUntil { main.currentScreen() is MainFragment }
        // The delete posts RESULT_OK.
        assertEquals(Activity.RESULT_OK, result[0]!!.getInt(Keys.RESULT))
        assertEquals(listOf("Bread"), notes().map { it.title })
        b = openViewer(title = "Bread")
        result = captureResult()
        main.onBackPressedDispatcher.onBackPressed(); idle()
        assertTrue(main.currentScreen() is MainFragment)
        // Leaving with nothing changed posts 0. The default of -1 makes a missing key fail this
        // check.
        assertEquals(0, result[0]!!.getInt(Keys.RESULT, -1))
        assertEquals(1, notes().size)
    }
}
