/*
 * Stand-in for androidx.coordinatorlayout's CoordinatorLayout, which no reachable registry serves:
 * a plain layout that stacks its children, enough to be the root of a screen.
 */
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that, unlike androidx's CoordinatorLayout, runs no child Behaviors or anchoring.
 */
public class CoordinatorLayout extends FrameLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
