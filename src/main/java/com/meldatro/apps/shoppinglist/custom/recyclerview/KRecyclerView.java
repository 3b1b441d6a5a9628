package com.meldatro.apps.shoppinglist.custom.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.shoppinglist.R;

import adapter.CustomMultiItemAdapter;

import model.RowItem;

import recycler.RecyclerDataObserver;

/**
 * RecyclerView holding an empty-state row and a view-pager flag, with a data observer attached to
 * adapters.
 */
public final class KRecyclerView extends RecyclerView {
    public boolean viewPager;
    public RowItem recyclerEmptyData;

    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerDataObserver(this);
    /** The adapter that adapterDataObserver is registered on, if any. */
    private Adapter observedAdapter;

    public KRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // With splitting off, a multi-touch gesture is not divided between different child views.
        disableMotionEventSplitting(context);
    }

    private void disableMotionEventSplitting(Context context) {
        setMotionEventSplittingEnabled(false);
    }

    public final RowItem getRecyclerEmptyData() {
        return recyclerEmptyData;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer leaves the adapter it watched before; a null adapter then skips
        // registration and goes straight to super.
        if (observedAdapter != null && observedAdapter != adapter) {
            observedAdapter.unregisterAdapterDataObserver(adapterDataObserver);
            observedAdapter = null;
        }
        Boolean hasObserver = null;
        if (adapter != null) {
            hasObserver = adapter.hasObservers();
        }

        // adapterDataObserver is registered only when the adapter has no observers yet, and this
        // happens before super.setAdapter runs.
        if (hasObserver != null && !hasObserver) {
            if (adapter != null) {
                adapter.registerAdapterDataObserver(adapterDataObserver);
                observedAdapter = adapter;
            }
        }
        super.setAdapter(adapter);
        updateEmptyState();
    }

    public final void setIsViewPager(boolean viewPager) {
        this.viewPager = viewPager;
    }

    public final void setRecyclerEmptyData(RowItem recyclerEmptyData) {
        this.recyclerEmptyData = recyclerEmptyData;
        updateEmptyState();
    }

    /** Removes every item decoration, so that a setup run again does not stack them. */
    public final void clearItemDecorations() {
        while (getItemDecorationCount() > 0) {
            removeItemDecorationAt(0);
        }
    }

    // ---- empty-state row ----------------------------------------------------------------------
    // While the adapter has no items, recyclerEmptyData is shown as one row (layout
    // viewholder_empty, binding variable 3 = item) at the top of the list. The row is not an
    // adapter item: the recycler measures, places and draws it itself. RecyclerDataObserver
    // calls updateEmptyState after every change of the adapter's data.

    public ViewDataBinding emptyBinding;
    public boolean emptyStateShown;

    /**
     * Shows the empty-state row when there is empty data, an adapter that has finished loading
     * (CustomMultiItemAdapter.isLoaded; other adapters count as loaded) and no items; hides it
     * otherwise.
     */
    public final void updateEmptyState() {
        Adapter<?> adapter = getAdapter();
        boolean loaded = !(adapter instanceof CustomMultiItemAdapter) || ((CustomMultiItemAdapter) adapter).isLoaded();
        boolean show = recyclerEmptyData != null && adapter != null && loaded && adapter.getItemCount() == 0;
        if (show) {
            if (emptyBinding == null) {
                // No parent: RecyclerView makes layout params only once it has a LayoutManager;
                // the row is measured by measureEmptyView anyway.
                emptyBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.viewholder_empty, null, false);
            }
            if (emptyBinding == null) {
                show = false;
            } else {
                emptyBinding.setVariable(3, recyclerEmptyData);
                emptyBinding.executePendingBindings();
            }
        }
        emptyStateShown = show;
        requestLayout();
        invalidate();
    }

    public final boolean isEmptyStateShown() {
        return emptyStateShown;
    }

    /** The empty-state row's view, or null if it was never shown. */
    public final View getEmptyView() {
        return emptyBinding != null ? emptyBinding.getRoot() : null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (emptyStateShown && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            // A wrap_content list grows to hold the empty-state row.
            int width = getMeasuredWidth();
            View emptyView = getEmptyView();
            measureEmptyView(emptyView, width);
            int height = emptyView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightSpec));
            }
            setMeasuredDimension(width, Math.max(getMeasuredHeight(), height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (emptyStateShown) {
            View emptyView = getEmptyView();
            measureEmptyView(emptyView, r - l);
            emptyView.layout(0, 0, emptyView.getMeasuredWidth(), emptyView.getMeasuredHeight());
        }
    }

    private void measureEmptyView(View emptyView, int width) {
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        emptyView.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (emptyStateShown) {
            View emptyView = getEmptyView();
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            emptyView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
