/*
 * Hides the fragment's scroll arrow while the first item is the top visible row and shows it once
 * the list scrolls past it. It reads the layout manager of the RecyclerView passed to its
 * constructor and reaches the arrow through the fragment's binding.
 */
package com.meldatro.apps.shoppinglist.ui.main.note

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollListener(private val recyclerView: RecyclerView, private val fragment: NoteViewerFragment) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val layoutManager = this.recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // -1 means no item is visible, such as an empty or not yet laid out list; the arrow keeps
        // its state.
        if (firstVisibleItemPosition == -1) {
            return
        }

        if (firstVisibleItemPosition == 0) {
            fragment.binding?.scrollArrow?.setVisibleArrow(View.GONE)
        } else if (firstVisibleItemPosition > 0) {
            fragment.binding?.scrollArrow?.setVisibleArrow(View.VISIBLE)
        }
    }
}
