package base

import adapter.CustomMultiItemAdapter
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the list row holders. Two call dialects reach the same state: the property form
 * (setParent / context / adapter / parentView) used by the font and date-range holders, and the
 * method form (bindParent / bindContext / bindAdapter / recyclerView / currentContext /
 * multiItemAdapter) used by NoteViewHolder.
 */
abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /** The ViewGroup (normally the RecyclerView) the row was created for. */
    var parentView: ViewGroup? = null
        /**
         * Only setParent or bindParent write this, and both set the same field, so either form can
         * bind the row.
         */
        private set

    var context: Context? = null

    /**
     * The adapter that owns this row. The property form `adapter` is an extension
     * (app.viewholder.adapter), so a holder may declare its own `adapter` member, as NoteViewHolder does.
     */
    private var multiAdapter: CustomMultiItemAdapter? = null

    /** Binds one list item to the row. */
    abstract fun bind(item: Any?)

    // Dialect A
    fun setParent(parent: ViewGroup?) {
        // Sets the same field as bindParent.
        parentView = parent
    }

    // Dialect B
    fun bindParent(parent: ViewGroup?) {
        parentView = parent
    }

    fun bindContext(context: Context?) {
        this.context = context
    }

    fun bindAdapter(adapter: CustomMultiItemAdapter?) {
        multiAdapter = adapter
    }

    fun recyclerView(): ViewGroup? = parentView

    /**
     * Falls back to the row view's own context, so this is non-null even when bindContext was
     * never called or was given null.
     */
    fun currentContext(): Context? = context ?: itemView.context

    fun multiItemAdapter(): CustomMultiItemAdapter? = multiAdapter
}
