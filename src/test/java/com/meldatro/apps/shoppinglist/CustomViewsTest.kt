/*
 * Exercises the app's custom views outside any activity, taking them from the real layouts
 * inflated with AppTheme or building them from hand-made attribute sets. Underline views are
 * measured at a fixed width and drawn onto a canvas that records drawLine calls, so line counts,
 * spacing and colours can be checked. The recycler, toolbar and coordinator behaviours are driven
 * through their public calls and judged by the state they leave.
 */
package com.meldatro.apps.shoppinglist

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.meldatro.apps.shoppinglist.custom.behavior.FixAppBarLayoutBehavior
import com.meldatro.apps.shoppinglist.custom.behavior.FloatingScrollBehavior
import com.meldatro.apps.shoppinglist.custom.edittextview.UnderLineEditTextView
import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView
import com.meldatro.apps.shoppinglist.custom.textview.UnderLineTextView
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar
import emptydata.EmptyData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The custom views, inflated from the app's layouts and from attribute sets. */
class CustomViewsTest : AppTest() {

    /**
     * Wrapping the application in AppTheme lets theme attributes such as colorControlActivated
     * resolve during inflation and in the assertions.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    /**
     * Inflated without a parent, so nothing is attached and views are measured by hand where
     * needed.
     */
    private fun inflate(layout: Int): View = LayoutInflater.from(context).inflate(layout, null, false)

    /**
     * Builds an AttributeSet from attribute id and string value pairs, as if written in XML, for
     * the constructors that read custom attributes.
     */
    private fun attrs(vararg values: Pair<Int, String>) =
        Robolectric.buildAttributeSet().apply { values.forEach { addAttribute(it.first, it.second) } }.build()

    /** Lays the view out at the given width and returns the y and colour of each line it draws. */
    private fun drawnLines(view: View, width: Int = 600): List<Pair<Float, Int>> {
        // Exact width and unspecified height, so the view takes the height of all the lines it
        // wants.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val lines = mutableListOf<Pair<Float, Int>>()
        // Only drawLine is recorded, as its start y and paint colour; the bitmap is at least one
        // pixel high because createBitmap rejects a zero height.
        view.draw(object : Canvas(Bitmap.createBitmap(width, view.measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)) {
            override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
                lines += startY to paint.color
            }
        })
        return lines
    }

    @Test
    fun toolbarBackKeyPicksTheIcon() {
        // The toolbar in the editor layout uses the white back icon; the built ones show that
        // "close" maps to ic_close and an unknown key falls back to ic_back.
        val toolbar = inflate(R.layout.fragment_note_input).requireViewById<CustomToolbar>(R.id.toolbar)
        assertEquals(R.drawable.ic_back_white, toolbar.backKeyResId)
        assertEquals(R.drawable.ic_close, CustomToolbar(context, attrs(R.attr.backButtonBackground to "close")).backKeyResId)
        assertEquals(R.drawable.ic_back, CustomToolbar(context, attrs(R.attr.backButtonBackground to "no_such_key")).backKeyResId)
        // Turning home-as-up on sets a navigation icon, and turning it off removes it again.
        toolbar.setDisplayHomeAsUpEnabled(true)
        assertNotNull(toolbar.navigationIcon)
        toolbar.setDisplayHomeAsUpEnabled(false)
        assertNull(toolbar.navigationIcon)
    }

    @Test
    fun underlineViewsRuleTheirLinesInTheSetColour() {
        // Found by its data binding tag in the note card layout.
        val text = (inflate(R.layout.viewholder_note_viewer) as ViewGroup).findViewWithTag<UnderLineTextView>("binding_1")!!
        text.text = "milk\nbread\neggs"
        text.setUnderLineColor(Color.RED)
        val lines = drawnLines(text)
        // Three text lines give three rules, all red, and adjacent rules are exactly one
        // lineHeight apart: with lineHeight h the second rule sits at the first rule's y plus h.
        assertEquals(3, lines.size)
        assertEquals(listOf(Color.RED), lines.map { it.second }.distinct())
        assertEquals(text.lineHeight.toFloat(), lines[1].first - lines[0].first)

        // The editor rules the whole field (at least 4 lines) and every line of its text.
        val input = inflate(R.layout.fragment_note_input)
        val title = input.requireViewById<UnderLineEditTextView>(R.id.note_title_edit)
        title.setUnderLineColor(Color.BLUE)
        // An empty title field still draws four rules, all in the set blue.
        assertEquals(List(4) { Color.BLUE }, drawnLines(title).map { it.second })
        val memo = input.requireViewById<UnderLineEditTextView>(R.id.note_content_edit)
        // Empty, the content field draws six rules; with nine text lines it draws nine, so the
        // count is the larger of minLines and the line count.
        assertEquals(6, drawnLines(memo).size) // minLines 6
        memo.setText((1..9).joinToString("\n") { "line $it" })
        assertEquals(9, drawnLines(memo).size)

        // Cursor: colour and size from the attributes, else the theme's colour, 6 x 60 px.
        val theme = TypedValue().also { context.theme.resolveAttribute(R.attr.colorControlActivated, it, true) }
        // Without cursor attributes the colour is the one the theme attribute's resource holds,
        // and the size is 6 by 60 px.
        assertEquals(listOf(context.getColor(theme.resourceId), 6, 60), listOf(memo.cursorColor, memo.cursorWidth, memo.cursorHeight))
        // Sizes given in px are taken as raw pixels, so 3px and 20px come back as 3 and 20 without
        // density scaling.
        val custom = UnderLineEditTextView(context, attrs(R.attr.cursorColor to "#ff0000", R.attr.cursorHeight to "20px", R.attr.cursorWidth to "3px"))
        assertEquals(listOf(Color.RED, 3, 20), listOf(custom.cursorColor, custom.cursorWidth, custom.cursorHeight))
        // The view's text cursor drawable is a CursorDrawable carrying the same colour, width and
        // height.
        val cursor = custom.textCursorDrawable as UnderLineEditTextView.CursorDrawable
        assertEquals(listOf(Color.RED, 3, 20), listOf(cursor.paint.color, cursor.intrinsicWidth, cursor.height))
    }

    @Test
    fun recyclerShowsItsEmptyRowWhileTheAdapterIsEmpty() {
        val recycler = inflate(R.layout.fragment_main).requireViewById<KRecyclerView>(R.id.recycler_view)
        val items = mutableListOf<String>()
        // A minimal adapter of plain TextViews over items, so only the recycler's empty-state
        // handling is under test.
        val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) { (holder.itemView as TextView).text = items[position] }
            override fun getItemCount() = items.size
        }
        // Set before the adapter; with zero items at attach time the empty row shows at once.
        recycler.setRecyclerEmptyData(EmptyData("Nothing to buy", R.drawable.ic_empty_data))
        recycler.adapter = adapter
        assertTrue(recycler.isEmptyStateShown)
        val row = recycler.emptyView as ViewGroup
        assertTrue((0 until row.childCount).any { (row.getChildAt(it) as? TextView)?.text == "Nothing to buy" })
        // An insert notification hides the empty row, and clearing with a full change notification
        // shows it again, so both kinds of notification are followed.
        items += "milk"
        adapter.notifyItemInserted(0)
        assertFalse(recycler.isEmptyStateShown)
        items.clear()
        adapter.notifyDataSetChanged()
        assertTrue(recycler.isEmptyStateShown)
    }

    @Test
    fun behaviorsFollowTheScroll() {
        val parent = CoordinatorLayout(context)
        val fab = FloatingActionButton(context).also { parent.addView(it) }
        val behavior = FloatingScrollBehavior()
        // Vertical nested scrolls start the behaviour; horizontal ones are refused.
        assertTrue(behavior.onStartNestedScroll(parent, fab, fab, fab, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
        assertFalse(behavior.onStartNestedScroll(parent, fab, fab, fab, ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH))
        // Moves of 6, -5, -6, 5 and 40 leave the button hidden, hidden, shown, shown, hidden: 6
        // and 40 down hide it while 5 does not, and -6 up shows it while -5 does not.
        val visibility = listOf(6, -5, -6, 5, 40).map { dy ->
            behavior.onNestedScroll(parent, fab, fab, 0, dy, 0, 0, ViewCompat.TYPE_TOUCH)
            fab.visibility == View.VISIBLE
        }
        assertEquals(listOf(false, false, true, true, false), visibility)
        // Called with an unrelated AppBarLayout; the test only needs the call to return without
        // throwing.
        behavior.onDependentViewChanged(parent, fab, AppBarLayout(context))

        val main = inflate(R.layout.fragment_main)
        val appBar = main.requireViewById<AppBarLayout>(R.id.app_bar_layout)
        val coordinator = main.requireViewById<CoordinatorLayout>(R.id.coordinator_layout)
        // The behaviour that the main layout attaches to its app bar.
        val fix = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as FixAppBarLayoutBehavior
        val target = main.requireViewById<View>(R.id.recycler_view)
        // Touch and fling scrolls, both up and down, go through pre-scroll and then scroll; the
        // test passes when none of these calls throws.
        for (type in listOf(ViewCompat.TYPE_TOUCH, ViewCompat.TYPE_NON_TOUCH)) {
            for (dy in listOf(-20, 20)) {
                fix.onNestedPreScroll(coordinator, appBar, target, 0, dy, IntArray(2), type)
                fix.onNestedScroll(coordinator, appBar, target, 0, 0, 0, dy, type)
            }
        }
    }
}
