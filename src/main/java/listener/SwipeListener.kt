package listener

import androidx.recyclerview.widget.RecyclerView

/**
 * Receives the row gestures that touch.ItemCallback sees on an adapter: a swipe, a move step
 * during a drag, and the selection change (ACTION_STATE_IDLE when a drag ends).
 */
abstract class SwipeListener {

    /**
     * Empty defaults, so a subclass overrides only the gestures it needs.
     */
    open fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    open fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning false tells ItemTouchHelper that nothing moved. A drag step is refused unless
        // a subclass handles it.
        return false
    }

    /**
     * viewHolder may be null, e.g. when the state returns to idle.
     */
    open fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
    }
}
