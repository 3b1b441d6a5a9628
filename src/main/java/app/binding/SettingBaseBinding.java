/*
 * Abstract binding holder for the settings screen. It keeps the root, scroll view, content and
 * footer layouts, toolbar and text views as final fields. It exposes the view model and activity
 * as mutable fields, which the subclass reads when binding and when dispatching clicks.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.setting.SettingActivity;

import setting.SettingViewModel;

public abstract class SettingBaseBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout contentLayout;
    public final LinearLayout footerLayout;
    public final ConstraintLayout rootLayout;
    public final NestedScrollView scrollView;
    public final TextView footerText;

    public final TextView titleText;

    public final CustomToolbar toolbar;

    public final TextView versionText;
    public SettingViewModel viewModel;
    public SettingActivity activity;

    /**
     * Parameter order differs from field order, and several arguments share the TextView or
     * LinearLayout type. A swapped argument would compile without error and silently bind the
     * wrong view.
     */
    public SettingBaseBinding(
            Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout rootLayout
            , NestedScrollView scrollView
            , LinearLayout contentLayout
            , TextView titleText, CustomToolbar toolbar
            , TextView footerText
            , LinearLayout footerLayout, TextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.scrollView = scrollView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.versionText = versionText;
    }
}
