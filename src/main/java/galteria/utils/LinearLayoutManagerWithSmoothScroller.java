/*
 * A horizontal linear layout manager whose smooth scrolls run through its own LinearSmoothScroller
 * subclass instead of the default one.
 */
package galteria.utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    /**
     * Built horizontal and with no reverse layout; the constructor is protected, so only
     * subclasses and same-package code can create one.
     */
    protected LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, HORIZONTAL, false);
    }

    /**
     * This is an inner, non-static class so it can hand the scroll direction to the enclosing
     * manager's computeScrollVectorForPosition.
     */
    public class SmoothScroller extends LinearSmoothScroller {

        public SmoothScroller(Context context) {
            super(context);
        }

        /**
         * In a vertical scroll, SNAP_TO_START stops with the target item's top aligned to the
         * list's top edge. The horizontal preference is left at LinearSmoothScroller's default.
         */
        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }
    }

    /**
     * A new scroller is built on each call and aimed at the adapter position; the state argument
     * is not consulted.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
