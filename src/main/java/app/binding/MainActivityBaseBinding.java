/*
 * Abstract binding holder for the main activity layout. It keeps the fragment container, toolbar
 * and root layout as final fields, and leaves the view model and activity as mutable fields for a
 * subclass to set.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.meldatro.apps.shoppinglist.ui.main.main.MainActivity;

import viewmodel.ItemCallback;

public abstract class MainActivityBaseBinding extends androidx.databinding.ViewDataBinding {

    public final FragmentContainerView fragmentContainer;
    public final Toolbar toolbar;
    public final ConstraintLayout rootLayout;
    public ItemCallback viewModel;
    public MainActivity activity;

    /**
     * Arguments arrive as container, root, toolbar, which differs from the field declaration
     * order. The assignments go by name.
     */
    public MainActivityBaseBinding(
            Object bindingComponent, View root, int localFieldCount,
            FragmentContainerView fragmentContainer, ConstraintLayout rootLayout, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
