/*
 * A TextView shown over a card image that the user drags with a finger and taps to pick a date or
 * a time. onTouch hands every event to a GestureDetector first, and events it does not handle go
 * to drag, which stores the finger offset on ACTION_DOWN and repositions the view on ACTION_MOVE.
 * A confirmed single tap calls datepick or timepick on the hosting CardActivity, depending on the
 * view's tag, so the context must be a CardActivity and a tag must be set. Only the one-argument
 * constructor builds the move detector and puts the focus point at the display centre, which also
 * needs an Activity context.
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

import com.quavalio.invitation.card.CardActivity;
import com.quavalio.invitation.card.R;

/**
 * The Class CustomTextView.
 */
public class CustomTextView extends TextView implements View.OnTouchListener {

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
    
    /** The m focus x. */
    private float mFocusX = 0.f;
    
    /** The m focus y. */
    private float mFocusY = 0.f;
    
    /** The m move detector. */
    private MoveGesture mMoveDetector;
    
    /** The gesture detector. */
    private GestureDetector gestureDetector;
    
   
    /**
     * Instantiates a new custom text view.
     *
     * @param context the context
     */
    public CustomTextView(Context context) {
        // Constructor for views built in code. It is the only one that creates mMoveDetector and
        // sets the focus point.
        super(context);

        mContext = context;
        
        // MoveListener adds each focus delta reported by this detector to mFocusX/mFocusY.
        mMoveDetector = new MoveGesture(mContext, new MoveListener());
        // Sends confirmed single taps to SingleTapConfirm, which opens the date or time picker.
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        // The cast throws ClassCastException unless the context is an Activity.
        Display display = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay();
        // The focus point starts at the display centre, for example (360, 640) on a 720 by 1280
        // display.
        mFocusX = display.getWidth() / 2f;
        mFocusY = display.getHeight() / 2f;
        // The view registers itself, so onTouch gets each event before TextView's own handling.
        setOnTouchListener(this);
    }
    

    /**
     * Instantiates a new custom text view.
     *
     * @param context the context
     * @param attrs the attrs
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        // Constructor for views inflated from XML. Only tap and drag handling is wired, so
        // mMoveDetector stays null and the focus point stays at (0, 0).
        super(context, attrs);

        mContext = context;
        
        gestureDetector = new GestureDetector(mContext, new SingleTapConfirm());
        setOnTouchListener(this);
    }

    /**
     * Instantiates a new custom text view.
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyle the def style
     */
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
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

        // Events the detector handles, such as the tap-up that onSingleTapUp reports as handled,
        // are kept away from drag.
        if(!gestureDetector.onTouchEvent(event)){    	           	
    		drag(event,edtextView); 
    	} 
        // Every event is consumed, so the rest of the gesture keeps reaching this listener.
        return true;

    }

    /**
     * Sets the text font.
     *
     * @param path the new text font
     */
    public void setTextFont(String path) {
        // Creates a new Typeface on every call from an asset path such as "fonts/5_BEBAS_.ttf".
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), path);
        setTypeface(type, Typeface.NORMAL);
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

            // tag 0 marks the date field, anything else the time field
            if(getTag().equals(0))
            {
            	((CardActivity)mContext).datepick();
            }
            else
            {
            	((CardActivity)mContext).timepick();
            }
           

            // By this point the tag check has run. getTag() must not be null or the equals call
            // throws, and only an Integer 0 picks the date, so a String "0" or a Long 0 goes to
            // timepick. Returning true marks the tap-up as handled, so onTouch skips drag for it.
            return true;
        }
    }

    
    /** The d x. */
    float dX ;
    
    /** The d y. */
    float dY ;
    /**
     * Drag text on Image
     * 
     * @param event
     * @param v
     */
    public void drag(MotionEvent event,View v){
       // The view's layout params must be FrameLayout.LayoutParams, otherwise this cast throws.
       FrameLayout.LayoutParams editParams = (FrameLayout.LayoutParams) v
    		   .getLayoutParams();
       // getAction is not masked, so multi-touch pointer actions match no case and are ignored.
       switch (event.getAction()) {
       case MotionEvent.ACTION_DOWN:
    	   isMoving = false;
           // Offset from the finger to the view. With the view at y=400 and the finger at raw
           // y=430, dY is -30.
           dX = v.getX() - event.getRawX();
           dY = v.getY() - event.getRawY();
    	   break;
       case MotionEvent.ACTION_UP:
    	   // On release only the flag is reset, and the view keeps its last position.
    	   isMoving = false;
    	   break;
       case MotionEvent.ACTION_MOVE:    	   
    	   isMoving = true;
    	   
    	   // Keeps the same offset under the finger. With dY=-30 and the finger at raw y=500, the
    	   // view goes to y=470 with no animation delay.
    	   v.animate()
           .x(event.getRawX() + dX)
           .y(event.getRawY() + dY)
           .setDuration(0)
           .start();
     
           break;
       } 
    }
    

    
    /**
     * Tracks the focus point while the view is moved.
     */
    private class MoveListener extends MoveGesture.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGesture detector) {
            // Adds the detector's delta to the running focus point. A delta of (-4, 6) moves (360,
            // 640) to (356, 646).
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;

            return true;
        }
    }
    
   
    /** The popup edit text. */
    public static PopupWindow popupEditText; 
    
    /**
     * Shows Popup to edit Text Over Image
     */
    private void ShowActionPopup() {
    	 LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         View viewPopup=inflater.inflate(R.layout.popup_addtext, null);
         
         btnDone =(Button) viewPopup.findViewById(R.id.btndone);
         
         edText =(EditText) viewPopup.findViewById(R.id.ed_text);

         edText.setText(getText());
         edText.setSelection(edText.getText().length());
         
         popupEditText= new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, 125, true);
         popupEditText.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
         
         popupEditText.setBackgroundDrawable(new BitmapDrawable());                                                        
         popupEditText.setContentView(viewPopup);
         popupEditText.setOutsideTouchable(true);
         popupEditText.setFocusable(true);
         popupEditText.showAtLocation(CustomTextView.this, Gravity.BOTTOM, 0, 0);

         
  		try {
  			edText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
  			    public void onFocusChange(View v, boolean hasFocus) {
  		        if (hasFocus) {
  		        	InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
  			        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
  		            	imgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

  		           
                    } else {
                    	
                    	InputMethodManager imgr = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    	imgr.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
			            	imgr.showSoftInput(v, InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);



                    }
  		    }
  			});
  		} catch (Exception ee) {
  		
  		}
  		
  		edText.requestFocus();
                
         btnDone.setOnClickListener(new View.OnClickListener() {
     		
     		public void onClick(View v) {

     			String strEdittext =edText.getText().toString();

     			if (!strEdittext.equals("")) {
     				
     					setText(strEdittext);
     				}
     			edText.clearFocus();
     			imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	    	 	imm.hideSoftInputFromInputMethod(edText.getWindowToken(), 0);
     			popupEditText.dismiss();
     		}
     	});
         
    	if(!popupEditText.isShowing())
    	{
    		imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    		imm.hideSoftInputFromInputMethod(edText.getWindowToken(), 0);
    	}
    	
    }
}
