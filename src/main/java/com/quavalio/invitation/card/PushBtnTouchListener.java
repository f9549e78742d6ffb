package com.quavalio.invitation.card;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

// Resizes a view by dragging its bottom-right handle. The delete handle follows the top-right
// corner; the edit handle sits by the top-left corner, which a resize does not move.
class PushBtnTouchListener implements View.OnTouchListener {

        private static final int MIN_SIZE = 50;

        private View mView;
        private View mPushDelete;
        private FrameLayout.LayoutParams viewLP, pushBtnLP, pushDeleteLP;
        private float downX, downY;
        private int lastWidth, lastHeight;
        private int lastPushBtnLeft, lastPushBtnTop;

        PushBtnTouchListener(View view) {
            mView = view;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The handles are the view's siblings in the same FrameLayout.
                    mPushDelete = ((View) mView.getParent()).findViewById(R.id.push_delete);
                    viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
                    pushBtnLP = (FrameLayout.LayoutParams) v.getLayoutParams();
                    pushDeleteLP = (FrameLayout.LayoutParams) mPushDelete.getLayoutParams();

                    // Raw coordinates, since the handle moves under the finger.
                    downX = event.getRawX();
                    downY = event.getRawY();
                    lastWidth = mView.getWidth();
                    lastHeight = mView.getHeight();
                    lastPushBtnLeft = pushBtnLP.leftMargin;
                    lastPushBtnTop = pushBtnLP.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int width = Math.max(MIN_SIZE, (int) (lastWidth + event.getRawX() - downX));
                    int height = Math.max(MIN_SIZE, (int) (lastHeight + event.getRawY() - downY));
                    viewLP.width = width;
                    viewLP.height = height;
                    mView.setLayoutParams(viewLP);

                    pushBtnLP.leftMargin = lastPushBtnLeft + width - lastWidth;
                    pushBtnLP.topMargin = lastPushBtnTop + height - lastHeight;
                    v.setLayoutParams(pushBtnLP);

                    pushDeleteLP.leftMargin = viewLP.leftMargin + width - pushDeleteLP.width / 2;
                    mPushDelete.setLayoutParams(pushDeleteLP);
                    break;
            }
            return true;
        }
    }
