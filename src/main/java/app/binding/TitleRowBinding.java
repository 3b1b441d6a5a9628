/*
 * Abstract binding base for a title row: title and subtitle TextViews inside a root LinearLayout,
 * plus public binding variables for a NoteInfo item, a DateRangeViewHolder handler and an
 * ItemCallback view model.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import entity.NoteInfo;
import viewmodel.ItemCallback;
import app.viewholder.DateRangeViewHolder;

public abstract class TitleRowBinding extends ViewDataBinding {
  public final TextView title;

  public final LinearLayout root;

  public final TextView subtitle;

  public NoteInfo mItem;

  public DateRangeViewHolder mHandler;

  public ItemCallback mViewModel;

  public TitleRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, LinearLayout root, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.root = root;
    this.subtitle = subtitle;
  }
}
