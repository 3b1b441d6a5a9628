/*
 * Binds the settings screen. The constructor maps seventeen slots into views, clears their lookup
 * tags and creates eight click listeners, each numbered to match a case in onClick. In
 * executeBindings, bit 8 (from markAllDirty) wires every listener and writes the app name and
 * version text. Bits 1 (LiveData changed), 4 (view model set) and 8 refresh the title from the
 * view model's LiveData. That LiveData is observed as local field 0, so a change reaches
 * onFieldChange, sets bit 1 and leads to another pass. Clicks go to the activity stored by
 * setActivity, read at click time.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.meldatro.apps.shoppinglist.R;
import com.meldatro.apps.shoppinglist.custom.toolbar.CustomToolbar;
import com.meldatro.apps.shoppinglist.ui.setting.SettingActivity;

import callback.ClickListener;
import common.utils.AppUtils;
import common.utils.BindingUtils;
import core.AppInfo;
import setting.SettingViewModel;

public class SettingBinding extends SettingBaseBinding implements ClickListener.ClickHandler {

    /**
     * Starts at -1, but markAllDirty sets it to 8 at the end of construction. Bit 1 means LiveData
     * changed, 2 activity set, 4 view model set, and 8 full refresh.
     */
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Listeners are final and created once, so every full-refresh pass reattaches the same
     * instances.
     */
    public final View.OnClickListener privacyListener;
    public final View.OnClickListener sendEmailListener;
    public final View.OnClickListener ratingListener;
    public final View.OnClickListener languageListener;
    public final View.OnClickListener themeListener;
    public final View.OnClickListener blogListener;
    public final View.OnClickListener shareListener;
    public final View.OnClickListener moreAppsListener;
    public final LinearLayout languageRow;
    public final LinearLayout themeRow;
    public final TextView appNameText;
    public final TextView blogRow;
    public final TextView moreAppsRow;
    public final TextView privacyRow;
    public final TextView ratingRow;
    public final TextView sendEmailRow;
    public final TextView shareRow;

    static {
        // Slots 12 to 16 come from these ids; slots 0 to 11 come from binding tags in the layout.
        viewIdMap.put(R.id.toolbar, 12);
        viewIdMap.put(R.id.toolbar_title, 13);
        viewIdMap.put(R.id.scroll_view, 14);
        viewIdMap.put(R.id.content_layout, 15);
        viewIdMap.put(R.id.footer_layout, 16);
    }

    public SettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 17, null, viewIdMap));
    }

    public SettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observed slot that executeBindings uses for the
        // view model's LiveData.
        super(bindingComponent, root, 1,

                (ConstraintLayout) bindings[0]
                , (NestedScrollView) bindings[14]
                , (LinearLayout) bindings[15]
                , (TextView) bindings[2]
                , (CustomToolbar) bindings[12]
                , (TextView) bindings[13]
                , (LinearLayout) bindings[16]
                , (TextView) bindings[11]);

        // The clickable rows and the app name text come from slots 1 and 3 to 10. Slot 2 (title)
        // and slot 11 (version text) went to the base above.
        this.themeRow = (LinearLayout) bindings[1];
        this.themeRow.setTag(null);

        this.privacyRow= (TextView) bindings[10];
        this.privacyRow.setTag(null);

        this.languageRow = (LinearLayout) bindings[3];
        this.languageRow.setTag(null);
        this.appNameText = (TextView) bindings[4];
        this.appNameText.setTag(null);
        this.moreAppsRow = (TextView) bindings[5];
        this.moreAppsRow.setTag(null);
        this.ratingRow = (TextView) bindings[6];
        this.ratingRow.setTag(null);
        this.shareRow = (TextView) bindings[7];
        this.shareRow.setTag(null);
        this.sendEmailRow = (TextView) bindings[8];
        this.sendEmailRow.setTag(null);
        this.blogRow = (TextView) bindings[9];
        this.blogRow.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);

        // Each number matches the onClick case for that row. For example, 8 reaches
        // onClickPrivacyPolicy and 1 reaches onClickTheme.
        this.privacyListener= new ClickListener(this, 8);
        this.sendEmailListener = new ClickListener(this, 6);
        this.ratingListener = new ClickListener(this, 4);
        this.languageListener=new ClickListener(this, 2);
        this.themeListener= new ClickListener(this, 1);
        this.blogListener = new ClickListener(this, 7);
        this.shareListener=new ClickListener(this, 5);
        this.moreAppsListener=new ClickListener(this, 3);
        // Runs after all listeners exist, since the bit-8 pass it triggers attaches them.
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 1 selects the activity and 6 the view model; other ids return false.
        if (1 == variableId) setActivity((SettingActivity) value);
        else if (6 == variableId) setViewModel((SettingViewModel) value);
        else variableSet = false;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String appName;
        String title;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingViewModel viewModel = this.viewModel;
        // 0xd combines bits 8, 4 and 1. A full refresh, a new view model or a LiveData change
        // therefore re-reads the title. Bit 2 alone redraws nothing, because clicks read the
        // activity when they happen.
        long dirtyViewModel = dirtyFlags & 0xdL;
        String liveDataValue = null;
        // The app name is fetched only on a full refresh; otherwise it stays null and is not
        // written below.
        if ((dirtyFlags & 8L) != 0) {
            appName = AppInfo.Companion.getAppName();
        } else {
            appName = null;
        }
        androidx.lifecycle.LiveData<?> liveData = null;
        if (dirtyViewModel != 0) {
            if (viewModel != null) {
                liveData = viewModel.getLiveData();
            }
            // Observes the current LiveData as local field 0, replacing any earlier one. With no
            // view model a null LiveData is passed and the title becomes null.
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                // The LiveData value must be a String, or this cast throws ClassCastException.
                liveDataValue = (String) liveData.getValue();
            }
            title = liveDataValue;
        } else {
            title = null;
        }
        // Only the bit-8 pass attaches listeners and writes the app name and version, so
        // setActivity or setViewModel alone never rewires them.
        if ((dirtyFlags & 8L) != 0) {
            this.themeRow.setOnClickListener(this.themeListener);
            this.privacyRow.setOnClickListener(this.privacyListener);
            this.languageRow.setOnClickListener(this.languageListener);
            BindingUtils.setText(this.appNameText, appName);
            this.moreAppsRow.setOnClickListener(this.moreAppsListener);
            this.ratingRow.setOnClickListener(this.ratingListener);
            this.shareRow.setOnClickListener(this.shareListener);
            this.sendEmailRow.setOnClickListener(this.sendEmailListener);
            this.blogRow.setOnClickListener(this.blogListener);
            // The version text is "ver " followed by the version name read through the root view's
            // context.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(versionText, ("ver " + AppUtils.getVersionName(getRoot().getContext())));
        }
        if (dirtyViewModel != 0L) {
            // The title is written only when the mask covered it, and a null title is passed
            // through unchanged.
            BindingUtils.setTextOrGone(this.titleText, title);
        }
    }

    public void markAllDirty() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean onFieldChange(int id, Object object, int fieldId) {
        // Only local field 0, the LiveData, is observed; any other id returns false.
        if (id != 0) return false;
        return onChangeViewModelLiveData((androidx.lifecycle.LiveData<?>) object, fieldId);
    }

    public final boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData<?> liveData, int fieldId) {
        // fieldId 0 marks a whole-value change. Returning true lets the binding base schedule a
        // rebind, which sees bit 1 and refreshes only the title.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public void setActivity(SettingActivity activity) {
        this.activity = activity;
        synchronized (this) {
            // Sets bit 2 without clearing the others. executeBindings ignores this bit, though the
            // requested pass still handles any other bits already set.
            dirtyFlags = (dirtyFlags | 2L);
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setViewModel(SettingViewModel viewModel) {
        this.viewModel=viewModel;
        synchronized (this) {
            // Bit 4 makes the next pass move the LiveData registration to the new view model and
            // re-read the title.
            dirtyFlags=(dirtyFlags | 4L);
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void onClick(final int id, final View view) {
        // Each case reads the activity at click time and does nothing when none is set, so clicks
        // before setActivity have no effect.
        SettingActivity activity;
        switch (id) {
            case 1:
                activity = this.activity;
                if (activity != null) activity.onClickTheme(view);
                break;
            case 2:
                activity = this.activity;
                if (activity != null) activity.onClickLanguage(view);
                break;
            case 3:
                activity = this.activity;
                if (activity != null) activity.onClickMoreApps(view);
                break;
            case 4:
                activity = this.activity;
                if (activity != null) activity.onClickRating(view);
                break;
            case 5:
                activity = this.activity;
                if (activity != null) activity.onClickShare(view);
                break;
            case 6:
                activity = this.activity;
                if (activity != null) activity.onClickSendEmail(view);
                break;
            case 7:
                activity = this.activity;
                if (activity != null) activity.onClickBlog(view);
                break;
            case 8:
                activity = this.activity;
                if (activity != null) activity.onClickPrivacyPolicy(view);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including bit 2 alone.
            return dirtyFlags != 0;
        }
    }


}
