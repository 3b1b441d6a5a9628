package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import d0.e_2;
import d0.m_2;
import model.FooterItem;
import callback.ClickListener;
import app.viewholder.ProgressHandler;

public class ProgressFooterBindingImpl extends ProgressFooterBinding implements ClickListener.ClickHandler {

  public static final SparseIntArray sViewsWithIds = null;

  public final View.OnClickListener mCallback1;

  public long mDirtyFlags = -1L;

  @Override
  public boolean C(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      // ID 3 is taken through h.D_2.a, and the binding then always stores null data, so the value
      // itself is never kept.
      h.D_2.a(variable);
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
      // Bit 0x4 is the initial-pass bit, which attaches the button listener.
      mDirtyFlags = 0x4L;
    }
    y();
  }

  /**
   * The data argument is ignored. Only the 0x1 bit and the change notification take effect.
   */
  public void setData(FooterItem data) {
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    d(3);
    super.y();
  }
  public void setPresenter(ProgressHandler presenter) {
    mPresenter = presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    d(5);
    super.y();
  }

  @Override
  public boolean u(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View callbackArg) {
    // Every source ID goes to the same presenter method, because only one callback exists.
    ProgressHandler presenter = mPresenter;
    if (presenter != null) {
      presenter.onButtonClick(callbackArg);
    }
  }

  @Override
  public void k() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Mask 0x5 covers the data bit and the initial bit. Either one makes both views visible again
    // (0 is VISIBLE).
    if ((dirtyFlags & 0x5L) != 0L) {
      this.progress.setVisibility(0);
      this.button.setVisibility(0);
    }

    if ((dirtyFlags & 0x4L) != 0L) {
      this.button.setOnClickListener(mCallback1);
    }
  }

  @Override
  public boolean q() {
    synchronized(this) {
      if (mDirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  public ProgressFooterBindingImpl(e_2 bindingComponent, View root) {
    // Three tagged views: the root at index 0, the progress bar at 1 and the button at 2.
    this(bindingComponent, root, m_2.t(bindingComponent, root, 3, null, sViewsWithIds));
  }
  public ProgressFooterBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[1]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.RelativeLayout) bindings[0]
    );

    this.progress.setTag(null);
    this.button.setTag(null);
    this.root.setTag(null);

    B(root);

    this.mCallback1 = new ClickListener(this, 1);

    markDirty();
  }
}
