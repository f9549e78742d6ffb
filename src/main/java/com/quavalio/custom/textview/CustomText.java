/*
 * A TextView shown over an image that the user drags with a finger and taps to edit in a popup at
 * the bottom of the window. onTouch hands every event to a GestureDetector first, and only events
 * it reports as unhandled reach drag, which stores the finger offset on ACTION_DOWN and moves the
 * view on ACTION_MOVE. A confirmed single tap goes through SingleTapConfirm to ShowActionPopup,
 * which stores the popup and its edit field in static fields shared by every instance, so each new
 * popup replaces the previous references. Only the one-argument constructor builds the move
 * detector and sets the focus point, and it needs an Activity context.
 */
package com.quavalio.custom.textview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavalio.invitation.card.R;

/**
 * Text View Class to display Custom Text on image
 *
 */
public class CustomText extends TextView implements View.OnTouchListener {

    /** The d x. */
    float dX;

    /** The d y. */
    float dY;

    /** The m context. */
    Context mContext;

    /** The btn done. */
    Button btnDone;

    /** The ed text. */
    public static EditText edText;

    /** The imm. */
    InputMethodManager imm;

    /** The is moving. */
    boolean isMoving;

    /** The popup edit text. */
    public static PopupWindow popupEditText;


    /** The m focus x. */
    private float mFocusX = 0.f;

    /** The m focus y. */
    private float mFocusY = 0.f;

    /** The m move detector. */
    private MoveGesture mMoveDetector;

    /** The gesture detector. */
    private GestureDetector gestureDetector;



    /**
     * Instantiates a new custom text.
     *
     * @param context the context
     */
    public CustomText(Context context) {
        // Constructor for views built in code. It is the only one that creates mMoveDetector and
        // sets mFocusX/mFocusY.
        super(context);

        mContext = context;

        // MoveListener adds each focus delta reported by this detector to mFocusX/mFocusY.
        mMoveDetector = new MoveGesture(mContext, new MoveListener());
        // Sends single taps to SingleTapConfirm, which opens the edit popup.
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        // The cast throws ClassCastException unless the context passed in is an Activity.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // The focus point starts at the display centre, for example (540, 960) on a 1080 by 1920
        // display.
        mFocusX = display.getWidth() / 2f;
        mFocusY = display.getHeight() / 2f;
        // The view registers itself, so onTouch sees each touch event before TextView's own
        // handling.
        setOnTouchListener(this);
    }


    /**
     * Instantiates a new custom text.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public CustomText(Context context, AttributeSet attrs) {
        // Constructor for views inflated from XML. It wires up only tap and drag handling, so
        // mMoveDetector stays null and the focus point stays at (0, 0).
        super(context, attrs);

        mContext = context;

        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        setOnTouchListener(this);
    }

    /**
     * Instantiates a new custom text.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public CustomText(Context context, AttributeSet attrs, int defStyle) {
        // Same wiring as the two-argument constructor, with a default style applied.
        super(context, attrs, defStyle);

        mContext = context;

        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        setOnTouchListener(this);
    }


    /* (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    public boolean onTouch(View edtextView, MotionEvent event) {

        // drag runs only when the detector returns false. A tap-up is handled because
        // onSingleTapUp returns true, so it never reaches drag.
        if (!gestureDetector.onTouchEvent(event)) {
            drag(event, edtextView);
        }
        // Returning true consumes every event, so TextView's own touch handling is skipped and the
        // rest of the gesture keeps arriving here.
        return true;

    }

    /**
     * Sets the text font.
     *
     * @param path the new text font
     */
    public void setTextFont(String path) {
        // Creates a new Typeface on every call from a path relative to the app's assets, such as
        // "fonts/1_GreatVibes-Regular.otf".
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), path);
        setTypeface(type, Typeface.NORMAL);
    }

    /**
     * Shows Popup to edit Text Over Image
     */
    private void ShowActionPopup() {
        // The layout is inflated with no parent, so the PopupWindow sets its size: full width and
        // 125 pixels high.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewPopup = inflater.inflate(R.layout.popup_addtext, null);

        btnDone = (Button) viewPopup.findViewById(R.id.btndone);
        edText = (EditText) viewPopup.findViewById(R.id.ed_text);

        // Fills the field with the current text and puts the cursor at the end. For the text
        // "Name" the selection is at index 4.
        edText.setText(getText());
        edText.setSelection(edText.getText().length());

        // The final true makes the popup focusable, so the edit field can get keyboard input.
        popupEditText = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, 125, true);
        // ADJUST_RESIZE resizes the popup window when the keyboard opens, so the bottom-anchored
        // field stays above it.
        popupEditText.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Setting a background drawable lets setOutsideTouchable take effect, so a touch outside
        // dismisses the popup.
        popupEditText.setBackgroundDrawable(new BitmapDrawable());
        popupEditText.setContentView(viewPopup);
        popupEditText.setOutsideTouchable(true);
        popupEditText.setFocusable(true);
        // Anchors the popup to the bottom of the window that holds this view.
        popupEditText.showAtLocation(CustomText.this, Gravity.BOTTOM, 0, 0);


        try {
            edText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus gain, the keyboard is toggled with SHOW_FORCED and then requested
                    // for the field. On focus loss, the else branch toggles it with
                    // HIDE_IMPLICIT_ONLY and hides it from the field's window.
                    if (hasFocus) {
                        InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                        imgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

                    } else {

                        InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                        imgr.hideSoftInputFromWindow(v.getWindowToken(), 0);


                    }


                }
            });
        } catch (Exception ee) {
        }

        // Focus is requested after the listener is attached, so the listener's show branch runs
        // for this request.
        edText.requestFocus();


        btnDone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // An empty entry keeps the old text. Any other entry replaces it, including
                // whitespace only: "  " is not equal to "", so it is applied.
                String strEdittext = edText.getText().toString();

                if (!strEdittext.equals("")) {

                    setText(strEdittext);
                }
                // Clearing focus runs the listener's hide branch before the explicit hide and the
                // dismiss.
                edText.clearFocus();
                imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
                popupEditText.dismiss();
            }
        });

        // Normally false, because the popup was shown above. The keyboard is hidden here only if
        // showAtLocation left the popup hidden.
        if (!popupEditText.isShowing()) {
            imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edText.getWindowToken(), 0);
        }

    }

    /**
     * The Class SingleTapConfirm.
     */
    private class SingleTapConfirm extends GestureDetector.SimpleOnGestureListener {

        /* (non-Javadoc)
         * @see android.view.GestureDetector.SimpleOnGestureListener#onSingleTapUp(android.view.MotionEvent)
         */
        @Override
        public boolean onSingleTapUp(MotionEvent event) {

            // Each confirmed tap builds a fresh popup and replaces the static popupEditText and
            // edText references.
            ShowActionPopup();

            // Marks the tap-up as handled, so onTouch does not also pass it to drag.
            return true;
        }
    }

    /**
     * Drag text on Image
     *
     * @param event
     * @param v
     */
    public void drag(MotionEvent event, View v) {
        // The view's layout params must be FrameLayout.LayoutParams, otherwise this cast throws
        // ClassCastException.
        FrameLayout.LayoutParams editParams = (FrameLayout.LayoutParams) v
                .getLayoutParams();
        // getAction is not masked, so multi-touch pointer actions match none of these cases and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                // Stores the offset from the finger to the view's position. With the view at x=100
                // and the finger at raw x=150, dX is -50.
                dX = v.getX() - event.getRawX();
                dY = v.getY() - event.getRawY();
                break;
            // On release only the flag is reset, and the view stays where the last move left it.
            case MotionEvent.ACTION_UP:
                isMoving = false;
                break;
            case MotionEvent.ACTION_MOVE:
                isMoving = true;

                // Places the view so that the offset stays the same. With dX=-50 and the finger at
                // raw x=230, the view goes to x=180. The zero duration makes the jump immediate.
                v.animate()
                        .x(event.getRawX() + dX)
                        .y(event.getRawY() + dY)
                        .setDuration(0)
                        .start();

                break;
        }
    }

    /**
     * The listener
     */
    private class MoveListener extends MoveGesture.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGesture detector) {
            // Adds the delta reported by the detector to the running focus point. A delta of (10,
            // -5) moves (540, 960) to (550, 955).
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            return true;
        }
    }

}
