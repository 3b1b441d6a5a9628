/*
 * Shows one NoteInfo as a row whose title is its start date and whose subtitle is its end date,
 * both formatted with the YearMonthDateEEE pattern. The Factory inflates
 * viewholder_note_time_viewer and passes the binding to the constructor. Its init block records
 * the parent, context and adapter before any bind. The adapter then calls bind with an untyped
 * item, which is narrowed to NoteInfo, pushed into the data-binding variables, and used to set
 * both date texts.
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
import common.utils.AppUtils
import app.binding.TitleRowBinding
import viewmodel.ItemCallback
import entity.NoteInfo

class DateRangeViewHolder(parent: ViewGroup, view: View, binding: ViewDataBinding, callback: ItemCallback?)
    : BaseViewHolder(view), View.OnClickListener {

    /**
     * The generic binding must be a TitleRowBinding, or this cast throws at construction.
     */
    private val binding: TitleRowBinding = binding as TitleRowBinding
    private var callback: ItemCallback? = callback

    private var item: NoteInfo? = null

    init {
        setParent(parent)
        context = parent.context
        // The parent must be a RecyclerView whose adapter is already a CustomMultiItemAdapter, or
        // this cast throws.
        adapter = (parentView as RecyclerView).adapter as CustomMultiItemAdapter
        setUpViews()
        bindListeners()
    }

    private fun setUpViews() {
    }

    private fun bindListeners() {
    }

    override fun bind(item : Any?) {
        this.bindItem(item as NoteInfo?)
    }

    /**
     * Bind to one object
     * @param item
     */
    fun bindItem(item: NoteInfo?) {
        this.item = item
        // Data-binding variable ids of the item layout
        binding.setVariable(6, callback)
        binding.setVariable(3, item)
        binding.setVariable(5, this)
        // Flushes the bindings now, so the two date texts set next come after any layout
        // expressions.
        binding.executePendingBindings()
        // A null item or start date passes null on to AppUtils.formatDate, which decides the text
        // shown.
        binding.title.text = AppUtils.formatDate(item?.startDate?.time, this.context?.getString(R.string.YearMonthDateEEE))
        binding.subtitle.text = AppUtils.formatDate(item?.endDate?.time, this.context?.getString(R.string.YearMonthDateEEE))
    }

    override fun onClick(view: View) {

    }

    companion object Factory {

        fun create(parent: ViewGroup, callback: ItemCallback?): DateRangeViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.viewholder_note_time_viewer, parent, false)
            return DateRangeViewHolder(parent, binding.root, binding, callback)
        }
    }
}
