package viewer

import adapter.CustomMultiItemAdapter
import entity.NoteInfo
import viewmodel.ItemCallback

/**
 * View model of the note viewer (NoteViewerFragment). The viewer's list has two rows for the
 * note: its date range (created / last changed) and the note card.
 */
class NoteViewerViewModel : ItemCallback() {

    /** Refills [items] in place: the dates row, then the card row (the share-as-image row, position 1). */
    fun updateItems(items: MutableList<CustomMultiItemAdapter.CustomMultiItem>, note: NoteInfo?) {
        // The list is cleared first, so a null note leaves an empty list rather than stale rows.
        items.clear()
        if (note == null) {
            return
        }
        // Order matters: the date row goes to position 0 and the card to position 1.
        items.add(CustomMultiItemAdapter.CustomMultiItem.create(note, CustomMultiItemAdapter.VIEW_TYPE_DATE))
        items.add(CustomMultiItemAdapter.CustomMultiItem.create(note, CustomMultiItemAdapter.VIEW_TYPE_NOTE_VIEWER))
    }
}
