package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the native ad slot (view_native_ad): a single container that a loaded native ad
 * view is added to. The slot starts hidden, so it takes no space while no ad has loaded.
 */
public class ViewNativeAdBinding extends ViewDataBinding {

    public final FrameLayout adContainer;

    public long dirtyFlags = -1L;

    /**
     * There is no id table. The one view is found through the root's binding tag.
     */
    public static final SparseIntArray viewIdMap = null;

    public ViewNativeAdBinding(DataBindingComponent bindingComponent, View root) {
        // One slot: the container is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, viewIdMap));
    }

    public ViewNativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The root itself is the container, so the layout's root must be a FrameLayout or this
        // cast throws.
        this.adContainer = (FrameLayout) bindings[0];

        this.adContainer.setTag(null);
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
        // The pass only clears the flag. The ad view is added to the container from outside, not
        // by this binding.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
