/*
 * Chooses the toolbar's navigation (back or close) icon from a string key. The key starts as
 * IconNames' "back" and is replaced by the first attribute of the CustomToolbar styleable when
 * that attribute has text. updateBackIcon turns the key into a drawable resource id, and
 * setDisplayHomeAsUpEnabled shows that drawable or clears the icon. setBackButtonBackground
 * changes only the key, so callers then need updateBackIcon and setDisplayHomeAsUpEnabled, in that
 * order, before the new icon appears. The back click listener is kept in a field and handed to
 * backIb whenever that button exists.
 */
package com.meldatro.apps.shoppinglist.custom.toolbar;

import text.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.meldatro.apps.shoppinglist.R;

import kotlin.jvm.internal.Intrinsics;


import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class CustomToolbar extends Toolbar {
    /**
     * Kept here so getOnBackClickListener can return it even while no backIb exists.
     */
    public View.OnClickListener backClickListener;
    public ImageButton backIb;
    public Context context;
    public String backButtonBackground;
    public boolean backEnabled;
    /**
     * Drawable shown by setDisplayHomeAsUpEnabled. It starts at ic_back, and only updateBackIcon
     * or setBackKeyResId change it.
     */
    public int backKeyResId;

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.backEnabled = true;
        this.backButtonBackground = IconNames.defaults.getBackKey();
        this.backKeyResId = R.drawable.ic_back;
        this.context = context;
        Intrinsics.checkNotNull(context);

        // Zero content insets, with or without a navigation icon, so toolbar content starts right
        // at the edge.
        setContentInsetsAbsolute(0, 0);
        setContentInsetStartWithNavigation(0);
        // The dimension is cut to an int before setElevation, so a fractional pixel value such as
        // 4.5 becomes 4.
        setElevation((int) getResources().getDimension(R.dimen.commons_toolbar_elevation));

        // Index 0 below is the first attribute of the CustomToolbar styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        Intrinsics.checkNotNullExpressionValue(a, "obtainStyledAttributes(...)");
        try {
            // An attribute that StringUtils.isNullOrBlank rejects keeps the default "back" key rather than overwriting
            // it.
            if (!StringUtils.isNullOrBlank(a.getString(0))) {
                String background = a.getString(0);
                Intrinsics.checkNotNull(background);
                this.backButtonBackground = background;
            }
        } finally {
            // Recycling in finally frees the TypedArray even when reading an attribute throws.
            a.recycle();
        }

        // This only sets backKeyResId; no navigation icon is shown until
        // setDisplayHomeAsUpEnabled(true) is called.
        updateBackIcon(context);
    }

    /**
     * Tests the key against each IconNames value in turn, and the first match sets backKeyResId.
     * For example "white_close" fails the first seven tests and gives ic_close_white. A key that
     * matches nothing, null included since areEqual accepts null, leaves backKeyResId as it was.
     */
    public final void updateBackIcon(Context context) {

        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getBackKey())) {
            this.backKeyResId = R.drawable.ic_back;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getBlackBackKey())) {
            this.backKeyResId = R.drawable.ic_back_dark;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getWhiteBackKey())) {
            this.backKeyResId = R.drawable.ic_back_white;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getWhiteBgBlackBackKey())) {
            this.backKeyResId = R.drawable.ic_bg_white_black_back;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getBlackBgWhiteBackKey())) {
            this.backKeyResId = R.drawable.bg_black_white_back;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getCloseKey())) {
            this.backKeyResId = R.drawable.ic_close;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getBlackCloseKey())) {
            this.backKeyResId = R.drawable.ic_close_dark;
            return;
        }
        if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getWhiteCloseKey())) {
            this.backKeyResId = R.drawable.ic_close_white;
        } else if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getWhiteBgBlackCloseKey())) {
            this.backKeyResId = R.drawable.ic_bg_white_black_close;
        } else if (Intrinsics.areEqual(this.backButtonBackground, IconNames.defaults.getBlackBgWhiteCloseKey())) {
            this.backKeyResId = R.drawable.bg_black_white_close;
        }
    }

    public final ImageButton getBackIb() {
        return this.backIb;
    }

    public final int getBackKeyResId() {
        return this.backKeyResId;
    }

    public final View.OnClickListener getOnBackClickListener() {
        return this.backClickListener;
    }

    public final void setBack(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    /**
     * Only the key changes here; backKeyResId keeps its old drawable until updateBackIcon runs.
     */
    public final void setBackButtonBackground(String mBackButtonBackground) {
        Intrinsics.checkNotNullParameter(mBackButtonBackground, "mBackButtonBackground");
        this.backButtonBackground = mBackButtonBackground;
    }

    /**
     * This sets the drawable directly, bypassing the key. A later updateBackIcon with a known key
     * overwrites it.
     */
    public final void setBackKeyResId(int i) {
        this.backKeyResId = i;
    }

    /**
     * When true, shows the backKeyResId drawable as the navigation icon. When false, clears the
     * icon.
     */
    public final void setDisplayHomeAsUpEnabled(boolean displayHomeAsUpEnabled) {
        if (displayHomeAsUpEnabled) {
            TypedArray styledAttributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
            Intrinsics.checkNotNullExpressionValue(styledAttributes, "obtainStyledAttributes(...)");
            try {
                // The return inside try still runs the finally block, so the TypedArray is
                // recycled before the method exits.
                setNavigationIcon(ContextCompat.getDrawable(getContext(), this.backKeyResId));

                return;
            } finally {
                styledAttributes.recycle();
            }
        }
        // Reached only when displayHomeAsUpEnabled is false.
        setNavigationIcon((Drawable) null);
    }

    /**
     * The listener is stored whether or not backIb exists, and attached to the button only when
     * one is present.
     */
    public final void setOnBackClickListener(View.OnClickListener onClickListener) {
        this.backClickListener = onClickListener;
        ImageButton imageButton = this.backIb;
        if (imageButton != null) {
            imageButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Holds the key strings that updateBackIcon compares against, reached through the defaults
     * field.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface IconNames {

        /**
         * As an annotation member this field is implicitly public, static and final, and points at
         * the one IconNameValues instance.
         */
        IconNameValues defaults = IconNameValues.INSTANCE;

        final class IconNameValues {
            public static final IconNameValues INSTANCE = new IconNameValues();
            /**
             * These keys are static and not final, so changing one changes the key that
             * updateBackIcon matches and, for backKey, the default the constructor starts with.
             */
            public static String backKey = "back";
            public static String closeKey = "close";
            public static String blackBackKey = "black_back";
            public static String whiteBackKey = "white_back";
            public static String whiteBgBlackBackKey = "white_bg_black_back";

            public static String blackBgWhiteBackKey = "black_bg_white_back";

            public static String blackCloseKey = "black_close";
            public static String whiteCloseKey = "white_close";

            public static String whiteBgBlackCloseKey = "white_bg_black_close";

            public static String blackBgWhiteCloseKey = "black_bg_white_close";


            /**
             * Each getter returns the current value of its static field, so reassignments show up
             * on the next call.
             */
            public final String getBackKey() {
                return backKey;
            }

            public final String getBlackBackKey() {
                return blackBackKey;
            }

            public final String getWhiteBackKey() {
                return whiteBackKey;
            }

            public final String getWhiteBgBlackBackKey() {
                return whiteBgBlackBackKey;
            }

            public final String getBlackBgWhiteBackKey() {
                return blackBgWhiteBackKey;
            }

            public final String getCloseKey() {
                return closeKey;
            }

            public final String getBlackCloseKey() {
                return blackCloseKey;
            }

            public final String getWhiteCloseKey() {
                return whiteCloseKey;
            }

            public final String getWhiteBgBlackCloseKey() {
                return whiteBgBlackCloseKey;
            }

            public final String getBlackBgWhiteCloseKey() {
                return blackBgWhiteCloseKey;
            }
        }
    }
}
