/*
 * Shows one FontData in a list row and reports taps on it back to the ItemCallback. The Factory
 * inflates viewholder_note_font and passes the binding to the constructor, whose init block links
 * the holder to its parent, context and CustomMultiItemAdapter. bind narrows the untyped item to
 * FontData, stores it in font for later clicks, fills the data-binding variables, and marks the
 * row selected when select equals 1. onItemClicked forwards the stored font, so it depends on
 * bindFont having run first.
 */
package app.viewholder

import adapter.CustomMultiItemAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import base.BaseViewHolder
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.data.FontData
import app.binding.FontItemBinding
import viewmodel.ItemCallback

class FontViewHolder(parent: ViewGroup, view: View, binding: ViewDataBinding, callback: ItemCallback?)
    : BaseViewHolder(view), View.OnClickListener {

    private val binding: FontItemBinding = binding as FontItemBinding
    private var callback: ItemCallback? = callback

    private var font: FontData? = null

    init {
        setParent(parent)
        context = parent.context
        adapter = (parentView as RecyclerView).adapter as CustomMultiItemAdapter
        setUpViews()
        bindListeners()
    }

    private fun setUpViews() {
    }

    private fun bindListeners() {
    }

    override fun bind(item : Any?) {
        this.bindFont(item as FontData?)
    }

    /**
     * Bind to one object
     * @param data
     */
    fun bindFont(data: FontData?) {
        font = data
        // Data-binding variable ids of the item layout
        binding.setVariable(6, callback)
        binding.setVariable(3, data)
        binding.setVariable(5, this)
        binding.executePendingBindings()

        // Only select == 1 counts as selected. Null data or any other value, such as 0 or 2,
        // clears the state, so a recycled row drops an earlier font's highlight.
        val isSelected = data != null && data.select == 1
        binding.root.isSelected = isSelected
    }

    override fun onClick(view: View) {
    }

    /**
     * Passes the font kept by the last bindFont call to the callback. Without a callback, the tap
     * does nothing.
     */
    fun onItemClicked(v: View) {
        if (callback != null) {
            callback!!.onItemClick(font!!)
        }
    }

    companion object Factory {

        fun create(parent: ViewGroup, callback: ItemCallback?): FontViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.viewholder_note_font, parent, false)
            return FontViewHolder(parent, binding.root, binding, callback)
        }
    }
}
