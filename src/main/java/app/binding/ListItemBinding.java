/*
 * Abstract binding base for a group list row. It holds twelve view references, among them the
 * title, subtitle and count texts, the edit, delete and share buttons, a progress bar and several
 * layouts. It also holds a GroupInfo item and a ListItemHandler that ListItemBindingImpl sets.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import entity.GroupInfo;
import app.viewholder.ListItemHandler;

public abstract class ListItemBinding extends ViewDataBinding {
  public final TextView title;

  public final TextView subtitle;

  public final LinearLayout container;

  public final ImageButton editButton;

  public final ImageButton deleteButton;

  public final ImageButton shareButton;

  public final LinearLayout footer;

  public final TextView count;

  public final LinearLayout header;

  public final ProgressBar progress;

  public final RelativeLayout root;

  public final LinearLayout body;

  public GroupInfo mItem;

  public ListItemHandler mHandler;

  /**
   * Views arrive in the order ListItemBindingImpl casts them from its twelve-slot bindings array.
   * This constructor only stores them after the ViewDataBinding super call.
   */
  public ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, TextView subtitle, LinearLayout container, ImageButton editButton,
      ImageButton deleteButton, ImageButton shareButton, LinearLayout footer, TextView count,
      LinearLayout header, ProgressBar progress, RelativeLayout root, LinearLayout body) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.subtitle = subtitle;
    this.container = container;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.shareButton = shareButton;
    this.footer = footer;
    this.count = count;
    this.header = header;
    this.progress = progress;
    this.root = root;
    this.body = body;
  }
}
