package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between list rows: [spacePx] between neighbours along [orientation]
 * (LinearLayoutManager.VERTICAL or HORIZONTAL). setPadding pads the list itself.
 */
open class DividerItemDecoration(private val orientation: Int, private val spacePx: Int) : RecyclerView.ItemDecoration() {

    /** Pads [recyclerView] (px) and lets rows scroll through the padding. */
    fun setPadding(recyclerView: RecyclerView, left: Int, top: Int, right: Int, bottom: Int) {
        recyclerView.setPadding(left, top, right, bottom)
        // Rows scroll into the padding instead of being clipped at its edge.
        recyclerView.clipToPadding = false
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // The first row, and rows with no adapter position, get no offset. So space appears only
        // between rows.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Space goes before each later row. With 8 px and three rows there are two 8 px gaps.
            // Any orientation other than HORIZONTAL counts as vertical.
            outRect.set(spacePx, 0, 0, 0)
        } else {
            outRect.set(0, spacePx, 0, 0)
        }
    }
}
