/*
 * Abstract binding base for a font list row. It holds the name TextView and the root LinearLayout,
 * plus the font data, a FontViewHolder handler and an ItemCallback view model that
 * FontItemBindingImpl assigns.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatro.apps.shoppinglist.data.FontData;

import androidx.databinding.ViewDataBinding;
import viewmodel.ItemCallback;
import app.viewholder.FontViewHolder;

public abstract class FontItemBinding extends ViewDataBinding {
  public final TextView name;

  public final LinearLayout root;

  public FontData mFont;

  public FontViewHolder mHandler;

  public ItemCallback mViewModel;

  public FontItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.root = root;
  }
}
