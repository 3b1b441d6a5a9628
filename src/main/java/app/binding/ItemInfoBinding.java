/*
 * Abstract binding base for an info row made of an image, a container LinearLayout, and title and
 * subtitle TextViews. It also holds a RowItem whose icon, texts, colours and paddings
 * ItemInfoBindingImpl writes into those views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import model.RowItem;

public abstract class ItemInfoBinding extends ViewDataBinding {
  public final ImageView image;

  public final LinearLayout container;

  public final TextView title;

  public final TextView subtitle;

  public RowItem mItem;

  public ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LinearLayout container, TextView title, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }
}
