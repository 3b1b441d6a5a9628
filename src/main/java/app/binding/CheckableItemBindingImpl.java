/*
 * Concrete binding for the checkable note row. The constructor maps the view tree into fourteen
 * slots, creates five ClickListener callbacks numbered 1 to 5 and marks a full rebind. Setters
 * record changes as bits in mDirtyFlags: 0x1 for the item, 0x2 for the handler and 0x8 for a full
 * rebind. executeBindings snapshots and clears those bits, refreshes the title, count and
 * share-button state when the item or a full rebind is pending, and attaches the click listeners
 * only on a full rebind. Each click comes back through onClick with its callback number and goes
 * to the current handler.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import common.utils.BindingUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import entity.NoteInfo;
import viewmodel.ItemCallback;
import app.viewholder.NoteViewHolder;

public class CheckableItemBindingImpl extends CheckableItemBinding implements ClickListener.ClickHandler {

  /**
   * Gives the seven views without binding tags slots 7 to 13; slots 0 to 6 are the tagged views
   * whose tags the constructor clears.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131361975, 7);
    sViewsWithIds.put(2131362459, 8);
    sViewsWithIds.put(2131362171, 9);
    sViewsWithIds.put(2131361965, 10);
    sViewsWithIds.put(2131361936, 11);
    sViewsWithIds.put(2131361991, 12);
    sViewsWithIds.put(2131361990, 13);
  }

  /**
   * Each callback forwards to onClick with its fixed number; the number, not the field name,
   * decides which handler method runs.
   */
  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback4;

  public final View.OnClickListener mCallback5;

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback2;

  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Ids 3, 5 and 6 select item, handler and view model. A value of the wrong type throws
    // ClassCastException from the cast, and any other id makes the method return false.
    if (3 == variableId) {
      setItem((NoteInfo) variable);
    }
    else if (5 == variableId) {
      setHandler((NoteViewHolder) variable);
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

  /**
   * Bit 0x1 is what makes executeBindings redo the item-dependent views; notifyPropertyChanged
   * then reports property id 3 to observers.
   */
  public void setItem(NoteInfo item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setHandler(NoteViewHolder handler) {
    mHandler = handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }
  /**
   * Only stores the view model: no dirty bit is set, and executeBindings never reads it.
   */
  public void setViewModel(ItemCallback viewModel) {
    mViewModel = viewModel;
  }

  /**
   * Reads mHandler at click time, so a handler set after the listeners are attached still gets
   * clicks; with no handler the click is dropped. Routing: 1 card to openNote, 2 share button to
   * toggleSelected, 3 move-down button to showNoteInfo, 4 edit button to showDeleteDialog, 5
   * move-up button to copyToClipboard.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    switch(sourceId) {
      case 1: {
        NoteViewHolder handler = mHandler;
        if (handler != null) {
          handler.openNote(callbackArg);
        }
        break;
      }
      case 2: {
        NoteViewHolder handler = mHandler;
        if (handler != null) {
          handler.toggleSelected(callbackArg);
        }
        break;
      }
      case 3: {
        NoteViewHolder handler = mHandler;
        if (handler != null) {
          handler.showNoteInfo(callbackArg);
        }
        break;
      }
      case 4: {
        NoteViewHolder handler = mHandler;
        if (handler != null) {
          handler.showDeleteDialog(callbackArg);
        }
        break;
      }
      case 5: {
        NoteViewHolder handler = mHandler;
        if (handler != null) {
          handler.copyToClipboard(callbackArg);
        }
        break;
      }
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Copies and zeroes the flags under the lock, so a setter that runs during binding sets bits
    // for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    NoteInfo item = mItem;
    String BindingsDataTitle = null;
    String item_getTotalCountStr = null;

    // Mask 0x9 joins the item bit 0x1 and the full-rebind bit 0x8; with a null item both strings
    // stay null and the views get null text.
    if ((dirtyFlags & 0x9L) != 0L && item != null) {
      item_getTotalCountStr = item.getTotalCountText();
      BindingsDataTitle = item.getTitle();
    }

    if ((dirtyFlags & 0x9L) != 0) {

      TextViewBindingAdapter.setText(
              this.title,
              BindingsDataTitle
      );

      // Receives the item itself, possibly null, rather than a value derived from it.
      BindingUtils.bindButtonState(
              this.shareButton,
              item
      );

      TextViewBindingAdapter.setText(
              this.count,
              item_getTotalCountStr
      );

    }
    // Example: after only setItem the flags are 0x1, so 0x1 & 0x9 is nonzero and the texts
    // refresh, but 0x1 & 0x8 is zero and the listeners are not re-attached.
    if ((dirtyFlags & 0x8L) != 0L) {

      this.editButton.setOnClickListener(mCallback4);
      this.moveUpButton.setOnClickListener(mCallback5);
      this.moveDownButton.setOnClickListener(mCallback3);
      this.shareButton.setOnClickListener(mCallback2);
      this.card.setOnClickListener(mCallback1);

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

  public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }
  /**
   * Tagged slots are card 0, share 1, move-down 2, edit 3, move-up 4, count 5 and title 6; the
   * untagged views fill slots 7 to 13.
   */
  public CheckableItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.CheckBox) bindings[11]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[9]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
    );

    this.title.setTag(null);
    this.editButton.setTag(null);
    this.moveUpButton.setTag(null);
    this.moveDownButton.setTag(null);
    this.shareButton.setTag(null);
    this.card.setTag(null);
    this.count.setTag(null);

    setRootTag(root);

    // Created before markDirty, so the full rebind it schedules finds every callback set when it
    // attaches the listeners.
    this.mCallback3 = new ClickListener(this, 3);
    this.mCallback4 = new ClickListener(this, 4);
    this.mCallback5 = new ClickListener(this, 5);
    this.mCallback1 = new ClickListener(this, 1);
    this.mCallback2 = new ClickListener(this, 2);

    markDirty();
  }
}
