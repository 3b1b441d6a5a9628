/*
 * Abstract binding holder for a note card item. It keeps the container, card and two underlined
 * text views as final fields, and exposes the item, handler and view model as mutable fields that
 * a subclass fills through its setters.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.meldatro.apps.shoppinglist.custom.textview.UnderLineTextView;

import entity.NoteInfo;
import app.viewholder.NoteCardHolder;
import viewmodel.ItemCallback;

public abstract class ItemBaseBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout containerLayout;
    public final CardView cardView;
    public final UnderLineTextView subtitleText;
    public final UnderLineTextView titleText;
    public NoteInfo item;
    public NoteCardHolder handler;
    public ItemCallback viewModel;


    /**
     * Argument order differs from field order: title comes before subtitle. Both share a type, so
     * swapping them compiles without error.
     */
    public ItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
                           LinearLayout containerLayout, UnderLineTextView titleText, UnderLineTextView subtitleText, CardView cardView) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.cardView = cardView;
    }

}
