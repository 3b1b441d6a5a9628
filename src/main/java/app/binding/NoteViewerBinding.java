/*
 * Binds the note viewer screen to a NoteViewerFragment through a 12-slot view array, four click
 * listeners and a scroll-arrow link to the note list. Construction casts the slots into the base
 * class, clears the tags of the six tagged views, creates the listeners and requests a full
 * rebind. executeBindings then attaches everything once it sees the 0x4 bit. All four click ids
 * lead to the same handleClick method, so the fragment distinguishes back, edit, share and add by
 * the View it receives.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;

import callback.ClickListener;
import common.utils.BindingUtils;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import viewmodel.ItemCallback;

public class NoteViewerBinding extends NoteViewerBindingBase implements ClickListener.ClickHandler {

    /**
     * Set to 4 by invalidateAll in the constructor. setFragment adds 0x1, which executeBindings
     * does not test.
     */
    public long dirtyFlags = -1L;

    public final View.OnClickListener onClick3Listener;
    public final View.OnClickListener onClick4Listener;
    public final View.OnClickListener onClick1Listener;
    public final View.OnClickListener onClick2Listener;

    /**
     * Slots 6–11 come from this id map; slots 0–5 are the tagged views.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131361970, 6);
        viewIdToIndex.put(2131362394, 7);
        viewIdToIndex.put(2131362300, 8);
        viewIdToIndex.put(2131362437, 9);
        viewIdToIndex.put(2131362438, 10);
        viewIdToIndex.put(2131361869, 11);
    }

    public NoteViewerBinding(DataBindingComponent bindingComponent, View root) {
        // 12 slots, indices 0–11; a slot whose view is missing stays null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIdToIndex));
    }

    public NoteViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order: rootLayout comes from slot 11 and
        // emptyLayout from slot 0. Slots 1, 2 and 4 must each hold an AppCompatImageButton, and a
        // mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[11]
                , (CoordinatorLayout) bindings[6]
                , (ImageButton) bindings[3]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[1]
                , (RecyclerView) bindings[8]
                , (ConstraintLayout) bindings[0]
                , (ScrollArrowView) bindings[5]
                , (AppCompatImageButton) bindings[4]
                , (SwipeRefreshLayout) bindings[7]
                , (CustomToolbar) bindings[9]
                , (TextView) bindings[10]
        );

        // Clears tags only on the six tagged views (slots 0–5).
        this.backButton.setTag(null);
        this.editButton.setTag(null);
        this.shareButton.setTag(null);
        this.emptyLayout.setTag(null);
        this.scrollArrow.setTag(null);
        this.addButton.setTag(null);
        setRootTag(root);
        // listeners
        onClick3Listener = new ClickListener(this, 3);
        onClick4Listener = new ClickListener(this, 4);
        onClick1Listener = new ClickListener(this, 1);
        onClick2Listener = new ClickListener(this, 2);
        // 모든 필드가 invalidated 됨을 알림 -> 즉시 rebind
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Uses the same variable ids as the other bindings: 2 for the fragment, 6 for the view
        // model, and false for anything else.
        if (2 == variableId) {

            setFragment((NoteViewerFragment) variable);
        } else if (6 == variableId) {

            setViewModel((ItemCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replaces any pending bits with the full-rebind bit 4.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @androidx.annotation.Nullable Object object, int fieldId) {
        // No observables are tracked, so field changes are never handled.
        return false;
    }


    /**
     * onClick looks this field up at click time, so swapping or clearing the fragment changes
     * click behavior without a rebind. With null, all four clicks do nothing.
     */
    public void setFragment(@androidx.annotation.Nullable NoteViewerFragment fragment) {
        this.fragment = fragment;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(@androidx.annotation.Nullable ItemCallback viewModel) {
        // Only stored; no dirty bit, notification or rebind follows.
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step keeps bits raised during binding for a
        // later pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // listeners and the scroll arrow are wired only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            // backButton gets id 3, editButton 2, shareButton 1 and addButton 4. Every case calls
            // handleClick, so the ids only have to stay within 1–4 to reach the fragment.
            this.backButton.setOnClickListener(onClick3Listener);
            this.editButton.setOnClickListener(onClick2Listener);
            this.shareButton.setOnClickListener(onClick1Listener);
            // Links the scroll arrow to recyclerView, the plain RecyclerView in this layout, once
            // per full rebind.
            BindingUtils.bindRecyclerView(this.scrollArrow, this.recyclerView);
            this.addButton.setOnClickListener(onClick4Listener);
        }
    }


    /**
     * Example: tapping shareButton runs onClick1Listener, which selects case 1 and calls
     * handleClick(shareButton). An unknown id matches no case.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {


        switch (sourceId) {
            case 1: {
                // Each case copies the field into its own local before the null check, so the call
                // uses the reference that was checked.
                NoteViewerFragment fragment1 = this.fragment;
                if (fragment1 != null) {
                    fragment1.handleClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                NoteViewerFragment fragment2 = this.fragment;
                if (fragment2 != null) {
                    fragment2.handleClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                NoteViewerFragment fragment3 = this.fragment;
                if (fragment3 != null) {
                    fragment3.handleClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                NoteViewerFragment fragment4 = this.fragment;
                if (fragment4 != null) {
                    fragment4.handleClick(callbackArg_0);
                }
                break;
            }


        }


    }
}
