/*
 * Binds the web view screen with one click listener. mapBindings fills seven slots, and the
 * constructor passes them to the base and creates the close listener. markAllDirty sets bit 4, so
 * the first executeBindings attaches that listener to the close button. setActivity sets bit 1,
 * which triggers a pass but draws nothing; the activity is read when a click arrives, and onClick
 * forwards it to onClickClose. setViewModel only stores its value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatro.apps.shoppinglist.R;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.webview.WebViewActivity;

import callback.ClickListener;
import web.WebViewModel;

public class WebViewBinding extends WebViewBaseBinding implements ClickListener.ClickHandler {
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final View.OnClickListener closeListener;

    static {
        viewIdMap.put(R.id.close_view, 2);
        viewIdMap.put(R.id.toolbar, 3);
        viewIdMap.put(R.id.toolbar_title, 4);
        viewIdMap.put(R.id.progress_bar, 5);
        viewIdMap.put(R.id.webview, 6);
    }

    public WebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIdMap));
    }

    public WebViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 6 come from viewIdMap, so the close_view id fills contentLayout (slot 2).
        // closeButton is slot 1 from a binding tag, and slot 0 is the root.
        super(bindingComponent, root, 0,

                (ImageButton) bindings[1]
                , (ProgressBar) bindings[5]
                , (ConstraintLayout) bindings[0]
                , (CustomToolbar) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[2]
                , (WebView) bindings[6]);

        // Only the two views found by binding tag have their tags cleared here.
        this.closeButton.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        closeListener= new ClickListener(this, 1);
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 1 selects the activity and 6 the view model; other ids return false.
        if (1 == variableId) setActivity((WebViewActivity) value);
        else if (6 == variableId) setViewModel((WebViewModel) value);
        else variableSet = false;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Bit 4 is set only by markAllDirty, so the listener is attached on the first pass and
        // after invalidateAll, not after setActivity.
        if ((dirtyFlags & 4L) != 0)  this.closeButton.setOnClickListener(this.closeListener);
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean onFieldChange(int id, Object object, int fieldId) {
        return false;
    }

    public void setActivity(WebViewActivity activity) {
        this.activity = activity;
        synchronized (this) {
            dirtyFlags = (dirtyFlags | 1L);
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(WebViewModel viewModel) {
        this.viewModel=viewModel;
    }

    @Override
    public final void onClick(final int id, final View view) {
        // The id is not checked, so every click this binding receives goes to onClickClose. While
        // no activity is set, the click is dropped.
        WebViewActivity activity= this.activity;
        if (activity != null) activity.onClickClose(view);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The binding reports pending work while any bit is set, including bit 1 left by
            // setActivity until the next pass.
            return dirtyFlags != 0;
        }
    }


}
