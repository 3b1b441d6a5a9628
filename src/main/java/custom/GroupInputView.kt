package custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.ViewGroupsInputBinding
import com.meldatro.apps.shoppinglist.R
import entity.GroupInfo
import java.util.Date

/**
 * Input of the add-list / rename-list dialog (view_groups_input): the list name. [groupInfo] is
 * the list with the entered name; a new list gets a colour from a fixed palette.
 */
class GroupInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var binding: ViewGroupsInputBinding? = null

    /**
     * A new view edits a new list until setGroup swaps in an existing one.
     */
    private var group: GroupInfo = newGroup()

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_groups_input, this, true)
    }

    /** The list being edited (or the new one) with the name from the input field. */
    val groupInfo: GroupInfo
        get() {
            // Reading the property writes the trimmed text into the group, e.g. "  Milk " becomes
            // "Milk". An empty field gives "", never null.
            group.title = binding?.editText?.text?.toString()?.trim() ?: ""
            return group
        }

    /** Edits [groupInfo]: the field starts with its name. */
    fun setGroup(groupInfo: GroupInfo) {
        // Keeps the caller's object, not a copy, so reading groupInfo changes that object's title.
        group = groupInfo
        binding?.editText?.setText(groupInfo.title)
        // Puts the cursor after the loaded name.
        binding?.editText?.setSelection(binding?.editText?.text?.length ?: 0)
    }

    private fun newGroup(): GroupInfo {
        val info = GroupInfo()
        // Index is the current millisecond modulo PALETTE.size (8). A time ending in 013 gives 13
        // % 8 = 5, "#009688".
        info.color = PALETTE[(System.currentTimeMillis() % PALETTE.size).toInt()]
        info.timestamp = Date()
        return info
    }

    companion object {
        /** Colours of new lists (progress bar and item check boxes). */
        val PALETTE = arrayOf("#4CAF50", "#2196F3", "#FF9800", "#9C27B0", "#F44336", "#009688", "#795548", "#3F51B5")
    }
}
