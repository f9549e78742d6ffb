/*
 * On ACTION_DOWN it hides the handles of every view in CardActivity.viewsList, shows this view's
 * three handles, and records the raw touch point and the starting margins of the view and each
 * handle. On ACTION_MOVE it adds the pointer's offset from that point to each starting margin, so
 * the four views keep their relative places. The layout params are cached on the first down and
 * changed in place, so all four views must sit in a FrameLayout.
 */
package com.quavalio.invitation.card;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// Drags a view together with its push, delete and edit handles.
class ViewOnTouchListener implements View.OnTouchListener {

        /**
         * Kept across gestures; they are the views' own params objects, so setting margins and
         * calling setLayoutParams moves the views.
         */
        private FrameLayout.LayoutParams viewLP, pushBtnLP,pushDELETELP,pushEDITLP ;
        private Point pushPoint;
        private int lastImgLeft, lastImgTop;
        private int lastPushBtnLeft, lastPushBtnTop;
        private int lastPushDeleteLeft,lastPushDeleteTop;
        private int lastPushEditLeft,lastPushEditTop;

        private View mPushView;
        private View mPushDelete;
        private View mPushEdit;

        ViewOnTouchListener(View pushView, View pushDelete,View pushEdit) {
            mPushView = pushView;
            mPushDelete = pushDelete;
            mPushEdit = pushEdit;

        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Masking drops the pointer index bits so that multi-touch action codes match the
            // plain constants.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Only the touched view keeps its handles visible, so every view in
                    // CardActivity.viewsList hides its handles first.
                    for (int i = 0; i < CardActivity.viewsList.size(); i ++) {
                        CardActivity.viewsList.get(i).hidePushView();
                    }

                    mPushView.setVisibility(View.VISIBLE);
                    mPushDelete.setVisibility(View.VISIBLE);
                    mPushEdit.setVisibility(View.VISIBLE);

                    if (viewLP == null) viewLP = (FrameLayout.LayoutParams) v.getLayoutParams();
                    if (pushBtnLP == null) {
                        pushBtnLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
                        pushDELETELP = (FrameLayout.LayoutParams) mPushDelete.getLayoutParams();
                        pushEDITLP = (FrameLayout.LayoutParams) mPushEdit.getLayoutParams();
                    }

                    // Raw screen coordinates are used because coordinates relative to the view
                    // would shift as the view itself moves.
                    pushPoint = getRawPoint(event);

                    // Each move is applied to these snapshots rather than added step by step, so
                    // truncation errors don't build up. Example: a down at raw (100, 200) with
                    // leftMargin 50 and topMargin 40, then a move to (130, 190), gives leftMargin
                    // 80 and topMargin 30.
                    lastImgLeft = viewLP.leftMargin;
                    lastImgTop = viewLP.topMargin;

                    lastPushBtnLeft = pushBtnLP.leftMargin;
                    lastPushBtnTop = pushBtnLP.topMargin;

                    lastPushDeleteLeft = pushDELETELP.leftMargin;
                    lastPushDeleteTop = pushDELETELP.topMargin;

                    lastPushEditLeft = pushEDITLP.leftMargin;
                    lastPushEditTop = pushEDITLP.topMargin;


                    break;
                case MotionEvent.ACTION_MOVE:
                    Point newPoint = getRawPoint(event);
                    float xDiff = newPoint.x - pushPoint.x;
                    float yDiff = newPoint.y - pushPoint.y;

                    viewLP.leftMargin = (int) (lastImgLeft + xDiff);
                    viewLP.topMargin = (int) (lastImgTop + yDiff);
                    v.setLayoutParams(viewLP);

                    pushBtnLP.leftMargin = (int) (lastPushBtnLeft + xDiff);
                    pushBtnLP.topMargin = (int) (lastPushBtnTop + yDiff);
                    mPushView.setLayoutParams(pushBtnLP);

                    pushDELETELP.leftMargin = (int) (lastPushDeleteLeft + xDiff);
                    pushDELETELP.topMargin = (int) (lastPushDeleteTop + yDiff);
                    mPushDelete.setLayoutParams(pushDELETELP);

                    pushEDITLP.leftMargin = (int) (lastPushEditLeft + xDiff);
                    pushEDITLP.topMargin = (int) (lastPushEditTop + yDiff);
                    mPushEdit.setLayoutParams(pushEDITLP);

                    break;
            }
            // Returning false lets the view's own touch handling run as well.
            return false;
        }

        private Point getRawPoint(MotionEvent event) {
            return new Point((int)event.getRawX(), (int)event.getRawY());
        }
    }
