package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binding for a title input (view_title_input): one text field, filled from variable 3, the title
 * being edited.
 */
public class ViewTitleInputBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final EditText editText;

    public String item;

    public long dirtyFlags = -1L;

    /**
     * There is no id table. Both views are found by their binding tags, which the constructor then
     * clears.
     */
    public static final SparseIntArray viewIdMap = null;

    public ViewTitleInputBinding(DataBindingComponent bindingComponent, View root) {
        // Two tagged slots: the root at 0 and the text field at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    public ViewTitleInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.editText = (EditText) bindings[1];

        this.rootLayout.setTag(null);
        // The text field is tagged as well as the root, so its tag is cleared too.
        this.editText.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 == variableId) setItem((String) variable);
        else return false;
        return true;
    }

    public void setItem(String item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 marks a new title, apart from the full-rebind bit 2.
            dirtyFlags |= 0x1L;
        }
        // Tells observers of variable 3 that the title changed.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full rebind.
            dirtyFlags = 2L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // A new title (bit 1) or the full rebind (bit 2) writes the title into the field.
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter skips the write when the field already holds this text, so an unchanged
            // title does not rewrite the field.
            TextViewBindingAdapter.setText(this.editText, this.item);
        }
    }
}
