package viewmodel

import adapter.CustomMultiItemAdapter
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meldatro.apps.shoppinglist.data.FontData
import entity.NoteInfo

/**
 * The view model / callback object behind binding variable 6 ("viewModel") of every layout, and
 * the callback the row holders talk to: font rows report clicks, note rows refill the list.
 */
open class ItemCallback : ViewModel() {

    private val selectedFontData = MutableLiveData<FontData>()

    /** The font last chosen in the font picker. */
    open val selectedFont: LiveData<FontData>
        get() = selectedFontData

    open fun selectFont(font: FontData) {
        // setValue is allowed only on the main thread. Elsewhere postValue delivers later, and of
        // several quick posts only the last is seen.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            selectedFontData.value = font
        } else {
            selectedFontData.postValue(font)
        }
    }

    /** A font row was tapped. */
    open fun onItemClick(font: FontData) {
        selectFont(font)
    }

    /** Replaces the adapter rows with one note row per note, in the given order. */
    open fun updateList(items: MutableList<CustomMultiItemAdapter.CustomMultiItem>, list: List<NoteInfo>?) {
        // A null list clears the rows, just like an empty one.
        val rows = list?.map { CustomMultiItemAdapter.CustomMultiItem.create(it, CustomMultiItemAdapter.VIEW_TYPE_NOTE) } ?: emptyList()
        replaceRows(items, rows)
    }

    /**
     * Replaces an adapter's rows on the main thread. Called from a worker thread it is posted, so
     * it runs before the caller's following switch to the main thread (same queue) and never
     * while the list is being laid out.
     */
    protected fun replaceRows(items: MutableList<CustomMultiItemAdapter.CustomMultiItem>, rows: List<CustomMultiItemAdapter.CustomMultiItem>) {
        // rows is captured, not copied, so the caller must leave it unchanged until a posted swap
        // has run.
        val replace = Runnable {
            items.clear()
            items.addAll(rows)
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            replace.run()
        } else {
            mainHandler.post(replace)
        }
    }

    /**
     * The handler is made lazily on the first off-main call. It is always bound to the main
     * looper, whichever thread creates it.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
}
