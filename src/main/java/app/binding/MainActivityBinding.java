/*
 * Concrete binding for the main activity layout that only locates views and tracks pending state.
 * mapBindings fills three slots and the constructor passes them to the base. markAllDirty sets bit
 * 4 and requests a rebind, and executeBindings clears the flags without writing to any view. The
 * activity and view model setters store their values but set no dirty bit, so neither schedules a
 * rebind.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.meldatro.apps.shoppinglist.R;
import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity;

import viewmodel.ItemCallback;

public class MainActivityBinding extends MainActivityBaseBinding {


    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.nav_fragment, 2);
    }

    public long dirtyFlags = -1L;

    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is nav_fragment and slot 1 is toolbar, both from viewIdMap. Slot 0, the root
        // ConstraintLayout, comes from its binding tag, which is cleared next.
        super(bindingComponent, root, 0,
                (FragmentContainerView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (Toolbar) bindings[1]);

        this.rootLayout.setTag(null);

        setRootTag(root);

        // 최초 상태값 처리
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 1 selects the activity and 6 the view model; any other id leaves variableSet false.
        if (1 == variableId) setActivity((MainActivity) value);
        else if (6 == variableId) setViewModel((ItemCallback) value);
        else variableSet = false;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            // 4 is the full-refresh value here. hasPendingBindings stays true until
            // executeBindings resets the flags to 0.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean onFieldChange(int id, Object object, int fieldId) {
        return false;
    }

    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }

    public void setViewModel(ItemCallback viewModel) {
        this.viewModel = viewModel;
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
