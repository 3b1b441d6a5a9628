package app.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ItemBaseBinding
import base.BaseViewHolder
import entity.NoteInfo

/**
 * Row holder of the note card in the note viewer (viewholder_note_viewer, ItemShoppingBinding;
 * variable 3 the note, 5 this handler).
 */
class NoteCardHolder(view: View) : BaseViewHolder(view) {

    /** The row's binding, whose cardView the viewer captures for image sharing. */
    fun itemBinding(): ItemBaseBinding? = DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(itemView) as? ItemBaseBinding

    override fun bind(item: Any?) {
        // Nothing is bound when the view carries no ItemBaseBinding.
        val binding = itemBinding() ?: return
        // Unlike CardHandler's toString(), this cast throws on a non-null item that is not a
        // NoteInfo.
        binding.setVariable(3, item as NoteInfo?)
        binding.setVariable(5, this)
        binding.executePendingBindings()
    }
}
