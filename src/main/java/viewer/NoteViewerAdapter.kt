/*
 * Creates the note viewer's row holders: the date view type gets a holder built by
 * DateRangeViewHolder.create with the view model, and every other view type gets a NoteCardHolder
 * over the inflated card layout.
 */
package viewer

import adapter.CustomMultiItemAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.viewholder.DateRangeViewHolder
import app.viewholder.NoteCardHolder
import base.BaseViewHolder
import com.bumptech.glide.RequestManager
import com.meldatro.apps.shoppinglist.R

/**
 * Rows of the note viewer: the note's date range (DateRangeViewHolder, viewholder_note_time_viewer)
 * and the note card (NoteCardHolder, viewholder_note_viewer). NoteViewerViewModel.updateItems
 * fills [items].
 */
class NoteViewerAdapter(
    private val viewModel: NoteViewerViewModel,
    requestManager: RequestManager
) : CustomMultiItemAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == VIEW_TYPE_DATE) {
            return DateRangeViewHolder.create(parent, viewModel)
        }
        // Any view type other than VIEW_TYPE_DATE lands here, so the VIEW_TYPE_NOTE_VIEWER row
        // from updateItems gets the card; the row is inflated unattached because RecyclerView adds
        // it itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.viewholder_note_viewer, parent, false
        )
        return NoteCardHolder(binding.root)
    }
}
