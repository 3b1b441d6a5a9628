package com.meldatro.apps.shoppinglist.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.binding.ViewScrollArrowBinding
import com.meldatro.apps.shoppinglist.R

/**
 * Back-to-top arrow over a scrolling list (view_scroll_arrow). Shown with setVisibleArrow once
 * the list has scrolled; a tap on the arrow is a click on this view (BindingUtils.bindRecyclerView
 * scrolls the list back up).
 */
class ScrollArrowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var binding: ViewScrollArrowBinding? = null

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_scroll_arrow, this, true)
        // A tap on the inner button is passed on as a click on this view, so a listener set on
        // ScrollArrowView receives it.
        binding?.arrowButton?.setOnClickListener { performClick() }
        // Hidden until the list scrolls away from the top.
        visibility = View.GONE
    }

    /** View.VISIBLE shows the arrow; View.GONE or INVISIBLE hides it. */
    fun setVisibleArrow(visibility: Int) {
        // The value is applied as given, with no check.
        this.visibility = visibility
    }
}
