package main

import adapter.CustomMultiItemAdapter
import android.view.ViewGroup
import app.viewholder.NoteViewHolder
import base.BaseViewHolder
import com.bumptech.glide.RequestManager

/**
 * Rows of the main screen's item list: one NoteViewHolder (viewholder_note) per note of the
 * selected list. The empty state is the KRecyclerView's.
 */
class NoteAdapter(
    private val viewModel: MainViewModel,
    requestManager: RequestManager
) : CustomMultiItemAdapter() {

    /**
     * viewType is not consulted. Every note row is a NoteViewHolder, and each one is given the
     * view model.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        NoteViewHolder.create(parent, viewModel)
}
