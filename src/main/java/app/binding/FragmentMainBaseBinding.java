/*
 * Abstract data-binding holder for a main screen layout. It keeps each view reference that a
 * concrete binding passes to its constructor in a final public field. It leaves the view model and
 * fragment as plain mutable fields. The class is abstract and implements none of ViewDataBinding's
 * abstract methods, so a subclass must supply executeBindings, setVariable and the dirty-flag
 * handling that decides when views are redrawn.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meldatro.apps.shoppinglist.custom.recyclerview.KRecyclerView;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.main.main.MainFragment;
import com.meldatro.apps.shoppinglist.view.ScrollArrowView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import viewmodel.ItemCallback;

public abstract class FragmentMainBaseBinding extends androidx.databinding.ViewDataBinding {

    /**
     * View references are final and set exactly once in the constructor. Nothing here checks them
     * for null, so a view missing from the layout only surfaces when a caller uses the field.
     */
    public final RelativeLayout loadingLayout;
    public final LinearLayout bottomBar;
    public final AppCompatButton addButton;
    public final AppBarLayout appBarLayout;
    public final TextView titleText;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final LinearLayout searchLayout;
    public final AppCompatButton menuButton;
    public final ImageButton navButton;
    public final KRecyclerView listRecycler;
    public final CustomToolbar toolbar;
    public final TextView emptyText;
    public final ProgressBar progressBar;
    public final LinearLayout headerLayout;
    /**
     * This field has the same type as listRecycler, so swapping the two constructor arguments
     * still compiles. The same holds for the two CustomToolbar fields and the several
     * AppCompatButton fields.
     */
    public final KRecyclerView secondaryRecycler;
    public final ConstraintLayout rootLayout;
    public final ScrollArrowView scrollArrow;
    public final AppCompatButton sortButton;
    public final ImageButton filterButton;
    public final AppCompatButton deleteButton;
    public final AppCompatButton confirmButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final CustomToolbar selectionToolbar;

    public final TextView countText;

    /**
     * Bound variables are neither final nor set by the constructor. They stay null until a
     * subclass or caller assigns them, so readers must allow for null.
     */
    public ItemCallback viewModel;
    public MainFragment fragment;

    /**
     * Views arrive in the same order as the fields are declared. The first three arguments go
     * unchanged to ViewDataBinding, where localFieldCount sizes the table of observed fields a
     * subclass may register.
     */
    public FragmentMainBaseBinding(
            Object bindingComponent, View root, int localFieldCount,
            RelativeLayout loadingLayout,
            LinearLayout bottomBar,
            AppCompatButton addButton,
            AppBarLayout appBarLayout,
            TextView titleText,
            CollapsingToolbarLayout collapsingToolbar,
            CoordinatorLayout coordinatorLayout,
            DrawerLayout drawerLayout,
            LinearLayout searchLayout,
            AppCompatButton menuButton,
            ImageButton navButton,
            KRecyclerView listRecycler,
            CustomToolbar toolbar,
            TextView emptyText,
            ProgressBar progressBar,
            LinearLayout headerLayout,
            KRecyclerView secondaryRecycler,
            ConstraintLayout rootLayout,
            ScrollArrowView scrollArrow,
            AppCompatButton sortButton,
            ImageButton filterButton,
            AppCompatButton deleteButton,
            AppCompatButton confirmButton,
            SwipeRefreshLayout swipeRefresh,
            CustomToolbar selectionToolbar,
            TextView countText
    ) {
        super(bindingComponent, root, localFieldCount);
        // Only references are stored; the views themselves stay part of the inflated hierarchy
        // under root.
        this.loadingLayout = loadingLayout;
        this.bottomBar = bottomBar;
        this.addButton = addButton;
        this.appBarLayout = appBarLayout;
        this.titleText = titleText;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinatorLayout = coordinatorLayout;
        this.drawerLayout = drawerLayout;
        this.searchLayout = searchLayout;
        this.menuButton = menuButton;
        this.navButton = navButton;
        this.listRecycler = listRecycler;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.progressBar = progressBar;
        this.headerLayout = headerLayout;
        this.secondaryRecycler = secondaryRecycler;
        this.rootLayout = rootLayout;
        this.scrollArrow = scrollArrow;
        this.sortButton = sortButton;
        this.filterButton = filterButton;
        this.deleteButton = deleteButton;
        this.confirmButton = confirmButton;
        this.swipeRefresh = swipeRefresh;
        this.selectionToolbar = selectionToolbar;
        this.countText = countText;
    }
}
