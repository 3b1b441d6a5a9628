package app.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ProgressFooterBinding
import base.BaseViewHolder
import model.FooterItem

/**
 * Footer row holder (ProgressFooterBinding): a progress bar while loading, otherwise a button
 * that asks for more through [onLoadMore].
 */
class ProgressHandler(view: View) : BaseViewHolder(view) {

    var onLoadMore: (() -> Unit)? = null

    fun itemBinding(): ProgressFooterBinding? = DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(itemView) as? ProgressFooterBinding

    override fun bind(item: Any?) {
        val binding = itemBinding() ?: return
        // A safe cast, so a null or foreign item counts as not loading and shows the button.
        val footer = item as? FooterItem
        binding.setVariable(3, footer)
        binding.setVariable(5, this)
        binding.executePendingBindings()
        val loading = footer?.loading == true
        // Exactly one of the bar and the button is visible at a time.
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.button.visibility = if (loading) View.GONE else View.VISIBLE
    }

    fun onButtonClick(view: View) {
        // Does nothing while no listener is set.
        onLoadMore?.invoke()
    }
}
