/*
 * Intercepts each child draw by storing its canvas, view and drawing time instead of drawing
 * immediately. After the base dispatchDraw pass has collected all children, the stored draws are
 * replayed in list order. If beginRemoval was called before removeView, the last two entries are
 * swapped first. Deferred records are pooled and reused across frames. The swap flag is cleared
 * once a frame draws fewer children than the previous one.
 */
package com.dalrania.android.views.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link FrameLayout} that defers drawing its children to {@link #dispatchDraw(Canvas)} and, after a
 * pending view removal, swaps the draw order of the last two children.
 */
public class ScreenCoordinatorLayout extends FrameLayout {

    /**
     * Recycled records waiting for reuse, taken from the end of the list.
     */
    private final List<DeferredChild> pool = new CopyOnWriteArrayList<>();
    /**
     * Draw calls collected during the current frame in child order. The list is emptied at the end
     * of each dispatchDraw.
     */
    private final List<DeferredChild> drawn = new CopyOnWriteArrayList<>();
    private boolean reorderNeeded = false;
    private boolean removalPending = false;
    /**
     * Child count of the last frame. A smaller count in a later frame clears reorderNeeded.
     */
    private int previousCount = 0;

    public ScreenCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void recycleChildAt(int index) {
        // Removing the entry, drawing it through release and then pooling it keeps each record in
        // only one list at a time.
        final DeferredChild deferred = drawn.remove(index);
        deferred.release();
        pool.add(deferred);
    }

    /**
     * Attempts to reuse existing {@link DeferredChild} or creates a new one.
     *
     * @return a {@link DeferredChild}
     */
    private DeferredChild obtainChildInfo() {
        // A new record is allocated only when the pool is empty, so steady frames reuse records
        // instead of allocating new ones.
        if (pool.isEmpty()) {
            return new DeferredChild();
        }
        return pool.remove(pool.size() - 1);
    }

    private void drawStoredChild(DeferredChild deferred) {
        super.drawChild(deferred.canvas, deferred.view, deferred.drawTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The base pass calls the overridden drawChild for each child, which fills drawn without
        // painting anything.
        super.dispatchDraw(canvas);
        // For example, previousCount 3 and 3 entries in this frame with reorderNeeded set means
        // entries 1 and 2 swap. A later frame with 2 entries clears the flag.
        if (drawn.size() < previousCount) {
            reorderNeeded = false;
        }
        previousCount = drawn.size();
        // The swap means the child that would be on top is painted before the one below it, so it
        // appears underneath.
        if (reorderNeeded && drawn.size() >= 2) {
            Collections.swap(drawn, drawn.size() - 1, drawn.size() - 2);
        }
        // Always removing index 0 replays the draws in list order and leaves drawn empty for the
        // next frame.
        while (!drawn.isEmpty()) {
            recycleChildAt(0);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The child is not drawn here. Its arguments are stored and painted later in dispatchDraw.
        final List<DeferredChild> drawnRef = this.drawn;
        final DeferredChild deferred;
        deferred = obtainChildInfo();
        deferred.bind(canvas, child, drawingTime);
        drawnRef.add(deferred);
        return true;
    }

    /**
     * Arms the reorder for the next removeView call only. removeView consumes the flag.
     */
    public void beginRemoval() {
        removalPending = true;
    }

    @Override
    public void removeView(View view) {
        // A removal without a prior beginRemoval leaves the draw order unchanged.
        if (removalPending) {
            removalPending = false;
            reorderNeeded = true;
        }
        super.removeView(view);
    }

    /**
     * Holds the arguments of a deferred drawChild call.
     */
    private final class DeferredChild {

        private Canvas canvas;
        private View view;
        private long drawTime;

        void release() {
            // Paints the stored child, then drops the canvas and view references so the pooled
            // record does not keep them.
            drawStoredChild(this);
            canvas = null;
            view = null;
            drawTime = 0;
        }

        DeferredChild bind(Canvas canvas, View view, long drawTime) {
            this.canvas = canvas;
            this.view = view;
            this.drawTime = drawTime;
            return this;
        }
    }
}
