package decoration

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between rows ([spacePx] along [orientation]) with margins around the whole list; the
 * note viewer's name for DividerItemDecoration.
 */
class SpacingDecoration(orientation: Int, spacePx: Int) : DividerItemDecoration(orientation, spacePx) {

    /** Space (px) between the list's edges and its rows. */
    fun setMargins(recyclerView: RecyclerView, left: Int, top: Int, right: Int, bottom: Int) {
        // Margins are the RecyclerView's padding with clipToPadding off, so rows still scroll up
        // to the edge.
        setPadding(recyclerView, left, top, right, bottom)
    }
}
