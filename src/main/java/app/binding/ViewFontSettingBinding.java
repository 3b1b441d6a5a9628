package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.meldatro.apps.shoppinglist.R;

import font.picker.FontPickerView;
import viewmodel.ItemCallback;

/**
 * Binding for the font picker's content (view_font_setting): the font list. The picker view
 * (variable 4) sets up the list itself, so both variables are only stored.
 */
public class ViewFontSettingBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final RecyclerView rvFont;

    public FontPickerView picker;
    public ItemCallback viewModel;

    /**
     * Starts with all bits set, so bindings count as pending until invalidateAll sets the single
     * bit.
     */
    public long dirtyFlags = -1L;

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.rv_font, 1);
    }

    public ViewFontSettingBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the font list at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }

    public ViewFontSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rvFont = (RecyclerView) bindings[1];

        // The root's binding tag was only needed by mapBindings.
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 4 is the picker view that owns this binding, 6 its view model.
        if (4 == variableId) setPicker((FontPickerView) variable);
        else if (6 == variableId) setViewModel((ItemCallback) variable);
        else return false;
        return true;
    }

    /**
     * Neither setter marks a flag or requests a rebind, since no view reads the variables.
     */
    public void setPicker(FontPickerView picker) {
        this.picker = picker;
    }

    public void setViewModel(ItemCallback viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The only flag. It keeps hasPendingBindings true until the next pass clears it.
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
        // No observable fields are bound.
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is written to the views; a pass only clears the flags.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }
}
