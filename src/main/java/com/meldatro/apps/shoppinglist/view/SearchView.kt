package com.meldatro.apps.shoppinglist.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.ViewSearchBinding
import com.meldatro.apps.shoppinglist.R

/**
 * Query field of the search screen (view_search): [onQueryChanged] gets the text after every
 * change; the clear button empties it.
 */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var binding: ViewSearchBinding? = null

    /** Called with the current query after each change. */
    var onQueryChanged: ((String) -> Unit)? = null

    /** The current query text. */
    var query: String
        get() = binding?.searchEdit?.text?.toString() ?: ""
        set(value) {
            // setText fires afterTextChanged, so setting query also calls onQueryChanged with the
            // new text.
            binding?.searchEdit?.setText(value)
            // Puts the cursor after the last character.
            binding?.searchEdit?.setSelection(value.length)
        }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_search, this, true)
        binding?.searchEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is reported as "".
                onQueryChanged?.invoke(s?.toString() ?: "")
            }
        })
        // Goes through the setter, so the callback receives "" and the list is cleared.
        binding?.clearButton?.setOnClickListener { query = "" }
        // The results follow the typing, so the keyboard's search key only closes the keyboard.
        binding?.searchEdit?.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
            // Consuming the search action keeps the field's default action from running. Other
            // actions return false and are handled as usual.
            true
        }
    }
}
