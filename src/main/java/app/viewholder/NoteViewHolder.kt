/*
 * Binds one note row of a recycler list through a data-binding layout and turns the row's buttons
 * into database writes and screen updates. The create factory inflates the layout, and init links
 * the holder to its RecyclerView's CustomMultiItemAdapter before any listener is attached.
 * bindNote fills the views and stores the note, and every later action reads that stored note.
 * Checkbox changes, favourite toggles and deletes each write through the note DAO on an IO
 * coroutine, then switch to the main thread to refresh the adapter and, when the current screen is
 * a MainFragment inside MainActivity, ask it to reload.
 */
package app.viewholder

import adapter.CustomMultiItemAdapter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding.CheckableItemBinding
import base.BaseViewHolder
import viewmodel.ItemCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment
import com.meldatro.apps.shoppinglist.ui.main.search.SearchFragment
import common.utils.AppUtils
import common.utils.BindingUtils
import core.AppInfo
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import entity.NoteInfo

class NoteViewHolder(parent: ViewGroup, view: View, viewBinding: ViewDataBinding, itemCallback : ItemCallback?) :
    BaseViewHolder(view), View.OnClickListener, View.OnLongClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * The cast throws a ClassCastException unless the inflated layout produces a
     * CheckableItemBinding, so the layout that create inflates has to keep generating this type.
     */
    private val binding: CheckableItemBinding = viewBinding as CheckableItemBinding

    /**
     * Null until the first bind; it is replaced on every rebind of a recycled row, so actions
     * always act on the note last bound.
     */
    var note: NoteInfo? = null
    /**
     * This is the item callback, not the RecyclerView adapter: it is handed to the layout and used
     * to merge fresh notes in toggleSelected.
     */
    var adapter: ItemCallback? = null

    init {
        this.adapter = itemCallback

        bindParent(parent)
        bindContext(parent.context)
        // Both casts throw unless recyclerView() is a RecyclerView whose adapter is a
        // CustomMultiItemAdapter; multiItemAdapter() calls later in this class read the adapter
        // bound here.
        bindAdapter((recyclerView() as RecyclerView).adapter as CustomMultiItemAdapter)

        onInit()
        // Only two listeners are set in code; the View-taking handlers below are reachable through
        // the holder passed to the layout as a variable in bindNote.
        bindListeners()
    }

    private fun onInit() {
    }

    private fun bindListeners() {
        binding.moveUpButton.setOnLongClickListener(this)
        binding.checkBox.setOnCheckedChangeListener(this)
    }

    override fun bind(item: Any?) {
        bindNote(item as NoteInfo?)
    }

    fun bindNote(noteInfo: NoteInfo?) {
        Timber.d("onBindView item : " + noteInfo);

        note = noteInfo

        // Layout variables: the item callback, the note and this holder
        binding.setVariable(6, adapter)
        binding.setVariable(3, noteInfo)
        binding.setVariable(5, this)
        binding.executePendingBindings()

        // A null note also hides the button.
        if (noteInfo != null && noteInfo.isMovable) {
            binding.moveUpButton.visibility = View.VISIBLE
        } else {
            binding.moveUpButton.visibility = View.GONE
        }

        // Both rows use the same date format: the subtitle shows the creation time and the note
        // row the last update, with a null date passed on to formatDate as null.
        binding.subtitle.text = AppUtils.formatDate(noteInfo?.createdAt?.time, currentContext()?.getString(R.string.format_date_1))
        binding.note.text = AppUtils.formatDate(noteInfo?.updatedAt?.time, currentContext()?.getString(R.string.format_date_1))

        // The title row shows the note name and the content row its memo; the !! throws on a
        // null note, so bind must never receive null even though the parameter type allows it.
        BindingUtils.bindText(binding.titleTv, noteInfo?.name!!)
        BindingUtils.bindText(binding.contentTv, noteInfo?.memo ?: "")

        // Parsing throws IllegalArgumentException for a string Color.parseColor rejects (it
        // accepts forms such as "#RRGGBB"); an empty color skips the tint entirely.
        if (!TextUtils.isEmpty(noteInfo!!.color)) {
            binding.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor(noteInfo!!.color)))
        }

        // setChecked here fires onCheckedChanged, which stores nothing when the box only takes
        // the note's stored state (a new or recycled row).
        binding.checkBox.setChecked(noteInfo!!.checked == 1)
        // OR-ing adds only the strike-through bit, and AND-ing with its inverse clears only that
        // bit, so other paint flags survive both branches.
        if (noteInfo!!.checked == 1) {
            binding.titleTv.setPaintFlags(binding.titleTv.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)

        } else {
            binding.titleTv.setPaintFlags(binding.titleTv.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())

        }

        // A null or empty memo hides the actions row.
        if (TextUtils.isEmpty(noteInfo!!.memo)) {
            binding.actions.visibility = View.GONE
        } else {
            binding.actions.visibility = View.VISIBLE
        }

    }

    override fun onClick(v: View) {
    }

    /**
     * The long press hands this holder to the adapter's select helper; returning false leaves the
     * event unconsumed, so the view's default long-click handling still runs.
     */
    override fun onLongClick(v: View): Boolean {
        if (v == binding.moveUpButton) {
            multiItemAdapter()?.selectHelper?.select(this)
        }

        return false
    }

    /**
     * Nothing happens unless MainActivity is current and its fragment is a MainFragment or
     * SearchFragment; the note passed may be null.
     */
    fun showNoteInfo(v: View) {
        if (AppInfo.currentActivity() is MainActivity) {
            val activity = AppInfo.currentActivity() as? MainActivity
            if (activity != null) {
                val currentFragment = activity.getCurrentFragment()
                if (currentFragment is MainFragment) {
                    currentFragment.showNoteDetail(note)
                }
                else if (currentFragment is SearchFragment) {
                    currentFragment.showNoteDetail(note)
                }
            }
        }
    }

    fun toggleSelected(v: View) {
        // The button's selected state is flipped first, and the value written follows it: the
        // current time in milliseconds when selected, 0 when cleared.
        binding.shareButton.isSelected = !binding.shareButton.isSelected


        var fav : Long = 0
        if (binding.shareButton.isSelected) {
            fav = System.currentTimeMillis()
        }

        // The list is re-read after the update, so it already carries the new favourite value when
        // the callback merges it into the adapter's items.
        CoroutineScope(Dispatchers.IO).launch {

            val db = DatabaseManager.getDatabase(currentContext());
            db?.noteDao()?.updateFavorite(note?.id, fav)

            val noteInfos : List<NoteInfo>? = DatabaseManager.getDatabase(currentContext())?.noteDao()?.getNoteListInfo()

            var items = multiItemAdapter()?.items

            // The merge is skipped when the adapter has no items or no callback was given.
            items?.let {adapter?.updateList(it, noteInfos)}

            // notifyDataSetChanged and the fragment call touch views, so they run on the main
            // dispatcher after the IO work finishes.
            withContext(Dispatchers.Main) {
                multiItemAdapter()?.notifyDataSetChanged()
                // The main screen reloads its own copy of the notes (their order and favourites).
                ((AppInfo.currentActivity() as? MainActivity)?.getCurrentFragment() as? MainFragment)?.onNotesChanged()
            }
        }
    }

    fun copyToClipboard(v: View) {
        AppUtils.showMessage(currentContext(), currentContext()?.getString(R.string.txt_copy_noti))
    }

    /**
     * Uses the same routing as showNoteInfo but opens the edit screen for the stored note.
     */
    fun openNote(v: View) {
        if (AppInfo.currentActivity() is MainActivity) {
            val activity = AppInfo.currentActivity() as? MainActivity
            if (activity != null) {
                val currentFragment = activity.getCurrentFragment()
                if (currentFragment is MainFragment) {
                    currentFragment.navigateToNoteEdit(note)
                }
                else if (currentFragment is SearchFragment) {
                    currentFragment.navigateToNoteEdit(note)
                }
            }
        }
    }

    /**
     * With no context no dialog is shown; only the OK button deletes, while cancel or an outside
     * tap just dismisses.
     */
    fun showDeleteDialog(v: View) {
        val context = currentContext()
        if (context != null) {
            val dialog = MaterialDialog(context)
            dialog.message(R.string.txt_confirm)
            dialog.cancelable(true)
            dialog.positiveButton(
                android.R.string.ok
            ) {
                CoroutineScope(Dispatchers.IO).launch {

                    val db = DatabaseManager.getDatabase(currentContext());
                    // note!! throws inside the coroutine if the row was never bound.
                    db?.noteDao()?.deleteNote(note!!)

                    withContext(Dispatchers.Main) {

                        // After the delete, the adapter is refreshed and fully redrawn, then
                        // MainFragment updates its buttons before reloading its notes.
                        multiItemAdapter()?.refreshItem(this@NoteViewHolder, 0);
                        multiItemAdapter()?.notifyDataSetChanged()

                        if (AppInfo.currentActivity() is MainActivity) {
                            val activity = AppInfo.currentActivity() as? MainActivity
                            if (activity != null) {
                                val currentFragment = activity.getCurrentFragment()
                                if (currentFragment is MainFragment) {
                                    currentFragment.updateNoteButtons()
                                    currentFragment.onNotesChanged()
                                }
                            }
                        }
                    }
                }
            }
            dialog.negativeButton(android.R.string.cancel)
            dialog.show()
        }
    }

    override fun onCheckedChanged(compoundButton: CompoundButton, b: Boolean) {
        // Binding a row sets the box to the note's stored state; only a change from it is stored.
        if (note != null && note?.checked == (if (b) 1 else 0)) return

        Timber.d("onCheckedChanged : " + b);

        // The box state is encoded as 1 or 0, the same values bindNote compares against.
        var checked = 0
        if (b) {
            binding.titleTv.setPaintFlags(binding.titleTv.getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
            checked = 1
        } else {
            binding.titleTv.setPaintFlags(binding.titleTv.getPaintFlags() and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            checked = 0
        }

        // The in-memory note is changed before the write, so updateNote stores the new checked
        // value and timestamp, and the early return above sees the new state on the next rebind.
        note?.let {
                    it.checked = checked
                    it.updatedAt = Date()
                    Timber.d("noteInfo : " + it);

        }

        CoroutineScope(Dispatchers.IO).launch {
            val db = DatabaseManager.getDatabase(currentContext());
            // The write runs even when note is null at this point, and then note!! throws.
            db?.noteDao()?.updateNote(note!!)

            withContext(Dispatchers.Main) {

                if (AppInfo.currentActivity() is MainActivity) {
                    val activity = AppInfo.currentActivity() as? MainActivity
                    if (activity != null) {
                        val currentFragment = activity.getCurrentFragment()
                        if (currentFragment is MainFragment) {
                            // Only MainFragment is told to reload; on SearchFragment the change is
                            // stored but no screen is refreshed.
                            currentFragment.onNotesChanged()

                        }

                    }
                }
            }
        }
    }

    companion object {
        /**
         * Inflating with attachToRoot false leaves attaching the row to the RecyclerView, as its
         * adapter contract requires.
         */
        fun create(parent: ViewGroup, itemCallback : ItemCallback?): NoteViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context),
                R.layout.viewholder_note, parent, false)
            val view = binding.getRoot()
            return NoteViewHolder(parent, view, binding, itemCallback)
        }
    }
}
