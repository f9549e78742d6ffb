/*
 * Turns a stream of touch events into the movement of their focus for a listener. Each
 * onTouchEvent averages the pointers that stay down, then, by action, stores that focus and calls
 * onMoveBegin, stores the change since the last focus and calls onMove, or calls onMoveEnd. mFocus
 * carries the last focus from call to call, so events must come in their stream's order for the
 * deltas to add up.
 */
package com.quavalio.custom.textview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point (the average of the pointers) moves between touch events.
 */
public class MoveGesture {

    public interface OnMoveGestureListener {
        boolean onMoveBegin(MoveGesture detector);

        boolean onMove(MoveGesture detector);

        void onMoveEnd(MoveGesture detector);
    }

    public static class SimpleOnMoveGestureListener implements OnMoveGestureListener {
        public boolean onMoveBegin(MoveGesture detector) {
            return true;
        }

        public boolean onMove(MoveGesture detector) {
            return false;
        }

        public void onMoveEnd(MoveGesture detector) {
        }
    }

    private OnMoveGestureListener mListener;
    private PointF mFocus = new PointF();
    /**
     * Reused for every move, so a listener that keeps a delta must copy it.
     */
    private PointF mFocusDelta = new PointF();

    public MoveGesture(Context context, OnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A lifting pointer is still in its ACTION_POINTER_UP event, so it is left out.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // count is at least one, since a pointer-up event has two or more pointers. Lifting the
        // second of (0,0) and (100,0) gives a focus of (0,0).
        x /= count;
        y /= count;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mFocus.set(x, y);
                return mListener.onMoveBegin(this);
            case MotionEvent.ACTION_MOVE:
                mFocusDelta.set(x - mFocus.x, y - mFocus.y);
                mFocus.set(x, y);
                return mListener.onMove(this);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mListener.onMoveEnd(this);
                return true;
            default:
                // A pointer went down or up: the focus jumps without a move.
                mFocus.set(x, y);
                return true;
        }
    }

    public PointF getFocusDelta() {
        return mFocusDelta;
    }
}
