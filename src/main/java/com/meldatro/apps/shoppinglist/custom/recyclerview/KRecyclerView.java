package com.meldatro.apps.shoppinglist.custom.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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
        // A null adapter skips registration and goes straight to super.
        Boolean hasObserver = null;
        if (adapter != null) {
            hasObserver = adapter.m();
        }

        // adapterDataObserver is passed to C only when m() returns false, and this happens before
        // super.setAdapter runs.
        if (hasObserver != null && !hasObserver) {
            if (adapter != null) {
                adapter.C(adapterDataObserver);
            }
        }
        super.setAdapter(adapter);
    }

    public final void setIsViewPager(boolean viewPager) {
        this.viewPager = viewPager;
    }

    public final void setRecyclerEmptyData(RowItem recyclerEmptyData) {
        this.recyclerEmptyData = recyclerEmptyData;
    }
}
