/*
 * Concrete binding for a group list row that only wires clicks. The constructor maps twelve views,
 * creates four numbered ClickListener callbacks and marks a full rebind with bit 0x4. When that
 * bit is pending, executeBindings attaches the callbacks to the root and to the edit, delete and
 * share buttons. onClick routes each callback number to whichever handler is current at click
 * time. No item data is written to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import callback.ClickListener;
import entity.GroupInfo;
import app.viewholder.ListItemHandler;

public class ListItemBindingImpl extends ListItemBinding implements ClickListener.ClickHandler {

  /**
   * Gives the eight untagged views slots 4 to 11; the four clickable views are tagged and take
   * slots 0 to 3.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131362389, 4);
    sViewsWithIds.put(2131361965, 5);
    sViewsWithIds.put(2131362070, 6);
    sViewsWithIds.put(2131362293, 7);
    sViewsWithIds.put(2131361938, 8);
    sViewsWithIds.put(2131362075, 9);
    sViewsWithIds.put(2131361937, 10);
    sViewsWithIds.put(2131362171, 11);
  }

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback4;

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback2;

  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((GroupInfo) variable);
    }
    else if (5 == variableId) {
      setHandler((ListItemHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  /**
   * Stores the item only: no dirty bit, no property notification and no rebind request follow.
   */
  public void setItem(GroupInfo item) {
    this.mItem = item;
  }

  /**
   * Bit 0x2 schedules a rebind, but executeBindings tests only 0x4, so that pass just clears the
   * flags. Clicks still reach the new handler because onClick reads mHandler each time.
   */
  public void setHandler(ListItemHandler handler) {
    mHandler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Routes by callback number: 1 root to onItemClick, 2 share to onShareClick, 3 edit to
   * onEditClick, 4 delete to onDeleteClick. A null handler drops the click.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    switch(sourceId) {
      case 1: {
        ListItemHandler handler = mHandler;
        if (handler != null) {
          handler.onItemClick(callbackArg);
        }
        break;
      }
      case 2: {
        ListItemHandler handler = mHandler;
        if (handler != null) {
          handler.onShareClick(callbackArg);
        }
        break;
      }
      case 3: {
        ListItemHandler handler = mHandler;
        if (handler != null) {
          handler.onEditClick(callbackArg);
        }
        break;
      }
      case 4: {
        ListItemHandler handler = mHandler;
        if (handler != null) {
          handler.onDeleteClick(callbackArg);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Example: right after construction the flags are 0x4, so the listeners are set; after only
    // setHandler they are 0x2 and this block is skipped.
    if ((dirtyFlags & 0x4L) != 0L) {
      this.editButton.setOnClickListener(mCallback3);
      this.deleteButton.setOnClickListener(mCallback4);
      this.shareButton.setOnClickListener(mCallback2);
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

  public ListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
  }
  /**
   * Tagged slots are root 0, share 1, edit 2 and delete 3, and the untagged views follow; for
   * example, slot 10 becomes title and slot 8 subtitle.
   */
  public ListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.ProgressBar) bindings[7]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[4]
    );

    this.editButton.setTag(null);
    this.deleteButton.setTag(null);
    this.shareButton.setTag(null);
    this.root.setTag(null);

    setRootTag(root);

    // Created before markDirty, so the full rebind it schedules finds all four callbacks set.
    this.mCallback1 = new ClickListener(this, 1);
    this.mCallback4 = new ClickListener(this, 4);
    this.mCallback3 = new ClickListener(this, 3);
    this.mCallback2 = new ClickListener(this, 2);

    markDirty();
  }
}
