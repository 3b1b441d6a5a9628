package main

import adapter.CustomMultiItemAdapter
import android.view.ViewGroup
import app.viewholder.ListItemHandler
import base.BaseViewHolder
import com.bumptech.glide.RequestManager

/**
 * Rows of the lists drawer: one ListItemHandler (viewholder_group) per list. Row taps and the
 * row's share / edit / delete buttons go back to MainFragment.
 */
class GroupAdapter(
    viewModel: MainViewModel,
    requestManager: RequestManager
) : CustomMultiItemAdapter() {

    /**
     * viewType is not consulted: every row becomes a ListItemHandler.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        ListItemHandler.create(parent)
}
