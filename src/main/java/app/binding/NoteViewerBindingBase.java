/*
 * Holds typed references to the note viewer's views, plus its fragment and view model, for
 * NoteViewerBinding. The constructor stores each view once into a final field. The two variables
 * stay writable so the subclass's setters can assign them.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.note.NoteViewerFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;

import androidx.databinding.ViewDataBinding;
import viewmodel.ItemCallback;

/**
 * Abstract: instances come from NoteViewerBinding, which supplies the views from its 12-slot
 * array.
 */
public abstract class NoteViewerBindingBase
        extends ViewDataBinding {

    // views
    public final RelativeLayout rootLayout;

    public final CoordinatorLayout coordinatorLayout;
    public final ImageButton backButton;
    public final AppCompatImageButton editButton;
    public final AppCompatImageButton shareButton;
    public final RecyclerView recyclerView;
    public final ConstraintLayout emptyLayout;
    /**
     * Paired with recyclerView by BindingUtils.bindRecyclerView during the subclass's full rebind.
     */
    public final ScrollArrowView scrollArrow;

    public final AppCompatImageButton addButton;
    public final SwipeRefreshLayout refreshLayout;

    public final CustomToolbar toolbar;

    public final TextView titleText;

    /**
     * The argument order differs from slot order. editButton, shareButton and addButton share the
     * AppCompatImageButton type, so swapping them would compile yet attach the wrong view.
     */
    public NoteViewerBindingBase(Object _bindingComponent, View _root, int _localFieldCount,

                                    RelativeLayout rootLayout,
                                    CoordinatorLayout coordinatorLayout,
                                    ImageButton backButton,
                                    AppCompatImageButton editButton,
                                    AppCompatImageButton shareButton,
                                    RecyclerView recyclerView,
                                    ConstraintLayout emptyLayout,
                                    ScrollArrowView scrollArrow,
                                    AppCompatImageButton addButton,
                                    SwipeRefreshLayout refreshLayout,
                                    CustomToolbar toolbar,
                                    TextView titleText
    ) {
        // The local field count goes straight to ViewDataBinding; NoteViewerBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.backButton = backButton;
        this.editButton = editButton;
        this.shareButton = shareButton;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.scrollArrow = scrollArrow;
        this.addButton = addButton;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    public ItemCallback viewModel;

    /**
     * Null until setFragment runs. onClick reads it on each tap and skips the call while it is
     * null.
     */
    public NoteViewerFragment fragment;
}
