/*
 * Robolectric tests drive the note editor opened from the main screen. openEditor stores a
 * selected "Groceries" list with the given notes, starts the activity, and opens either an empty
 * editor or a row's note, returning the editor's binding. The checks compare the editor's views
 * with the stored notes, and with the Bundle the editor posts under "REQUEST_NOTE_INPUT" once
 * captureResult has replaced the main screen's listener. The text typed in contentEdit is stored
 * as the title and the text in titleEdit as the content. moreButton saves, undoButton and
 * redoButton shrink and grow the font, and micButton, closeButton and doneButton open the text,
 * background and underline colour choosers.
 */
package com.meldatro.apps.shoppinglist

import android.app.Activity
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckableItemBinding
import app.binding.MainFragmentBinding
import app.binding.NoteInputBindingBase
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.color.setPage
import com.google.android.gms.ads.MobileAds
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment
import common.utils.AppUtils
import constants.Keys
import entity.GroupInfo
import entity.NoteInfo
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The note editor (NoteInputFragment), on list "Groceries". */
class NoteEditorJobTest : AppTest() {

    /**
     * Set by openEditor; every other helper reads the current screen through it.
     */
    private lateinit var main: MainActivity

    private fun row(rv: RecyclerView, i: Int) = layout(rv).findViewHolderForAdapterPosition(i)!!.itemView

    /** Picks preset [i] of the open colour chooser and confirms. */
    private fun pick(i: Int) {
        // Page 0 is switched to so that the preset grid is showing before a preset is clicked.
        dialog().setPage(0); idle()
        row(dialog().findViewById(R.id.colorPresetGrid)!!, i).performClick(); press(WhichButton.POSITIVE)
    }

    /** Holds [v] down for [ms] (the repeat counter), then releases it. */
    private fun hold(v: View, ms: Long) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 1f, 1f, 0)) // down
        // The main looper runs through ms of time while the button is held, so a long hold repeats
        // the step many times and a short one gives a single step.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, ms, 1, 1f, 1f, 0)) // up
    }

    /** "Groceries" selected with [notes]; opens the new-note screen, or row [edit]'s note in the editor. */
    private fun openEditor(vararg notes: NoteInfo, edit: Int = -1): NoteInputBindingBase {
        val gid = db.groupDao.insertGroup(GroupInfo(title = "Groceries", color = "#4caf50", selected = 1))!!
        // Sets groupId on the caller's NoteInfo objects before inserting them.
        notes.forEach { it.groupId = gid; db.noteDao.insertNote(it) }
        main = startMain()
        // A click on the main screen's contentLayout opens an empty editor; a click on a row's
        // card opens that note.
        if (edit < 0) mainBinding().contentLayout.performClick()
        else {
            val list = mainBinding().secondaryRecycler
            waitUntil { list.adapter!!.itemCount == notes.size }
            DataBindingUtil.getBinding<CheckableItemBinding>(row(list, edit))!!.card.performClick()
        }
        return (main.currentScreen() as NoteInputFragment).binding as NoteInputBindingBase
    }

    /** Replaces the main screen's listener: the editor's next result. */
    private fun captureResult(): Array<Bundle?> {
        val out = arrayOf<Bundle?>(null)
        // The array is a holder that the listener lambda writes into; main is the lifecycle owner
        // of the listener.
        main.currentScreen().parentFragmentManager.setFragmentResultListener("REQUEST_NOTE_INPUT", main) { _, b -> out[0] = b }
        return out
    }

    private fun notes() = db.noteDao.getNoteListInfo(0)
    /**
     * Converts sp to pixels using scaledDensity, so values can be compared with TextView.textSize.
     */
    private fun sp(v: Float) = v * app.resources.displayMetrics.scaledDensity
    private fun mainBinding() = (main.currentScreen() as MainFragment).binding as MainFragmentBinding

    @Test
    fun newUserAddsNote() {
        // Resets the ad counters and lets an ad load, so that the save below can show it.
        MobileAds.resetForTests(); MobileAds.fillForTests = true
        AppUtils.setInt(app, "RANDOM_INTERSTITIAL_AD_COUNT", Keys.adInterval)
        val b = openEditor()
        assertEquals("", b.contentEdit.text.toString())
        assertEquals(sp(16f), b.contentEdit.textSize, 0.01f)
        b.contentEdit.setText("Milk"); b.titleEdit.setText("2 litres")
        b.moreButton.performClick()
        waitUntil { main.currentScreen() is MainFragment }
        val n = notes().single()
        // A new note stores 0 for all three colours, "system_regular" as its font and 16 as its
        // size.
        assertEquals(listOf("Milk", "2 litres", db.groupDao.selectedGroupId, 0, 0, 0, "system_regular", 16f),
            listOf(n.title, n.content, n.groupId, n.textColor, n.backgroundColor, n.underlineColor, n.fontName, n.fontSize))
        val list = mainBinding().secondaryRecycler
        waitUntil { list.adapter!!.itemCount == 1 }
        assertTrue("Milk" in AppLauncher.visibleTexts(layout(list)))
        // This save was the adInterval-th: the loaded stand-in ad is shown, the count moves on
        assertEquals(Keys.adInterval + 1, AppUtils.getInt(app, "RANDOM_INTERSTITIAL_AD_COUNT", 1))
        assertEquals(1, MobileAds.shownAds)
    }

    /**
     * Clears the ad state so the counters do not carry over into other tests.
     */
    @After
    fun resetAds() = MobileAds.resetForTests()

    @Test
    fun fontSizeStaysWithin16And50() {
        val b = openEditor()
        // At 16 the font cannot shrink, so the size stays the same.
        b.undoButton.performClick()
        assertEquals(sp(16f), b.titleEdit.textSize, 0.01f)
        hold(b.redoButton, 5000)
        // After a long hold the size has reached 50, and one more step keeps it there.
        b.redoButton.performClick()
        assertEquals(sp(50f), b.contentEdit.textSize, 0.01f)
        hold(b.undoButton, 5000)
        assertEquals(sp(16f), b.contentEdit.textSize, 0.01f)
        hold(b.redoButton, 10) // a tap: one step
        b.contentEdit.setText("Milk"); b.moreButton.performClick()
        waitUntil { notes().isNotEmpty() }
        // Stored in sp, not pixels: 16 plus the one step from the tap gives 17.
        assertEquals(17f, notes()[0].fontSize)
    }

    @Test
    fun emptyTitleStaysAndBackAsks() {
        var b = openEditor()
        b.titleEdit.setText("2 litres")
        // With nothing in contentEdit, the save is refused. The sleep and idle give any async work
        // time to run before the screen is checked.
        b.moreButton.performClick(); Thread.sleep(100); idle()
        assertTrue(main.currentScreen() is NoteInputFragment)
        // back: cancel stays; save with an empty title leaves unsaved
        val result = captureResult()
        // NEGATIVE cancels the back dialog and keeps the editor; NEUTRAL then leaves without
        // saving.
        main.onBackPressedDispatcher.onBackPressed(); idle(); press(WhichButton.NEGATIVE)
        assertTrue(main.currentScreen() is NoteInputFragment)
        main.onBackPressedDispatcher.onBackPressed(); idle(); press(WhichButton.NEUTRAL)
        assertTrue(main.currentScreen() is MainFragment)
        assertEquals(Activity.RESULT_CANCELED, result[0]!!.getInt(Keys.RESULT))
        // back, exit: a typed note is left unsaved
        mainBinding().contentLayout.performClick()
        b = (main.currentScreen() as NoteInputFragment).binding as NoteInputBindingBase
        b.contentEdit.setText("Milk")
        main.onBackPressedDispatcher.onBackPressed(); idle(); press(WhichButton.POSITIVE)
        assertTrue(main.currentScreen() is MainFragment)
        Thread.sleep(100); idle()
        assertTrue(notes().isEmpty())
    }

    @Test
    fun defaultColoursStoreZero() {
        val b = openEditor()
        b.contentEdit.setText("Milk")
        // The chosen text colour is applied to both text fields.
        b.micButton.performClick(); idle(); pick(11)
        assertEquals(listOf(Color.RED, Color.RED), listOf(b.contentEdit.currentTextColor, b.titleEdit.currentTextColor))
        // NEUTRAL puts back the default colour, which is then stored as 0, as the check at the end
        // shows.
        b.micButton.performClick(); idle(); press(WhichButton.NEUTRAL)
        assertEquals(ContextCompat.getColor(app, R.color.text_color), b.contentEdit.currentTextColor)
        b.closeButton.performClick(); idle(); pick(4)
        assertEquals(Color.BLUE, (b.bottomBar.background as ColorDrawable).color)
        assertEquals(Color.BLUE, (b.contentLayout.background as ColorDrawable).color)
        b.doneButton.performClick(); idle(); press(WhichButton.NEUTRAL)
        assertEquals(ContextCompat.getColor(app, R.color.underline_color), b.titleEdit.linePaint.color)
        b.moreButton.performClick()
        waitUntil { notes().isNotEmpty() }
        val n = notes()[0]
        // Default colours are stored as 0, while the chosen background is stored as its own colour
        // value.
        assertEquals(listOf(0, Color.BLUE, 0), listOf(n.textColor, n.backgroundColor, n.underlineColor))
    }

    @Test
    fun editUpdatesInPlace() {
        val b = openEditor(NoteInfo(title = "Milk", content = "2 litres", fontSize = 30f, fontName = "dejavu_serif", textColor = Color.RED), edit = 0)
        assertEquals(listOf("Milk", "2 litres"), listOf(b.contentEdit.text.toString(), b.titleEdit.text.toString()))
        assertEquals(sp(30f), b.contentEdit.textSize, 0.01f)
        assertEquals(Color.RED, b.titleEdit.currentTextColor)
        assertNotEquals(Typeface.DEFAULT, b.contentEdit.typeface)
        // A 10 ms hold is one step down, so the size goes from 30 to 29, as checked when the note
        // is saved.
        hold(b.undoButton, 10)
        // the font list opens on the note's font; another one is chosen
        b.clearButton.performClick(); idle()
        val fonts = dialog().findViewById<RecyclerView>(R.id.rv_font)!!
        // The font list has five entries and opens with row 2, the note's font, selected.
        waitUntil { fonts.adapter!!.itemCount == 5 && row(fonts, 2).isSelected }
        // taken off the window and put back, the list still follows the choice
        val picker = generateSequence(fonts as View) { it.parent as? View }.first { it is font.picker.FontPickerView }
        (picker.parent as android.view.ViewGroup).run { removeView(picker); addView(picker) }
        row(fonts, 3).performClick()
        waitUntil { row(fonts, 3).isSelected && !row(fonts, 2).isSelected }
        press(WhichButton.POSITIVE)
        // Registered after the font dialog closes, so the result captured is the one from the
        // save.
        val result = captureResult()
        b.contentEdit.setText("Whole milk")
        b.moreButton.performClick()
        waitUntil { main.currentScreen() is MainFragment }
        val n = notes().single()
        // Row 3 of the list is "dejavu_sans_mono". The red text colour and the 29 sp size are kept
        // from earlier steps.
        assertEquals(listOf("Whole milk", "dejavu_sans_mono", 29f, Color.RED), listOf(n.title, n.fontName, n.fontSize, n.textColor))
        val back = result[0]!!.getParcelable<NoteInfo>(Keys.NOTE)!!
        // The returned note has the stored note's id, and there is a single stored note, so the
        // edit updated the note in place.
        assertEquals(listOf(n.id, "Whole milk"), listOf(back.id, back.title))
    }
}
