/*
 * Holds the note-input layout's view references and its two bound variables for NoteInputBinding.
 * The constructor takes every view as a typed argument and stores it in a final field, so the set
 * of views is fixed once the binding exists. fragment and viewModel stay writable: the subclass's
 * setters assign them and its click dispatch reads fragment.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.shoppinglist.custom.edittextview.UnderLineEditTextView;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.note.NoteInputFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.ViewDataBinding;
import viewmodel.ItemCallback;

/**
 * Abstract, so it is only created through a subclass such as NoteInputBinding, which supplies the
 * views from its bindings array.
 */
public abstract class NoteInputBindingBase
        extends ViewDataBinding {

    // views
    public final AppCompatImageView closeButton;
    /**
     * Views like this one get no listener and no tag clearing in NoteInputBinding. They come from
     * the id map (slot 17 here) rather than from binding tags.
     */
    public final LinearLayout contentLayout;
    public final CardView cardView;
    public final CoordinatorLayout coordinatorLayout;
    public final AppCompatImageView undoButton;
    public final AppCompatImageView redoButton;

    public final AppCompatImageView clearButton;
    public final View divider;
    public final HorizontalScrollView chipScroll;
    public final UnderLineEditTextView titleEdit;
    public final TextInputLayout titleLayout;
    public final UnderLineEditTextView contentEdit;
    public final TextInputLayout contentInputLayout;
    public final LinearLayout toolbarContainer;
    public final AppCompatImageButton moreButton;
    public final RelativeLayout rootLayout;
    /**
     * Slot 0 in NoteInputBinding, the first of the tagged views.
     */
    public final ConstraintLayout mainLayout;
    /**
     * scrollArrow and scrollView are paired by BindingUtils.bindNestedScrollView during the
     * subclass's full rebind.
     */
    public final ScrollArrowView scrollArrow;
    public final NestedScrollView scrollView;

    public final AppCompatImageView micButton;

    public final LinearLayout bottomBar;
    public final View bottomDivider;

    public final CardView bottomCard;
    public final CustomToolbar toolbar;
    public final TextView titleText;
    public final AppCompatImageView doneButton;


    /**
     * Starts null and is assigned by NoteInputBinding.setFragment. It is read on each click, so
     * taps before it is set do nothing.
     */
    public NoteInputFragment fragment;


    /**
     * Stored by setViewModel; nothing in this binding reads it back.
     */
    public ItemCallback viewModel;


    /**
     * The parameter order starts with rootLayout and differs from the field order.
     * NoteInputBinding must pass its casts in exactly this order. There are six AppCompatImageView
     * and three LinearLayout parameters, so swapping two of the same type would compile but bind
     * the wrong view.
     */
    public NoteInputBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                 RelativeLayout rootLayout,
                                 AppCompatImageView closeButton,
                                 LinearLayout contentLayout,
                                 CardView cardView,
                                 CoordinatorLayout coordinatorLayout,
                                 AppCompatImageView undoButton,
                                 AppCompatImageView redoButton,
                                 AppCompatImageView clearButton,
                                 View divider,
                                 HorizontalScrollView chipScroll,
                                 UnderLineEditTextView titleEdit,
                                 TextInputLayout titleLayout,
                                 UnderLineEditTextView contentEdit,
                                 TextInputLayout contentInputLayout,
                                 LinearLayout toolbarContainer,
                                 AppCompatImageButton moreButton,
                                 ConstraintLayout mainLayout,
                                 ScrollArrowView scrollArrow,
                                 NestedScrollView scrollView,
                                 AppCompatImageView micButton,
                                 LinearLayout bottomBar,
                                 View bottomDivider,
                                 CardView bottomCard,
                                 CustomToolbar toolbar,
                                 TextView titleText,
                                 AppCompatImageView doneButton
    ) {
        // Passes the local field count straight to ViewDataBinding; NoteInputBinding passes 0,
        // meaning no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.coordinatorLayout = coordinatorLayout;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.clearButton = clearButton;
        this.divider = divider;
        this.chipScroll = chipScroll;
        this.titleEdit = titleEdit;
        this.titleLayout = titleLayout;
        this.contentEdit = contentEdit;
        this.contentInputLayout = contentInputLayout;
        this.toolbarContainer = toolbarContainer;
        this.moreButton = moreButton;
        this.mainLayout = mainLayout;
        this.scrollArrow = scrollArrow;
        this.scrollView = scrollView;
        this.micButton = micButton;
        this.bottomBar = bottomBar;
        this.bottomDivider = bottomDivider;
        this.bottomCard = bottomCard;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.doneButton = doneButton;
    }
}
