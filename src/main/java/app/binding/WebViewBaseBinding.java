/*
 * Abstract binding holder for the web view screen. It stores the screen's views, the WebView among
 * them, as final fields, and leaves the view model and activity as mutable fields for a subclass.
 * No binding logic lives here, so executeBindings and the dirty-flag handling come from the
 * subclass.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.webview.WebViewActivity;

import web.WebViewModel;

public abstract class WebViewBaseBinding extends androidx.databinding.ViewDataBinding {

    public final ImageButton closeButton;
    public final ProgressBar progressBar;
    public final ConstraintLayout rootLayout;
    public final CustomToolbar toolbar;
    public final LinearLayout contentLayout;
    public final TextView titleText;

    public final WebView webView;

    public WebViewModel viewModel;
    public WebViewActivity activity;

    /**
     * Assignments go by name. titleText comes before contentLayout in the parameter list, the
     * reverse of the field order, and both are easy to swap.
     */
    public WebViewBaseBinding(
            Object bindingComponent, View root, int localFieldCount,
            ImageButton closeButton
            , ProgressBar progressBar
            , ConstraintLayout rootLayout
            , CustomToolbar toolbar
            , TextView titleText
            , LinearLayout contentLayout
            , WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = closeButton;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.contentLayout= contentLayout;
        this.webView = webView;
    }
}
