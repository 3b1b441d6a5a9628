/*
 * Concrete binding for the progress footer. The constructor maps three tagged views, creates one
 * ClickListener and marks a full rebind with bit 0x4. setData and setPresenter set bits 0x1 and
 * 0x2 and request a rebind. executeBindings makes the progress bar and the button visible when
 * data or a full rebind is pending, and attaches the button listener on a full rebind; that
 * listener passes clicks to the presenter.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import model.FooterItem;
import callback.ClickListener;
import app.viewholder.ProgressHandler;

public class ProgressFooterBindingImpl extends ProgressFooterBinding implements ClickListener.ClickHandler {

  /**
   * Null because all three views carry binding tags.
   */
  public static final SparseIntArray sViewsWithIds = null;

  public final View.OnClickListener mCallback1;

  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      // ID 3 is cast to FooterItem, and the binding then always stores null data, so the value
      // itself is never kept.
      FooterItem.class.cast(variable);
      setData(null);
    }
    else if (5 == variableId) {
      setPresenter((ProgressHandler) variable);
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
   * Takes data but stores nothing; it only marks bit 0x1, so the next pass re-applies visibility.
   */
  public void setData(FooterItem data) {
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  public void setPresenter(ProgressHandler presenter) {
    mPresenter = presenter;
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
   * There is a single callback, so sourceId is unused; the presenter is read at click time, and a
   * null one drops the click.
   */
  @Override
  public final void onClick(int sourceId, View callbackArg) {
    ProgressHandler presenter = mPresenter;
    if (presenter != null) {
      presenter.onButtonClick(callbackArg);
    }
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Mask 0x5 joins the data bit and the full-rebind bit. After setData the flags are 0x1 and
    // both views are set visible; after only setPresenter (0x2) neither block runs.
    if ((dirtyFlags & 0x5L) != 0L) {
      this.progress.setVisibility(View.VISIBLE);
      this.button.setVisibility(View.VISIBLE);
    }

    if ((dirtyFlags & 0x4L) != 0L) {
      this.button.setOnClickListener(mCallback1);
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

  public ProgressFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  /**
   * Slots are root 0, progress 1 and button 2.
   */
  public ProgressFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
    );

    this.progress.setTag(null);
    this.button.setTag(null);
    this.root.setTag(null);

    setRootTag(root);

    this.mCallback1 = new ClickListener(this, 1);

    markDirty();
  }
}
