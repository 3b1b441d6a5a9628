package main

import adapter.CustomMultiItemAdapter
import entity.GroupInfo
import entity.NoteInfo
import viewmodel.ItemCallback

/**
 * View model of the main screen: turns the lists (groups) and the selected list's items (notes)
 * read by MainFragment into adapter rows. Also the screen's binding variable 6.
 */
class MainViewModel : ItemCallback() {

    /** Replaces [items] with one group row per list, in the given order. */
    fun submitGroups(items: MutableList<CustomMultiItemAdapter.CustomMultiItem>, groups: MutableList<GroupInfo>?) {
        // A null list clears the rows. Every row gets VIEW_TYPE_GROUP.
        val rows = groups?.map { CustomMultiItemAdapter.CustomMultiItem.create(it, CustomMultiItemAdapter.VIEW_TYPE_GROUP) } ?: emptyList()
        replaceRows(items, rows)
    }

    /** Replaces [items] with one note row per item of the selected list, in the given order. */
    fun submitNotes(items: MutableList<CustomMultiItemAdapter.CustomMultiItem>, notes: MutableList<NoteInfo>?) {
        // Unlike submitGroups, the rows here are built by the inherited updateList.
        updateList(items, notes)
    }
}
