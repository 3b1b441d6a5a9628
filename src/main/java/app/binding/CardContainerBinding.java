/*
 * Abstract binding base holding three views of a card layout: an outer LinearLayout, a CardView
 * and a RelativeLayout. It also holds a label string, which CardContainerBindingImpl supplies
 * through the constructor and setLabel.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import androidx.databinding.ViewDataBinding;

public abstract class CardContainerBinding extends ViewDataBinding {
  public final LinearLayout root;

  public final CardView card;

  public final RelativeLayout content;

  public String mLabel;

  public CardContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, CardView card, RelativeLayout content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.card = card;
    this.content = content;
  }
}
