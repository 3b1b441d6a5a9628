package extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Scrolls so that [position] is the first visible row (clamped to the list). */
fun RecyclerView.moveToPosition(position: Int) {
    val count = adapter?.itemCount ?: 0
    // An empty or adapterless list does nothing; coerceIn would throw on the range 0..-1.
    if (count == 0) return
    // E.g. with 10 rows, 12 scrolls to 9 and -3 to 0.
    val target = position.coerceIn(0, count - 1)
    val manager = layoutManager
    if (manager is LinearLayoutManager) {
        // Offset 0 puts the row at the top edge; scrollToPosition only makes it visible.
        manager.scrollToPositionWithOffset(target, 0)
    } else {
        scrollToPosition(target)
    }
}
