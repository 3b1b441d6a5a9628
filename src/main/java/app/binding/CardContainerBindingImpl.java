/*
 * Concrete binding for the card container layout. The constructor maps the inflated hierarchy into
 * three views, then marks everything dirty. setVariable routes id 3 to the label setter and id 5
 * to the handler path. executeBindings only clears the dirty flags, so no view is updated from the
 * label. hasPendingBindings reports true from construction until the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.viewholder.CardHandler;

public class CardContainerBindingImpl extends CardContainerBinding {

  /**
   * Maps the ids of the two untagged views to slots 1 and 2 of the bindings array; slot 0 is the
   * tagged content view, which mapBindings finds by its tag.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(2131361871, 1);
    sViewsWithIds.put(2131361870, 2);
  }

  /**
   * Starts at -1 (every bit set), but the constructor's markDirty call replaces it with 0x4, the
   * only bit this class ever sets.
   */
  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // ID 3 is the label. ID 5 is cast to CardHandler, and then a null presenter is set.
    if (3 == variableId) {
      setLabel((String) variable);
    }
    else if (5 == variableId) {
      CardHandler.class.cast(variable);
      setPresenter(null);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Assigns rather than ORs the full-rebind bit, discarding any other pending bits, then asks the
   * framework to schedule executeBindings.
   */
  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  public void setLabel(String label) {
    this.mLabel = label;
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }
  public void setPresenter(CardHandler presenter) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * With no expressions bound, clearing the flags is the whole rebind, and it makes
   * hasPendingBindings return false.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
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

  public CardContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }
  /**
   * Slot order comes from mapBindings: index 2 is the outer LinearLayout, 1 the CardView and 0 the
   * content RelativeLayout, cast in the order the super constructor expects.
   */
  public CardContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
    );

    // The tag only served mapBindings to locate this view, so it is cleared once the reference is
    // held.
    this.content.setTag(null);

    // Uses the View parameter, not the inherited root field (the LinearLayout), so the binding is
    // attached to the inflated root view.
    setRootTag(root);

    markDirty();
  }
}
