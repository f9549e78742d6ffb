/*
 * A movable sticker layout: it inflates a main image with three handle images around it, sizes and
 * places them once on the first measure, and wires their touch handling. The main image gets a
 * listener built from the three handles, and the resize handle gets one built from the main image.
 * A press that reaches this layout hides the handles, and showPushView brings them back. The
 * delete handle hides the whole view. The edit handle also hides it and then hands off to
 * CardActivity, which keeps a static text list and selected index.
 */
package com.quavalio.invitation.card;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

//可编辑的Layout

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FingerView extends LinearLayout
{

	/**
	 * Main image; set from the image attribute or setDrawable and applied to the view only in
	 * setViewToAttr.
	 */
	private Drawable mImageDrawable;
	/**
	 * Main image size in px: 200dp by default, replaced by attributes, and set by setDrawable to
	 * twice the drawable's intrinsic size.
	 */
	private float mImageHeight;
	private float mImageWidth;
	/**
	 * 是否居中于父容器
	 */
	private boolean mCenterInParent = true;
	/**
	 * Used only when mCenterInParent is false; a value of 0 or below leaves that margin at 0.
	 */
	private int mLeft = 0;
	private int mTop = 0;
	private Drawable mPushImageDrawable;
	private Drawable mPushEditDrawable;
	private Drawable mPushDeleteDrawable;
	/**
	 * Size shared by all three handles, 50dp by default.
	 */
	private float mPushImageHeight;
	private float mPushImageWidth;

	public ImageView mPushView;
	public ImageView mPushDelete;
	public ImageView mPushEdit;
	public ImageView mView;

	/**
	 * Pixels per dp on this display, e.g. 2.0 at density 2, which makes the 200dp default 400 px.
	 */
	private float _1dp;
	
	/**
	 * Limits setParamsForView to one run; later measures keep the margins already set, and only
	 * setDrawable lays the views out again.
	 */
	private boolean hasSetParamsForView = false;

	public FingerView(Context context) {
		this(context, null, 0);
	}

	public FingerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("ClickableViewAccessibility")
	public FingerView(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Computed first because the defaults and parseAttr all scale by it.
		_1dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				context.getResources().getDisplayMetrics());

		mImageWidth = mImageHeight = 200 * _1dp;
		mPushImageWidth = mPushImageHeight = 50 * _1dp;
		// Runs after the defaults so that attributes set in XML replace them. It only stores
		// values; nothing reaches the views until setViewToAttr.
		parseAttr(context, attrs);

		// setViewToAttr casts each child's params to FrameLayout.LayoutParams, so the four ids
		// found below must be direct children of a FrameLayout in this layout.
		View mRoot = View.inflate(context, R.layout.test_image, null);
		addView(mRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPushView = (ImageView) mRoot.findViewById(R.id.push_view);
		mPushDelete = (ImageView) mRoot.findViewById(R.id.push_delete);
		mPushEdit = (ImageView) mRoot.findViewById(R.id.push_edit);
		mView = (ImageView) mRoot.findViewById(R.id.view);

		mPushView.setOnTouchListener(new PushBtnTouchListener(mView)); // 给下部的按钮添加缩放功能

		mPushDelete.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Acts on the whole FingerView, not the handle, so the sticker is hidden
						// but still attached to its parent.
						setVisibility(View.INVISIBLE);
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						break;
				}
				// Consuming every action keeps the handle's own onTouchEvent from running for this
				// gesture.
				return true;
			}
		});
		
		mPushEdit.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						// Logs the entry at CardActivity's selected index, then hides this view
						// before SendText runs with this view's context.
						Log.d("INFO", "Size : " + CardActivity.textList.get(CardActivity.selectedPos));
						setVisibility(View.INVISIBLE);
						CardActivity.SendText(getContext());
						break;
					case MotionEvent.ACTION_MOVE:
						break;
					case MotionEvent.ACTION_UP:
						break;
				}
				return true;
			}
		});

		mView.setOnTouchListener(new ViewOnTouchListener(mPushView, mPushDelete, mPushEdit));
	}
	
	/**
	 * 设置要显示的图片
	 * 
	 * @param bitmapDrawable
	 */
	public void setDrawable(Drawable bitmapDrawable)
	{
		mImageDrawable = bitmapDrawable;
		// Twice the intrinsic size, e.g. a 120x80 drawable is shown at 240x160 px.
		mImageWidth = mImageDrawable.getIntrinsicWidth() *2;
		mImageHeight = mImageDrawable.getIntrinsicHeight()*2;
		
		// Lays out against a fixed 1000x1000 parent rather than the measured one; when centered, a
		// 240x160 image gets margins 500-120=380 and 500-80=420.
		setViewToAttr(1000, 1000);
	}

	/**
	 * 设置透明度<br>
	 * 范围是0-1.0
	 * 
	 * @param intensity
	 */
	public void setStickerAlpha(float intensity)
	{
		mView.setAlpha(intensity);
	}

	private void parseAttr(final Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SingleFingerView);
			if (typedArray != null) {
				// getIndex yields only attributes actually set. An absent size keeps the 200dp or
				// 50dp default set in the constructor.
				final int indexCount = typedArray.getIndexCount();
				for (int i = 0; i < indexCount; i++) {
					// indices into R.styleable.SingleFingerView
					final int attr = typedArray.getIndex(i);
					if (attr == R.styleable.SingleFingerView_centerInParent) {
						mCenterInParent = typedArray.getBoolean(attr, true);
					} else if (attr == R.styleable.SingleFingerView_image) {
						mImageDrawable = typedArray.getDrawable(attr);
					} else if (attr == R.styleable.SingleFingerView_image_height) {
						mImageHeight = typedArray.getDimension(attr, 200 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_image_width) {
						mImageWidth = typedArray.getDimension(attr, 200 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_push_image) {
						mPushImageDrawable = typedArray.getDrawable(attr);
					} else if (attr == R.styleable.SingleFingerView_delete_image) {
						mPushDeleteDrawable = typedArray.getDrawable(attr);
					} else if (attr == R.styleable.SingleFingerView_edit_image) {
						mPushEditDrawable = typedArray.getDrawable(attr);
					} else if (attr == R.styleable.SingleFingerView_push_image_width) {
						mPushImageWidth = typedArray.getDimension(attr, 50 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_push_image_height) {
						mPushImageHeight = typedArray.getDimension(attr, 50 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_image_left) {
						mLeft = (int) typedArray.getDimension(attr, 0 * _1dp);
					} else if (attr == R.styleable.SingleFingerView_image_top) {
						mTop = (int) typedArray.getDimension(attr, 0 * _1dp);
					}
				}
				typedArray.recycle();
			}
		}
	}

	/**
	 * Places the four views by margins inside their FrameLayout. For a 400x400 image at (100,100)
	 * with 100 px handles: resize sits at (450,450) on the bottom-right corner, delete at
	 * (450,150) on the right edge, and edit at (50,150) on the left edge.
	 */
	private void setViewToAttr(int pWidth,int pHeight) {
		if (mImageDrawable != null) {
			// A null drawable leaves that view's current background unchanged.
			mView.setBackgroundDrawable(mImageDrawable);
		}
		if (mPushEditDrawable != null) {
			mPushEdit.setBackgroundDrawable(mPushEditDrawable);
		}
		if (mPushDeleteDrawable != null) {
			mPushDelete.setBackgroundDrawable(mPushDeleteDrawable);
		}
		if (mPushImageDrawable != null) {
			mPushView.setBackgroundDrawable(mPushImageDrawable);
		}

		FrameLayout.LayoutParams viewLP = (FrameLayout.LayoutParams) mView.getLayoutParams();
		viewLP.width = (int) mImageWidth;
		viewLP.height = (int) mImageHeight;
		int left = 0;
		int top = 0;
		if (mCenterInParent) {
			// Integer division; a 1080 px parent and a 400 px image give 540-200=340, and an image
			// larger than the parent gives a negative margin.
			left = pWidth / 2 - viewLP.width / 2;
			top = pHeight / 2 - viewLP.height / 2;
		} else {
			if (mLeft > 0) {
				left = mLeft;
			}
			if (mTop > 0) {
				top = mTop;
			}
		}
		viewLP.leftMargin = left;
		viewLP.topMargin = top;
		mView.setLayoutParams(viewLP);

		FrameLayout.LayoutParams pushViewLP = (FrameLayout.LayoutParams) mPushView.getLayoutParams();
		pushViewLP.width = (int) mPushImageWidth;
		pushViewLP.height = (int) mPushImageHeight;
		pushViewLP.leftMargin = (int) (viewLP.leftMargin + mImageWidth - mPushImageWidth / 2);
		pushViewLP.topMargin = (int) (viewLP.topMargin + mImageHeight - mPushImageHeight / 2);
		mPushView.setLayoutParams(pushViewLP);

		FrameLayout.LayoutParams pushDeleteViewLP = (FrameLayout.LayoutParams) mPushDelete.getLayoutParams();
		pushDeleteViewLP.width = (int) mPushImageWidth;
		pushDeleteViewLP.height = (int) mPushImageHeight;
		pushDeleteViewLP.leftMargin = (int) (viewLP.leftMargin + viewLP.width - mPushImageWidth / 2);
		pushDeleteViewLP.topMargin = (int) (viewLP.topMargin + mPushImageHeight / 2);
		mPushDelete.setLayoutParams(pushDeleteViewLP);

		FrameLayout.LayoutParams pushEditViewLP = (FrameLayout.LayoutParams) mPushEdit.getLayoutParams();
		pushEditViewLP.width = (int) mPushImageWidth;
		pushEditViewLP.height = (int) mPushImageHeight;
		pushEditViewLP.leftMargin = (int) (viewLP.leftMargin - mPushImageWidth / 2);
		pushEditViewLP.topMargin = (int) (viewLP.topMargin + mPushImageHeight / 2);
		mPushEdit.setLayoutParams(pushEditViewLP);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// super.onMeasure runs first, but only the incoming specs or fixed layout params feed the
		// placement, not this view's measured size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		setParamsForView(widthMeasureSpec, heightMeasureSpec);
	}
	
	private void setParamsForView(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Waits until layout params are attached, so the one-time layout happens on the first
		// measure pass that has them.
		if(getLayoutParams() != null && !hasSetParamsForView)
		{
			hasSetParamsForView = true;
			
			int pWidth = 0;
			int pHeight = 0;
			
			// MATCH_PARENT (-1) and WRAP_CONTENT (-2) read the measure spec. A fixed size is used
			// as the parent size as is.
			if(getLayoutParams().width < 0)
			{
				pWidth = MeasureSpec.getSize(widthMeasureSpec);
			}
			else
			{
				pWidth = getLayoutParams().width;
			}
			
			if(getLayoutParams().height < 0)
			{
				pHeight = MeasureSpec.getSize(heightMeasureSpec);
			}
			else
			{
				pHeight = getLayoutParams().height;
			}
			
			setViewToAttr(pWidth,pHeight);
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Only ACTION_DOWN matters: any press on this layout that no child has consumed hides the
		// handles.
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				hidePushView();
				break;
			default:
				break;
		}
		// Whether the rest of the gesture reaches this view depends on the LinearLayout result,
		// which follows the view's clickability.
		return super.onTouchEvent(event);
	}
	
	public void hidePushView()
	{
		mPushView.setVisibility(View.GONE);
		mPushDelete.setVisibility(View.GONE);
		mPushEdit.setVisibility(View.GONE);
	}
	
	public void showPushView()
	{
		mPushView.setVisibility(View.VISIBLE);
		mPushDelete.setVisibility(View.VISIBLE);
		mPushEdit.setVisibility(View.VISIBLE);
	}
}
