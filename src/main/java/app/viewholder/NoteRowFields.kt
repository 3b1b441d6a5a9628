package app.viewholder

import android.widget.TextView
import app.binding.CheckableItemBinding

// NoteViewHolder names the note row's text views by role; these are the CheckableItemBinding
// (viewholder_note) views that play those roles.

/** The note's name (struck through when checked). */
val CheckableItemBinding.titleTv: TextView
    get() = title

/** The note's memo beside the name (subtitle and note carry the dates). */
val CheckableItemBinding.contentTv: TextView
    get() = count
