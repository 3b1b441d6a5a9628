package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meldatro.apps.shoppinglist.R;

/**
 * Binding for the search box's content (view_search): the query field and the clear button. The
 * search view wires both, so there are no variables.
 */
public class ViewSearchBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final EditText searchEdit;
    public final ImageButton clearButton;

    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.search_edit, 1);
        viewIdMap.put(R.id.clear_button, 2);
    }

    public ViewSearchBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the query field at 1 and the clear button at 2. The count is
        // the highest slot in viewIdMap plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    public ViewSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.searchEdit = (EditText) bindings[1];
        this.clearButton = (ImageButton) bindings[2];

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
