package listener

import base.BaseViewHolder

/** Asked to start dragging a row (MainFragment hands it to its ItemTouchHelper). */
interface OnStartDragListener {
    /**
     * The implementer starts the drag for [viewHolder]; this interface only carries the request.
     */
    fun onStartDrag(viewHolder: BaseViewHolder)
}
