package fontlist

import adapter.CustomMultiItemAdapter
import android.view.ViewGroup
import app.viewholder.FontViewHolder
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import viewmodel.ItemCallback

/**
 * Rows of the font list in the font picker: one FontViewHolder per font item (view type
 * 3, filled by NotepadManager.markSelectedFonts). Taps go to [callback].
 */
class FontAdapter(
    private val callback: ItemCallback?,
    requestManager: RequestManager
) : CustomMultiItemAdapter() {

    /**
     * viewType is not consulted. Every row, whatever its type, gets a FontViewHolder, which is
     * handed the tap callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        FontViewHolder.create(parent, callback)
}

/**
 * The adapter's rows as the picker hands them to NotepadManager.markSelectedFonts. An extension,
 * because a member getItems() would clash with the inherited `items` getter on the JVM.
 */
fun FontAdapter.getItems(): MutableList<CustomMultiItemAdapter.CustomMultiItem> = items
