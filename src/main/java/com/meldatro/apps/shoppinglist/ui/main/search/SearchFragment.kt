package com.meldatro.apps.shoppinglist.ui.main.search

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.FragmentSearchBinding
import base.BaseFragment
import com.bumptech.glide.Glide
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.room.database.DatabaseManager
import common.utils.AppUtils
import constants.Keys
import emptydata.EmptyData
import entity.NoteInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.MainViewModel
import main.NoteAdapter

/**
 * Searches the notes of every list by title or content (NoteDao.searchNotes) in the order chosen
 * on the main screen ("NOTE_SORT"). Rows are the main list's note rows; a row opens the viewer or
 * the editor. Back reports REQUEST_NOTE_SEARCH so the main screen reloads.
 */
class SearchFragment :
    BaseFragment<FragmentSearchBinding, MainViewModel>(R.layout.fragment_search, MainViewModel::class) {

    // The text last searched for; kept across the view being rebuilt (e.g. back from the viewer).
    private var query: String = ""

    // Only the newest search may fill the list.
    private var searchCount = 0

    /**
     * Lazy and held by the fragment, so the same adapter and its items outlive each rebuilt view.
     * Glide ties image loads to this fragment's lifecycle.
     */
    private val adapter: NoteAdapter by lazy {
        NoteAdapter(viewModel, Glide.with(this@SearchFragment))
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            returnWithResult()
        }
    }

    override fun onInit(savedInstanceState: Bundle?) {
        // Tied to the view's lifecycle, so the callback is removed with each view and registered
        // again for the next one.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        setupToolbar(binding?.toolbar, null)
        setupRecyclerView()
        setupSearchInput()

        // Runs the remembered query again after the view is rebuilt. An empty query only clears
        // the list.
        search(query)
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard so it does not stay open over the viewer or editor.
        AppUtils.hideKeyboard(activity)
    }

    private fun setupRecyclerView() {
        binding?.recyclerView?.let { rv ->
            rv.adapter = adapter
            rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.VERTICAL, false)
            val emptyData = EmptyData(getString(R.string.search_empty), R.drawable.ic_empty_data)
            emptyData.setTextColor(R.color.text_color)
            rv.setRecyclerEmptyData(emptyData)

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // An empty list gives -1, which matches neither branch and leaves the arrow as
                    // it was.
                    val position = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (position == 0) {
                        binding?.scrollArrow?.setVisibleArrow(View.GONE)
                    } else if (position > 0) {
                        binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
                    }
                }
            })
        }
    }

    /** Every change of the search field's text runs a new search. */
    private fun setupSearchInput() {
        val searchView = binding?.searchView ?: return
        // The text is restored before onQueryChanged is attached, so restoring it does not start a
        // second search.
        if (searchView.query != query) {
            searchView.query = query
        }
        searchView.onQueryChanged = { text ->
            if (text != query) {
                search(text)
            }
        }
        AppUtils.showKeyboard(context, searchView.binding?.searchEdit)
    }

    /**
     * Lists the notes whose title or content contains [text]; blank text clears the list. Runs the
     * query off the main thread and fills the rows on it.
     */
    fun search(text: String) {
        query = text
        // Counted before any early return, so a blank query also makes a search still running
        // stale.
        val searchId = ++searchCount
        val context = context ?: return
        if (text.isBlank()) {
            adapter.items.clear()
            adapter.setLoaded(false)
            adapter.notifyDataSetChanged()
            return
        }
        // Uses 0 when the main screen never stored an order.
        val sortOrder = AppUtils.getInt(context, "NOTE_SORT", 0)
        viewLifecycleOwner.lifecycleScope.launch {
            val notes = withContext(Dispatchers.IO) {
                // A missing database or dao gives null notes, which are passed on as a null list.
                DatabaseManager.getInstance(context)?.noteDao?.searchNotes(text, sortOrder)
            }
            // Drops the result when a newer search started or the view is gone while the query
            // ran.
            if (searchId != searchCount || binding == null) {
                return@launch
            }
            viewModel.submitNotes(adapter.items, notes?.toMutableList())
            adapter.setLoaded(true)
            adapter.notifyDataSetChanged()
        }
    }

    /** Opens the note viewer on [note] (a row's body). */
    fun showNoteDetail(note: NoteInfo?) {
        val args = Bundle()
        // A null note leaves NOTE out of the arguments. The editor path below puts NOTE even when
        // it is null.
        note?.let { args.putParcelable(Keys.NOTE, it) }
        findNavController().navigate(R.id.navigation_note_viewer, args)
    }

    /** Opens the editor on [note] (a row's edit control). */
    fun navigateToNoteEdit(note: NoteInfo?) {
        val args = Bundle().apply {
            putParcelable(Keys.NOTE, note)
        }
        findNavController().navigate(R.id.navigation_note_edit, args)
    }

    /** Leaves the search; the main screen reloads its lists on this result. */
    fun returnWithResult() {
        val bundle = Bundle()
        bundle.putInt(Keys.RESULT, Activity.RESULT_OK)
        // The request key must match the one the main screen listens for.
        setFragmentResult("REQUEST_NOTE_SEARCH", bundle)
        findNavController().popBackStack()
    }
}
