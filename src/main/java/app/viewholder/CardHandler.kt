package app.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.CardContainerBinding
import base.BaseViewHolder

/** Row holder of a labelled card (CardContainerBinding; variable 3 the label, 5 this handler). */
class CardHandler(view: View) : BaseViewHolder(view) {

    /**
     * Null when itemView has no binding or a binding of another type. bind then does nothing.
     */
    fun itemBinding(): CardContainerBinding? = DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(itemView) as? CardContainerBinding

    override fun bind(item: Any?) {
        val binding = itemBinding() ?: return
        // The label is the item's toString(). A null item gives a null label.
        binding.setVariable(3, item?.toString())
        binding.setVariable(5, this)
        binding.executePendingBindings()
    }
}
