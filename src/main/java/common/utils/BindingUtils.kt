package common.utils

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.shoppinglist.view.ScrollArrowView
import entity.NoteInfo
import logging.AppLogger
import java.util.WeakHashMap

/** Binding helpers called from the binding classes and the view holders. */
object BindingUtils {

    /** Font name that means the platform's default typeface. */
    const val DEFAULT_FONT = "system_regular"

    /**
     * Weak keys: a discarded RecyclerView and its listener can be collected, and a rebind can
     * still find the listener it added earlier.
     */
    private val arrowListeners = WeakHashMap<RecyclerView, RecyclerView.OnScrollListener>()

    /** Sets the typeface of res/font/[fontName]; the default typeface for "system_regular" or an unknown name. */
    @JvmStatic
    fun setFont(view: TextView, fontName: String?) {
        // Null means "use Typeface.DEFAULT", so every failure path below ends at the default.
        var typeface: Typeface? = null
        if (!fontName.isNullOrEmpty() && fontName != DEFAULT_FONT) {
            val context = view.context
            // getIdentifier returns 0 when no res/font resource has this name, e.g. a font name
            // stored on a note that is not bundled.
            val id = context.resources.getIdentifier(fontName, "font", context.packageName)
            if (id != 0) {
                // A font that fails to load is logged and treated like an unknown name.
                typeface = try {
                    ResourcesCompat.getFont(context, id)
                } catch (e: Exception) {
                    AppLogger.e(e, "setFont $fontName")
                    null
                }
            }
        }
        // Always assigns, so a recycled view never keeps an earlier row's font.
        view.typeface = typeface ?: Typeface.DEFAULT
    }

    /** The favourite button is selected while the note has a favourite time (> 0). */
    @JvmStatic
    fun bindButtonState(view: AppCompatImageButton, note: NoteInfo?) {
        // A null note counts as not a favourite.
        val favorite: Long = note?.favorite ?: 0L
        view.isSelected = favorite > 0L
    }

    /** The arrow shows once the list has scrolled past its first item; a click scrolls back to the top. */
    @JvmStatic
    fun bindRecyclerView(arrow: ScrollArrowView, recyclerView: RecyclerView) {
        // Removing the earlier listener first keeps one listener per list; otherwise every rebind
        // of the same RecyclerView would add another.
        arrowListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                val manager = rv.layoutManager
                val scrolled = if (manager is LinearLayoutManager) {
                    val first = manager.findFirstVisibleItemPosition()
                    // Nothing laid out yet: leave the arrow as it is.
                    if (first == RecyclerView.NO_POSITION) return
                    first > 0
                } else {
                    // Other layout managers: shown whenever the list can still scroll up.
                    rv.canScrollVertically(-1)
                }
                arrow.setVisibleArrow(if (scrolled) View.VISIBLE else View.GONE)
            }
        }
        arrowListeners[recyclerView] = listener
        recyclerView.addOnScrollListener(listener)
        arrow.setOnClickListener {
            recyclerView.smoothScrollToPosition(0)
            arrow.setVisibleArrow(View.GONE)
        }
        // Hides an arrow left visible by an earlier binding; a list that is scrolled down keeps
        // the arrow's state until the next scroll.
        if (!recyclerView.canScrollVertically(-1)) {
            arrow.setVisibleArrow(View.GONE)
        }
    }

    /**
     * A click on the arrow scrolls the view back to the top. The owner of the scroll view sets its
     * OnScrollChangeListener (it has one slot) and shows the arrow once scrolled down.
     */
    @JvmStatic
    fun bindNestedScrollView(arrow: ScrollArrowView, scrollView: NestedScrollView) {
        arrow.setOnClickListener {
            scrollView.smoothScrollTo(0, 0)
            arrow.setVisibleArrow(View.GONE)
        }
        // Same rule as bindRecyclerView: at the top, the arrow starts hidden.
        if (scrollView.scrollY == 0) {
            arrow.setVisibleArrow(View.GONE)
        }
    }

    @JvmStatic
    fun setText(view: TextView, text: String?) {
        // Writes only when the text differs. Setting the same text again would still reset the
        // view, and an EditText would lose its cursor.
        if (view.text?.toString() != text) {
            view.text = text
        }
    }

    /**
     * Another name for setText.
     */
    @JvmStatic
    fun bindText(view: TextView, text: String?) = setText(view, text)

    /** Shows the text, or hides the view when there is none. */
    @JvmStatic
    fun setTextOrGone(view: TextView, text: String?) {
        // Null and "" both hide the view.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            setText(view, text)
            view.visibility = View.VISIBLE
        }
    }
}
