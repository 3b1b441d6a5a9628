package com.meldatro.apps.shoppinglist.custom.behavior;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Behavior that, after each nested scroll pass, can call ViewCompat.stopNestedScroll on the scrolling target once the
 * bar sits at either end of its range.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, consumed, type);
        // The consumed vertical delta is passed here where the other override passes the
        // unconsumed one, so both paths share the same end-of-range test.
        fixScrollState(dyConsumed, appBarLayout, target, type);
    }

    /**
     * Only acts on non-touch scrolls. The offset from getTopAndBottomOffset() is 0 when fully expanded and
     * -getTotalScrollRange() when fully collapsed. With a range of 200, an upward delta at offset
     * 0 or a downward delta at offset -200 triggers the call; any offset in between does nothing.
     */
    public final void fixScrollState(int dyUnconsumed, AppBarLayout appBarLayout, View target, int type) {
        int currentScroll = 0;
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            currentScroll = getTopAndBottomOffset();
            if ((dyUnconsumed < 0 && currentScroll == 0) || (dyUnconsumed > 0 && currentScroll == -appBarLayout.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        fixScrollState(dyUnconsumed, appBarLayout, target, type);
    }
}
