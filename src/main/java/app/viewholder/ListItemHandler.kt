package app.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.binding.ListItemBinding
import base.BaseViewHolder
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import entity.GroupInfo

/**
 * Row holder of a list (group) in the main screen's drawer (viewholder_group, ListItemBindingImpl;
 * binding variable 5 is this handler). Shows the list's name and "checked/total" with a progress
 * bar in the list's colour; the row selects the list, and its share / edit / delete buttons act on
 * this row's list through MainFragment.
 */
class ListItemHandler(view: View, private val binding: ListItemBinding) : BaseViewHolder(view) {

    /**
     * Null until the first bind, and the click handlers do nothing while it is null.
     */
    var group: GroupInfo? = null
        private set

    override fun bind(item: Any?) {
        val info = item as GroupInfo?
        group = info
        binding.setVariable(3, info)
        binding.setVariable(5, this)
        // Runs the layout's bindings now, so the direct view writes below come after them in this
        // bind.
        binding.executePendingBindings()

        binding.title.text = info?.title
        val checked = info?.checkedCount ?: 0
        val total = info?.totalCount ?: 0
        binding.count.text = "$checked/$total"
        // Max is the total and progress the checked count, e.g. 3/8 fills three eighths. A total
        // of 0 leaves the bar empty.
        binding.progress.max = total
        binding.progress.progress = checked
        val color = parseColor(info?.color)
        // An empty or unparseable colour leaves the bar's current tint unchanged.
        if (color != null) {
            binding.progress.progressTintList = ColorStateList.valueOf(color)
        }
        // Only selected == 1 marks the current list. A null info counts as not selected.
        binding.root.isSelected = info?.selected == 1
        binding.title.isSelected = info?.selected == 1
    }

    /** The row itself: select this list. */
    fun onItemClick(view: View) {
        val info = group ?: return
        mainFragment()?.onGroupItemClick(info)
    }

    fun onShareClick(view: View) {
        val info = group ?: return
        mainFragment()?.onGroupShareClick(info)
    }

    fun onEditClick(view: View) {
        val info = group ?: return
        mainFragment()?.onGroupEditClick(info)
    }

    fun onDeleteClick(view: View) {
        val info = group ?: return
        mainFragment()?.onGroupDeleteClick(info)
    }

    private fun mainFragment(): MainFragment? = try {
        // findFragment throws IllegalStateException outside a fragment. That case, and a fragment
        // other than MainFragment, give null, so the click is ignored.
        FragmentManager.findFragment<Fragment>(itemView) as? MainFragment
    } catch (e: IllegalStateException) {
        null
    }

    private fun parseColor(color: String?): Int? = try {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read. That is
        // caught and returns null.
        if (color.isNullOrEmpty()) null else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }

    companion object {
        fun create(parent: ViewGroup): ListItemHandler {
            val binding = DataBindingUtil.inflate<ListItemBinding>(LayoutInflater.from(parent.context),
                R.layout.viewholder_group, parent, false)
            return ListItemHandler(binding.root, binding).also {
                // The holder records its parent and context when it is created.
                it.bindParent(parent)
                it.bindContext(parent.context)
            }
        }
    }
}
