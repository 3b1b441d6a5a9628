package adapter

import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import listener.OnStartDragListener
import listener.SwipeListener
import java.util.Collections

/**
 * RecyclerView adapter over a list of [CustomMultiItem]s, each an item plus its view type. A
 * subclass creates the row holders per view type; binding, counting, moving and removing rows
 * live here. Drag and swipe hooks are handed to touch.ItemCallback through the two listeners.
 */
abstract class CustomMultiItemAdapter : RecyclerView.Adapter<BaseViewHolder>() {

    /** One row: the bound item and its view type. */
    class CustomMultiItem(val item: Any?, val viewType: Int) {

        companion object {
            /** Java callers use `CustomMultiItem.companion.create(item, viewType)`. */
            @JvmField
            val companion = this

            @JvmStatic
            fun create(item: Any?, viewType: Int): CustomMultiItem = CustomMultiItem(item, viewType)
        }
    }

    /** Starts a drag for a row (a holder's drag handle calls select). */
    inner class SelectHelper {
        fun select(holder: BaseViewHolder) {
            onStartDragListener?.onStartDrag(holder)
        }
    }

    var items: MutableList<CustomMultiItem> = ArrayList()

    val selectHelper: SelectHelper? = SelectHelper()

    private var loaded = false
    private var onItemSwipeListener: SwipeListener? = null
    private var onStartDragListener: OnStartDragListener? = null

    /** True once the first load finished, so an empty list means "no rows" rather than "not loaded yet". */
    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun isLoaded(): Boolean = loaded

    fun setOnItemSwipeListener(listener: SwipeListener?) {
        onItemSwipeListener = listener
    }

    fun getOnItemSwipeListener(): SwipeListener? = onItemSwipeListener

    fun setOnItemClearedListener(listener: OnStartDragListener?) {
        onStartDragListener = listener
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position].item)
    }

    /** Moves one row (drag); the rows between shift by one. */
    fun moveItem(from: Int, to: Int) {
        // Out-of-range or equal positions do nothing, so a stale drag callback cannot throw or
        // send a move that changes nothing.
        if (from !in items.indices || to !in items.indices || from == to) return
        if (from < to) {
            // Adjacent swaps walk the row along: moving 1 to 4 shifts rows 2, 3 and 4 up by one,
            // and the row lands at 4. A single swap would only exchange the two ends.
            for (i in from until to) Collections.swap(items, i, i + 1)
        } else {
            for (i in from downTo to + 1) Collections.swap(items, i, i - 1)
        }
        // One move notification covers the whole shift, because the rows in between keep their
        // order.
        notifyItemMoved(from, to)
    }

    /** Removes the row at [position]. */
    fun removeItem(position: Int) {
        // Guards against a position already removed, e.g. a second remove for the same row.
        if (position !in items.indices) return
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Refreshes the holder's row after its item changed: [action] REFRESH_REMOVE (0) drops the row
     * (its item was deleted), anything else redraws it.
     */
    fun refreshItem(holder: BaseViewHolder, action: Int) {
        // This is NO_POSITION while the holder is not bound to a row or its row is being removed.
        // Skipping then avoids indexing with -1.
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        if (action == REFRESH_REMOVE) {
            removeItem(position)
        } else {
            notifyItemChanged(position)
        }
    }

    companion object {
        const val VIEW_TYPE_NOTE = 1
        const val VIEW_TYPE_GROUP = 2
        const val VIEW_TYPE_DATE = 4
        const val VIEW_TYPE_NOTE_VIEWER = 5

        const val REFRESH_REMOVE = 0
    }
}
