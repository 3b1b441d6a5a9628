package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.shoppinglist.R;

/**
 * Binding for the new-list input (view_groups_input) shown in the add dialog: the list name field.
 * It has no variables; the input view reads the field itself.
 */
public class ViewGroupsInputBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final EditText editText;

    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.edit_text, 1);
    }

    public ViewGroupsInputBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the name field at 1, the only id in viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    public ViewGroupsInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.editText = (EditText) bindings[1];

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
