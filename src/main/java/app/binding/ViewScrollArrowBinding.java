package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.shoppinglist.R;

/**
 * Binding for the scroll arrow's content (view_scroll_arrow): the arrow button. The arrow view
 * shows or hides it and handles its click, so there are no variables.
 */
public class ViewScrollArrowBinding extends ViewDataBinding {

    public final FrameLayout rootLayout;
    public final ImageButton arrowButton;

    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.arrow_button, 1);
    }

    public ViewScrollArrowBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the arrow button at 1, the only id in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    public ViewScrollArrowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (FrameLayout) bindings[0];
        this.arrowButton = (ImageButton) bindings[1];

        // The root's binding tag was only needed by mapBindings.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported as unbound.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag. A pass just clears it, because nothing is bound.
            dirtyFlags = 1L;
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
