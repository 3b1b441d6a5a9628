/*
 * Abstract binding base for a footer row holding a progress bar, an image button and the root
 * layout. It also holds the ProgressHandler presenter that ProgressFooterBindingImpl stores and
 * calls on button clicks.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import app.viewholder.ProgressHandler;

public abstract class ProgressFooterBinding extends ViewDataBinding {
  public final ProgressBar progress;

  public final ImageButton button;

  public final RelativeLayout root;

  public ProgressHandler mPresenter;

  public ProgressFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, ImageButton button, RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.button = button;
    this.root = root;
  }
}
