/*
 * Binds the main screen's view tree to a MainFragment. The short constructor gathers the views
 * into a 27-slot array. The long constructor casts each slot into the base class, builds nine
 * click listeners and requests a full rebind. executeBindings attaches those listeners and links
 * the scroll arrow to a recycler, but only when the 0x4 dirty bit is set. Each click returns
 * through onClick with its source id, which reads the current fragment at that moment, so the
 * fragment can be set before or after binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import callback.ClickListener;
import common.utils.BindingUtils;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import viewmodel.ItemCallback;

public class MainFragmentBinding extends FragmentMainBaseBinding implements ClickListener.ClickHandler {

    /**
     * The only view field this subclass declares itself. It comes from slot 4 and is assigned
     * after super returns, because the base constructor has no parameter for it.
     */
    public final LinearLayout contentLayout;

    /**
     * Pending-work bits. 0x4 means a full rebind and is the only bit executeBindings acts on;
     * setFragment adds 0x1. The -1 initializer is replaced by 4 when the constructor calls
     * invalidateAll, and every later access in this class happens inside synchronized(this).
     */
    public long dirtyFlags = -1L;

    /**
     * Each listener is created once in the constructor and attached once during a full rebind. The
     * digit is the source id that onClick receives; for example, onClick6Listener goes on
     * deleteButton and reaches case 6.
     */
    public final View.OnClickListener onClick6Listener;
    public final View.OnClickListener onClick4Listener;
    public final View.OnClickListener onClick2Listener;
    public final View.OnClickListener onClick9Listener;
    public final View.OnClickListener onClick7Listener;
    public final View.OnClickListener onClick5Listener;
    public final View.OnClickListener onClick3Listener;
    public final View.OnClickListener onClick1Listener;
    public final View.OnClickListener onClick8Listener;

    /**
     * Maps view resource ids to slots 11–26 of the bindings array. Slots 0–10 are not listed here;
     * they hold the tagged views whose tags the constructor clears.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131362312, 11);
        viewIdToIndex.put(2131361970, 12);
        viewIdToIndex.put(2131362394, 13);
        viewIdToIndex.put(2131362300, 14);
        viewIdToIndex.put(2131361891, 15);
        viewIdToIndex.put(2131361950, 16);
        viewIdToIndex.put(2131362437, 17);
        viewIdToIndex.put(2131362296, 18);
        viewIdToIndex.put(2131362293, 19);
        viewIdToIndex.put(2131361938, 20);
        viewIdToIndex.put(2131362438, 21);
        viewIdToIndex.put(2131361869, 22);
        viewIdToIndex.put(2131362016, 23);
        viewIdToIndex.put(2131362073, 24);
        viewIdToIndex.put(2131362074, 25);
        viewIdToIndex.put(2131362072, 26);
    }

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 27 is the array size, one more than the highest slot used (26). A view missing from the
        // layout leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIdToIndex));
    }

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange always returning false, since no
        // observable is tracked. The casts follow the base constructor's parameter order, not slot
        // order. A slot holding the wrong view type throws ClassCastException here; for example,
        // slot 0 must be a DrawerLayout.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[22]
                , (LinearLayout) bindings[9]
                , (AppCompatButton) bindings[5]
                , (AppBarLayout) bindings[15]
                , (TextView) bindings[20]
                , (CollapsingToolbarLayout) bindings[16]
                , (CoordinatorLayout) bindings[12]
                , (DrawerLayout) bindings[0]
                , (LinearLayout) bindings[23]
                , (AppCompatButton) bindings[10]
                , (ImageButton) bindings[1]
                , (KRecyclerView) bindings[26]
                , (CustomToolbar) bindings[24]
                , (TextView) bindings[25]
                , (ProgressBar) bindings[19]
                , (LinearLayout) bindings[18]
                , (KRecyclerView) bindings[14]
                , (ConstraintLayout) bindings[11]
                , (ScrollArrowView) bindings[8]
                , (AppCompatButton) bindings[3]
                , (ImageButton) bindings[2]
                , (AppCompatButton) bindings[6]
                , (AppCompatButton) bindings[7]
                , (SwipeRefreshLayout) bindings[13]
                , (CustomToolbar) bindings[17]
                , (TextView) bindings[21]
        );

        // Clears the binding tags from the tagged views (slots 0–10) now that they have been
        // placed in the array.
        this.addButton.setTag(null);
        this.bottomBar.setTag(null);
        this.drawerLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.filterButton.setTag(null);
        this.menuButton.setTag(null);
        this.navButton.setTag(null);
        this.contentLayout = (LinearLayout) bindings[4];
        this.contentLayout.setTag(null);
        this.scrollArrow.setTag(null);
        this.sortButton.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        // listeners
        onClick6Listener = new ClickListener(this, 6);
        onClick4Listener = new ClickListener(this, 4);
        onClick2Listener = new ClickListener(this, 2);
        onClick9Listener = new ClickListener(this, 9);
        onClick7Listener = new ClickListener(this, 7);
        onClick5Listener = new ClickListener(this, 5);
        onClick3Listener = new ClickListener(this, 3);
        onClick1Listener = new ClickListener(this, 1);
        onClick8Listener = new ClickListener(this, 8);
        // 모든 필드가 invalidated 됨을 알림 -> 즉시 rebind
        invalidateAll();

    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Variable id 2 goes to setFragment and id 6 to setViewModel. Any other id returns false,
        // which tells the caller this layout has no such variable. An object of the wrong class
        // for id 2 or 6 throws ClassCastException at the cast instead of returning false.
        boolean variableSet = true;
        if (2 == variableId) {

            setFragment((MainFragment) variable);
        } else if (6 == variableId) {

            setViewModel((ItemCallback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Assigns 4 rather than OR-ing it in, so a pending 0x1 is dropped. The full rebind covers
     * everything executeBindings does.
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
        // Always false: no observable fields are registered, so there is no field change to react
        // to.
        return false;
    }


    /**
     * The listeners need no rewiring, because onClick reads this field on every click. A fragment
     * set or replaced after the first rebind takes effect on the next tap, and null makes all nine
     * clicks do nothing.
     */
    public void setFragment(@androidx.annotation.Nullable MainFragment Fragment) {
        this.fragment = Fragment;

        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(@androidx.annotation.Nullable ItemCallback viewModel2) {
        // Only stores the reference. No dirty bit, property notification or rebind request
        // follows, and executeBindings never reads it.
        this.viewModel = viewModel2;
    }


    /**
     * Worked path: a tap on deleteButton fires onClick6Listener, which calls this method with
     * sourceId 6, so case 6 calls onDeleteButtonClick with the tapped view. An id outside 1–9
     * matches no case and is ignored.
     */
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // fragment
        switch (sourceId) {
            case 1: {
                // Copies the field into a local once, so the null check and the call use the same
                // reference even if setFragment runs between them.
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onNavButtonClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onFilterButtonClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onSortButtonClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onContentLayoutClick(callbackArg_0);
                }
                break;
            }
            case 5: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onConfirmButtonClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onDeleteButtonClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onAddButtonClick(callbackArg_0);
                }
                break;
            }
            case 8: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onBottomBarClick(callbackArg_0);
                }
                break;
            }
            case 9: {
                MainFragment fragment = this.fragment;
                if (fragment != null) {
                    fragment.onMenuButtonClick(callbackArg_0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the flags in one locked step. A bit raised by another thread while
        // bindings run is then kept for the next pass instead of being wiped.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        // listeners and the scroll arrow are wired only on a full rebind
        if ((dirtyFlags & 0x4L) != 0) {
            this.addButton.setOnClickListener(onClick7Listener);
            this.bottomBar.setOnClickListener(onClick8Listener);
            this.deleteButton.setOnClickListener(onClick6Listener);
            this.filterButton.setOnClickListener(onClick2Listener);
            this.menuButton.setOnClickListener(onClick9Listener);
            this.navButton.setOnClickListener(onClick1Listener);
            this.contentLayout.setOnClickListener(onClick4Listener);
            // Links the scroll arrow to secondaryRecycler through BindingUtils. Because this sits
            // inside the 0x4 branch, the link is made once per full rebind, not on every fragment
            // change.
            BindingUtils.bindRecyclerView(this.scrollArrow, this.secondaryRecycler);
            this.sortButton.setOnClickListener(onClick3Listener);
            this.confirmButton.setOnClickListener(onClick5Listener);
        }
    }
}
