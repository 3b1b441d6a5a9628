/*
 * Concrete binding for a shopping note card. mapBindings fills a four-slot array, and the
 * constructor passes those views to ItemBaseBinding. A bit mask in dirtyFlags decides what
 * executeBindings redraws: setItem sets bit 1 and requests a rebind, and markAllDirty sets bit 8.
 * executeBindings takes and clears the mask under the lock. When either bit was set, it copies the
 * item's title and subtitle into the two text views. The handler and view model setters only store
 * their values.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.meldatro.apps.shoppinglist.R;
import com.meldatro.apps.shoppinglist.custom.textview.UnderLineTextView;

import entity.NoteInfo;
import app.viewholder.NoteCardHolder;
import viewmodel.ItemCallback;

public class ItemShoppingBinding extends ItemBaseBinding {


    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.title_layout, 3);
    }

    public long dirtyFlags = -1L;

    public ItemShoppingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    public ItemShoppingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the title_layout view from viewIdMap. Slots 0 to 2 come from the layout's
        // binding tags, with slot 2 becoming the title and slot 1 the subtitle.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[3]
                , (UnderLineTextView) bindings[2]
                , (UnderLineTextView) bindings[1]
                , (CardView) bindings[0]);

        // Clears the binding tags that mapBindings matched for these three views.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.cardView.setTag(null);

        setRootTag(root);

        // 최초 상태값 처리
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (3 == variableId) setItem((NoteInfo) value);
        else if (5 == variableId) setHandler((NoteCardHolder) value);
        else if (6 == variableId) setViewModel((ItemCallback) value);
        else return false;
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String subtitleDate;
        String title;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NoteInfo item = this.item;
        // 9 masks bit 1 (item set) and bit 8 (full refresh). For example, right after construction
        // the flags are 8, so 8 & 9 = 8 and both texts are written.
        long dirtyItem = dirtyFlags & 9L;
        // A null item with a dirty mask yields null strings, so both views are cleared rather than
        // keeping earlier text.
        if (dirtyItem == 0L || item == null) {
            subtitleDate=null;
            title=null;
        } else {
            subtitleDate = item.getSubtitle();
            title = item.getTitle();
        }
        // Views are touched only when bit 1 or 8 was set; a handler or view model change alone
        // leaves them as they are.
        if (dirtyItem != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleDate);
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 8L;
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

    public void setItem(NoteInfo item) {
        this.item = item;
        // Bit 1 is ORed in so that a pending full refresh (bit 8) is not lost.
        synchronized (this) {
            dirtyFlags = dirtyFlags | (1L);
        }
        // Uses the same id, 3, as the item case in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * No dirty bit is set, so a new handler does not schedule a rebind.
     */
    public void setHandler(NoteCardHolder handler) {
        this.handler = handler;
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
