/*
 * Floating action button behavior that hides the button while content scrolls down and shows it
 * again when content scrolls up. onStartNestedScroll accepts every vertical nested scroll, so the
 * button gets the events of a vertical list. onNestedScroll passes each step to
 * checkScrollThreshold, which runs the default handling first and then compares the consumed
 * vertical distance with a 5-pixel threshold. Each override passes the child through
 * NullSafety.requireNonNull before delegating.
 */
package com.meldatro.apps.shoppinglist.custom.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import util.NullSafety;

public class FloatingScrollBehavior extends FloatingActionButton.Behavior {
    public FloatingScrollBehavior() {
        super();
    }

    public FloatingScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Vertical scrolls are accepted at once without asking super; any other axis falls back to the
     * default decision.
     */
    public boolean acceptNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
                || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    public void checkScrollThreshold(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Only movements beyond 5 pixels count. A dyConsumed of 12 hides the button, -12 shows it,
        // and anything from -5 to 5 leaves it as it is, so small jitters do not toggle it.
        if (dyConsumed > 5) {
            child.hide();
        } else if (dyConsumed < -5) {
            child.show();
        }
    }

    public boolean dependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int axes, int type) {
        // The child is checked for null here, and the call below passes it on.
        NullSafety.requireNonNull(child);
        return acceptNestedScroll(coordinatorLayout, child,
                directTargetChild, target, axes, type);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        NullSafety.requireNonNull(child);
        return dependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        NullSafety.requireNonNull(child);
        checkScrollThreshold(coordinatorLayout, child,
                target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
}
