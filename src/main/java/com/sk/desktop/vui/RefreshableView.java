/*
 * Turns a downward drag into a refresh, but only while no child below the header can scroll up.
 * onInterceptTouchEvent watches the gesture and takes it over once the finger passes the touch
 * slop with the list at its top. onTouchEvent then measures the drag on release. The two handlers
 * share downY and pulling, and every ACTION_DOWN resets them. The header is never hidden here, so
 * whoever handles onRefresh has to hide it when loading ends.
 */
package com.sk.desktop.vui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical layout over a list that refreshes when it is pulled down while the list is at its
 * top: the header loading view shows and the listener is called.
 */
public class RefreshableView extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Shown above the list while it loads. */
    public static class HeaderLoadingView extends ProgressBar {

        public HeaderLoadingView(Context context) {
            super(context);
            // Indeterminate, so it spins without any progress value being set.
            setIndeterminate(true);
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        public void hide() {
            setVisibility(GONE);
        }
    }

    private final HeaderLoadingView headerLoadingView;
    private final int touchSlop;
    private final float pullDistance;
    private OnRefreshListener listener;
    private float downY;
    private boolean pulling;

    public RefreshableView(Context context) {
        this(context, null);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Sixty density-independent pixels converted to screen pixels: at density 2.0, a release
        // has to land 120 px below the touch-down point.
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        headerLoadingView = new HeaderLoadingView(context);
        headerLoadingView.setVisibility(GONE);
        // Added in the constructor, so it comes before any child added later and, with vertical
        // orientation, sits above the list.
        addView(headerLoadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public HeaderLoadingView getHeaderLoadingView() {
        return headerLoadingView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    private boolean listAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollVertically(-1) is true while a child still has content above, so such a
            // child makes the drag a normal scroll; with no child besides the header, the list
            // counts as at its top.
            if (child != headerLoadingView && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once pulling is true, returning it takes the rest of the gesture away from the
                // child, so later events reach onTouchEvent.
                if (!pulling && event.getY() - downY > touchSlop && listAtTop()) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = listAtTop();
                return pulling;
            case MotionEvent.ACTION_UP:
                // The distance is measured from the touch-down point, not from where the gesture
                // was taken over.
                if (pulling && event.getY() - downY >= pullDistance) {
                    headerLoadingView.show();
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                pulling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                return true;
            default:
                return pulling;
        }
    }
}
