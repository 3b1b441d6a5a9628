/*
 * Concrete binding for a history row built on TitleRowBinding. The static id table lets
 * mapBindings locate the two text views, and the constructor hands them and the root to the base.
 * The dirty-flag methods track whether a rebind is pending. The setters store the item, listener
 * and view model in base-class fields without setting a dirty bit, and executeBindings only resets
 * the flags, so no view content is written from this class.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatro.apps.shoppinglist.R;

import entity.NoteInfo;
import app.viewholder.DateRangeViewHolder;
import viewmodel.ItemCallback;

public class ItemHistoryBinding extends TitleRowBinding {

    // View ID와 바인딩 인덱스 매핑
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_text, 1);
        viewIdMap.put(R.id.sub_title_text, 2);
    }

    // 마지막 상태 저장
    public long dirtyFlags = -1L;

    /**
     * Slot count 3 covers index 0, filled from the layout's own binding tag on the root, plus the
     * two ids mapped above.
     */
    public ItemHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {

        // view ID를 가진 객체 Mapping
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    public ItemHistoryBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as localFieldCount means this binding observes no fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (TextView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2]);
        // Clears the layout tag on the root that mapBindings read; setRootTag then attaches this
        // binding to the root view.
        root.setTag(null);
        setRootTag(root);

        // 최초 상태값 처리
        markAllDirty();
    }

    @Override
    public void executeBindings() {
        // Clearing under the lock pairs with hasPendingBindings, which reads the same field under
        // the same lock.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) return false;
        }
        // 처리할 상태가 있음
        return true;
    }

    public void markAllDirty() {
        synchronized (this) {
            // 8 is the full-refresh value. After construction the flags read 8 until the first
            // executeBindings sets them to 0.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (3 == variableId) setItem((NoteInfo) value);
        else if (5 == variableId) setListener((DateRangeViewHolder) value);
        else if (6 == variableId) setViewModel((ItemCallback) value);
        else return false;
        // Returning true tells the caller the id was consumed; any other id falls through to
        // false.
        return true;
    }

    public void setItem(NoteInfo item) {
        this.mItem = item;
    }

    public void setListener(DateRangeViewHolder listener) {
        this.mHandler = listener;
    }

    public void setViewModel(ItemCallback viewModel) {
        this.mViewModel = viewModel;
    }

}
