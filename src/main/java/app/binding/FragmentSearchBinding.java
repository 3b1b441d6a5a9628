package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.shoppinglist.R;
import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.search.SearchFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;
import com.meldatro.apps.shoppinglist.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import common.utils.BindingUtils;
import viewmodel.ItemCallback;

/**
 * Binding for the search layout. The scroll arrow is tied to the result list on the initial bind;
 * the fragment and view model are only stored.
 */
public class FragmentSearchBinding extends SearchBindingBase {

    /**
     * Starts with all bits set, so bindings count as pending until the constructor's invalidateAll
     * narrows them to the full-rebind bit.
     */
    public long dirtyFlags = -1L;

    /**
     * Slot 0 is the root and slot 1 the tagged scroll arrow; this table fills slots 2 to 8 by id.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.app_bar_layout, 2);
        viewIdMap.put(R.id.collapsing_toolbar, 3);
        viewIdMap.put(R.id.toolbar, 4);
        viewIdMap.put(R.id.search_view, 5);
        viewIdMap.put(R.id.root_layout, 6);
        viewIdMap.put(R.id.recycler_view, 7);
        viewIdMap.put(R.id.empty_layout, 8);
    }

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0, the arrow at 1, and the seven mapped ids at 2 to 8. The count
        // must grow with viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIdMap));
    }

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows SearchBindingBase's constructor parameters.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[6]
                , (AppBarLayout) bindings[2]
                , (CollapsingToolbarLayout) bindings[3]
                , (CoordinatorLayout) bindings[0]
                , (KRecyclerView) bindings[7]
                , (ConstraintLayout) bindings[8]
                , (ScrollArrowView) bindings[1]
                , (SearchView) bindings[5]
                , (CustomToolbar) bindings[4]
        );

        // The tags only served mapBindings to find these views, so they are cleared once the views
        // are held.
        this.coordinatorLayout.setTag(null);
        this.scrollArrow.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this binding.
        setRootTag(root);

        // Schedules the first pass, which wires the scroll arrow.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids 2 (fragment) and 6 (view model); any other id is not bound here.
        if (2 == variableId) setFragment((SearchFragment) variable);
        else if (6 == variableId) setViewModel((ItemCallback) variable);
        else return false;
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full rebind.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    public void setFragment(SearchFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            // Bit 1 marks a new fragment. executeBindings reads only bit 4, so this pass writes
            // nothing to the views.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of variable 2 that the fragment changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Only stored; nothing on screen depends on it.
     */
    public void setViewModel(ItemCallback viewModel) {
        // Sets no dirty bit and requests no rebind.
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared together under the lock. A setter running during the pass
        // then marks the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The scroll arrow follows the result list; it is wired once, on the full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingUtils.bindRecyclerView(this.scrollArrow, this.recyclerView);
        }
    }
}
