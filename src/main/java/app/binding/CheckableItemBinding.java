/*
 * Abstract binding base for a checkable note row. It holds fourteen final view references, from
 * the checkbox and title texts to the edit, delete, move and share buttons. It also holds three
 * variables: the NoteInfo item, a NoteViewHolder handler and an ItemCallback view model.
 * CheckableItemBindingImpl writes these through its setters and reads them when binding and
 * handling clicks.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;

import androidx.databinding.ViewDataBinding;
import entity.NoteInfo;
import viewmodel.ItemCallback;
import app.viewholder.NoteViewHolder;

public abstract class CheckableItemBinding extends ViewDataBinding {
  public final CheckBox checkBox;

  public final LinearLayout root;

  public final TextView title;

  public final TextView subtitle;

  public final AppCompatImageButton editButton;

  public final AppCompatImageButton deleteButton;

  public final LinearLayout actions;

  public final AppCompatImageButton moveUpButton;

  public final AppCompatImageButton moveDownButton;

  public final AppCompatImageButton shareButton;

  public final LinearLayout footer;

  public final CardView card;

  public final TextView count;

  public final TextView note;

  public NoteInfo mItem;

  public NoteViewHolder mHandler;

  public ItemCallback mViewModel;

  /**
   * Parameters arrive in the exact order CheckableItemBindingImpl casts them from its bindings
   * array. The first three go to ViewDataBinding, and each view is stored once here.
   */
  public CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout root, TextView title, TextView subtitle,
      AppCompatImageButton editButton, AppCompatImageButton deleteButton, LinearLayout actions,
      AppCompatImageButton moveUpButton, AppCompatImageButton moveDownButton,
      AppCompatImageButton shareButton, LinearLayout footer, CardView card, TextView count,
      TextView note) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.root = root;
    this.title = title;
    this.subtitle = subtitle;
    this.editButton = editButton;
    this.deleteButton = deleteButton;
    this.actions = actions;
    this.moveUpButton = moveUpButton;
    this.moveDownButton = moveDownButton;
    this.shareButton = shareButton;
    this.footer = footer;
    this.card = card;
    this.count = count;
    this.note = note;
  }
}
