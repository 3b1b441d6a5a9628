package touch

import adapter.CustomMultiItemAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * ItemTouchHelper callback over a CustomMultiItemAdapter: rows are dragged up and down (long
 * press, or a holder's drag handle through OnStartDragListener). Each move step moves the adapter
 * row and tells the adapter's SwipeListener, which reorders its own list; the selection change
 * (ACTION_STATE_IDLE when the drag ends) goes to the same listener. Swiping is off.
 */
class ItemCallback(private val adapter: CustomMultiItemAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Swipe flags of 0 allow no swipe direction, which matches isItemViewSwipeEnabled
        // returning false.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // NO_POSITION shows up while the adapter has pending updates. Refusing the move keeps -1
        // from reaching moveItem.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION) {
            return false
        }
        // The listener runs before moveItem, so it is told about the move before the adapter row
        // changes.
        adapter.getOnItemSwipeListener()?.onMove(recyclerView, viewHolder, target)
        adapter.moveItem(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        adapter.getOnItemSwipeListener()?.onSwiped(viewHolder, direction)
        adapter.removeItem(position)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // The row is dimmed only while dragging, and clearView restores full alpha when the
            // interaction ends.
            viewHolder?.itemView?.alpha = 0.8f
        }
        // This is forwarded for every state, including ACTION_STATE_IDLE with a null holder when
        // the drag ends.
        adapter.getOnItemSwipeListener()?.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The reset is needed because a recycled holder would otherwise keep the 0.8 alpha.
        viewHolder.itemView.alpha = 1f
    }
}
