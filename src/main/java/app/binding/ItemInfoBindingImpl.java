/*
 * Concrete binding that renders a RowItem into an icon, two coloured texts and container padding.
 * setItem sets bit 0x1, and the constructor's markDirty sets 0x2. When either is pending,
 * executeBindings resolves the icon and both colours from resource ids through ContextCompat, then
 * converts four padding values with AppUtils.dpToPx. It pushes all of these to the views in one
 * block. With no item, the ids stay 0 and the paddings are 0 before conversion.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import java.util.List;

import common.utils.AppUtils;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.core.content.ContextCompat;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import model.RowItem;

public class ItemInfoBindingImpl extends ItemInfoBinding {

  /**
   * Null because all four views carry binding tags, so no id table is needed.
   */
  public static final SparseIntArray sViewsWithIds = null;

  public long mDirtyFlags = -1L;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setItem((RowItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    markDirty();
  }

  public void setItem(RowItem item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    // Defaults used when the item is null: resource ids 0, texts null and padding list null.
    int item_res = 0;
    int item_textColor = 0;
    int item_color = 0;

    String item_subTitle = null;
    String item_title = null;

    Drawable userResById = null;

    RowItem item = mItem;

    List<Integer> item_padding = null;

    int paddingRightJava = 0;
    int paddingBottomJava = 0;
    int paddingLeftJava = 0;
    int pxPaddingTop = 0;

    Integer valPaddingRight = null;
    Integer valPaddingBottom = null;
    Integer valPaddingLeft = null;
    Integer valPaddingTop = null;

    int rightPx = 0;
    int bottomPx = 0;
    int leftPx = 0;
    int topPx = 0;

    // Mask 0x3 joins the item bit and the full-rebind bit, so both cases run the same path.
    if ((dirtyFlags & 0x3L) != 0L) {

      if (item != null) {
        item_res = item.getIcon();
        item_padding = item.getPaddings();
        item_subTitle = item.getSubTitle();
        item_color = item.getSubTitleColor();
        item_textColor = item.getTitleColor();
        item_title = item.getTitle();
      }

      // The item supplies resource ids, resolved against the root view's context. item_color and
      // item_textColor are reused: they hold colour resource ids on entry and resolved colour ints
      // after getColor.
      userResById = ContextCompat.getDrawable(
              getRoot().getContext(),
              item_res
      );

      item_color = ContextCompat.getColor(
              getRoot().getContext(),
              item_color
      );

      item_textColor = ContextCompat.getColor(
              getRoot().getContext(),
              item_textColor
      );

      // Index order is top 0, right 1, bottom 2, left 3: a list [4, 8, 4, 8] yields top 4, right
      // 8, bottom 4 and left 8. The list needs at least four entries, or get throws
      // IndexOutOfBoundsException.
      if (item_padding != null) {
        valPaddingRight = item_padding.get(1);
        valPaddingBottom = item_padding.get(2);
        valPaddingLeft = item_padding.get(3);
        valPaddingTop = item_padding.get(0);
      }

      // safeUnbox turns each boxed value into an int. A missing side passes null here.
      paddingRightJava = ViewDataBinding.safeUnbox(valPaddingRight);
      paddingBottomJava = ViewDataBinding.safeUnbox(valPaddingBottom);
      paddingLeftJava = ViewDataBinding.safeUnbox(valPaddingLeft);
      pxPaddingTop = ViewDataBinding.safeUnbox(valPaddingTop);

      // Each side is converted on its own before any padding is set, so every setter below
      // receives a value already passed through dpToPx.
      rightPx =
              AppUtils.dpToPx(
                      getRoot().getContext(),
                      paddingRightJava
              );

      bottomPx =
              AppUtils.dpToPx(
                      getRoot().getContext(),
                      paddingBottomJava
              );

      leftPx =
              AppUtils.dpToPx(
                      getRoot().getContext(),
                      paddingLeftJava
              );

      topPx =
              AppUtils.dpToPx(
                      getRoot().getContext(),
                      pxPaddingTop
              );

    }

    if ((dirtyFlags & 0x3L) != 0) {

      ImageViewBindingAdapter.setImageDrawable(
              image,
              userResById
      );

      // The library adapter sets one side at a time and keeps the view's current padding on the
      // other three sides.
      ViewBindingAdapter.setPaddingTop(
              container,
              topPx
      );
      ViewBindingAdapter.setPaddingRight(
              container,
              rightPx
      );
      ViewBindingAdapter.setPaddingBottom(
              container,
              bottomPx
      );
      ViewBindingAdapter.setPaddingLeft(
              container,
              leftPx
      );

      // Text and colour are set together for each TextView, and the colour is the resolved int,
      // not the resource id.
      TextViewBindingAdapter.setText(title, item_title);
      title.setTextColor(item_textColor);

      TextViewBindingAdapter.setText(subtitle, item_subTitle);
      subtitle.setTextColor(item_color);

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

  public ItemInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Four tagged slots: container 0, image 1, subtitle 2 and title 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  public ItemInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
    );

    this.image.setTag(null);
    this.container.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);

    setRootTag(root);

    markDirty();
  }
}
