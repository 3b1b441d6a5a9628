/*
 * Concrete binding for a font row. The constructor maps two tagged views, creates one
 * ClickListener and marks a full rebind, and setFont and setHandler set dirty bits 0x1 and 0x2.
 * When the font or a full rebind is pending, executeBindings applies the font by its name and
 * shows text looked up from its resource name. On a full rebind only, it also sets the root's
 * click listener, which forwards clicks to the current handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.meldatro.apps.shoppinglist.data.FontData;

import common.utils.AppUtils;
import common.utils.BindingUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import viewmodel.ItemCallback;
import app.viewholder.FontViewHolder;

public class FontItemBindingImpl extends FontItemBinding implements ClickListener.ClickHandler {

  /**
   * Null because both views carry binding tags, so mapBindings needs no id table.
   */
  public static final SparseIntArray sViewsWithIds = null;

  public final View.OnClickListener mCallback1;

  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setFont((FontData) variable);
    }
    else if (5 == variableId) {
      setHandler((FontViewHolder) variable);
    }
    else if (6 == variableId) {
      setViewModel((ItemCallback) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  public void setFont(FontData font) {
    this.mFont = font;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  /**
   * Bit 0x2 requests a rebind, but executeBindings tests only 0x9 and 0x8, so that pass changes no
   * view.
   */
  public void setHandler(FontViewHolder handler) {
    mHandler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  /**
   * Only stores the view model; no dirty bit is set and executeBindings never reads it.
   */
  public void setViewModel(ItemCallback viewModel) {
    mViewModel = viewModel;
  }

  /**
   * Ignores sourceId since there is only one callback; the handler is read at click time, and a
   * null handler drops the click.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    FontViewHolder handler = mHandler;
    if (handler != null) {
      handler.onItemClicked(callbackArg);
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    FontData item = mFont;
    String item_getKey = null;
    String item_getFontName = null;

    // Mask 0x9 is the font bit plus the full-rebind bit. The lookup below runs even when the font
    // is null, passing a null resource name to getStringByName.
    if ((dirtyFlags & 0x9L) != 0L) {

      if (item != null) {

        item_getFontName = item.getResourceName();
        item_getKey = item.getName();
      }

      // The displayed text is looked up from the font's resource name
      item_getFontName = AppUtils.getStringByName(
              getRoot().getContext(),
              item_getFontName
      );
    }

    if ((dirtyFlags & 0x9L) != 0) {

      // Both the font and the looked-up text go to the same name view, the font keyed by the
      // font's name.
      BindingUtils.setFont(
              this.name,
              item_getKey
      );
      TextViewBindingAdapter.setText(
              this.name,
              item_getFontName
      );
    }
    // Example: after only setHandler the flags are 0x2, so 0x2 & 0x9 and 0x2 & 0x8 are both zero
    // and nothing is rebound. Clicks still reach the new handler because onClick reads it each
    // time.
    if ((dirtyFlags & 0x8L) != 0L) {

      this.root.setOnClickListener(mCallback1);

    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public FontItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }
  /**
   * Slot 0 is the root layout and slot 1 the name view.
   */
  public FontItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
    );

    this.name.setTag(null);
    this.root.setTag(null);

    setRootTag(root);

    this.mCallback1 = new ClickListener(this, 1);

    markDirty();
  }
}
