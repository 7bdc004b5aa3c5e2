/*
 * Adapter view that lays items out in one horizontal row. fillViews creates one child per adapter
 * item, onMeasure gives each its natural width and at most the row's height, and onLayout places
 * them left to right shifted by scrollOffset. A GestureDetector receives every touch: drags add to
 * scrollOffset and request a new layout, where the offset is clamped to the row, and taps become
 * item clicks by hit-testing the children. Adapter change notices rebuild every child, and
 * setAdapter resets the scroll.
 */
package com.gartatra.pocketgirl.helpers;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays its adapter's views side by side in one row that scrolls sideways by dragging. A tap on a
 * view reaches the OnItemClickListener with that view's position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * How many pixels the row is scrolled left; onLayout keeps it between 0 and the row width
     * minus the view width.
     */
    private int scrollOffset;
    private final GestureDetector gestures;
    /**
     * Any change or invalidation rebuilds every child from scratch; no views are recycled.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector go on to report scrolls and taps for
                // this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the new x, so dragging the finger 30 px left
                // adds 30 and brings items further right into view.
                scrollOffset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A child's index equals its adapter position, because fillViews adds one child
                // per item in order.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Only x is tested: the child whose left-to-right span holds the tap gets the
                    // click, and a tap past the last child returns false.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that its changes no longer rebuild this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // A new adapter starts at the row's left end.
        scrollOffset = 0;
        fillViews();
    }

    private void fillViews() {
        // The InLayout variants add and remove without each change asking for its own layout pass;
        // the single requestLayout at the end covers them all.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every item's view is created anew.
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Items without layout params get wrap-content width and the row's full height; true
            // keeps each add from requesting a layout of its own.
            addViewInLayout(child, -1, params != null ? params
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children may be at most as tall as this view, as measured by the superclass.
        int heightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The parent spec has mode UNSPECIFIED and size 0, so wrap-content children take their
            // natural width and a fixed width is used as given.
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().width), heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // For example, three 200 px children in a 500 px view give rowWidth 600, so the offset
        // stays within 0 to 100; when the row is narrower than the view the upper bound is
        // negative and Math.max turns it into 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset, rowWidth - (right - left)));
        // Children start at minus the offset and sit edge to edge from there, each at the top with
        // its measured height.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event goes to the detector and none to the children, so the children never receive
        // touches themselves; clicks arrive only through onSingleTapUp.
        return gestures.onTouchEvent(event);
    }
}
