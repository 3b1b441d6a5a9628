/*
 * Holds typed references to the search screen's views, from the app bar and collapsing toolbar
 * down to the result list, empty state and scroll arrow, plus a SearchFragment and a view model.
 * The constructor stores each view once into a final field. fragment and viewModel are not
 * constructor parameters and start null.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.search.SearchFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;
import com.meldatro.apps.shoppinglist.view.SearchView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.databinding.ViewDataBinding;
import viewmodel.ItemCallback;

/**
 * Abstract, so it is only instantiated through a subclass that supplies the views in the
 * constructor's order.
 */
public abstract class SearchBindingBase
        extends ViewDataBinding {

    // views
    public final RelativeLayout rootLayout;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final KRecyclerView recyclerView;
    public final ConstraintLayout emptyLayout;
    public final ScrollArrowView scrollArrow;
    public final SearchView searchView;
    public final CustomToolbar toolbar;


    /**
     * Takes nine views in a fixed order beginning with rootLayout. A subclass must cast its slots
     * to exactly these types and in this order, because a wrong type fails at the subclass's cast.
     */
    public SearchBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
                                 RelativeLayout rootLayout,
                                 AppBarLayout appBarLayout,
                                 CollapsingToolbarLayout collapsingToolbar,
                                 CoordinatorLayout coordinatorLayout,
                                 KRecyclerView recyclerView,
                                 ConstraintLayout emptyLayout,
                                 ScrollArrowView scrollArrow,
                                 SearchView searchView,
                                 CustomToolbar toolbar) {
        // Passes the local field count on to ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.appBarLayout = appBarLayout;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.emptyLayout = emptyLayout;
        this.scrollArrow = scrollArrow;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    /**
     * Public and writable, unlike the final view fields; this class never assigns it or fragment,
     * so both stay null until set from outside.
     */
    public ItemCallback viewModel;

    public SearchFragment fragment;


}
