/*
 * Lets the user style one line of text. It shows the text passed in the "Text" extra, lets the
 * user retype it in a dialog, recolor it from a color-picker grid, and change its typeface from
 * the "fonts_add" asset folder through a popup list. On Done, the string is appended to
 * CardActivity.textList and a bitmap of the TextView goes into static bmp before RESULT_OK is set,
 * so the caller can read both once the result arrives. The activity itself is the font list's item
 * listener, and it relies on onCreate having filled fontFiles and fontNames before showFontPopup
 * builds the list.
 */
package com.quavalio.invitation.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

@SuppressLint("ResourceAsColor")
public class Add_Txt_Activity extends Activity implements OnItemClickListener{
	/**
	 * Holds the application context rather than the activity. getScreenSize uses it to reach the
	 * window service.
	 */
	private Context mContext;
	ImageButton btn_color,btn_add,btn_done,btn_back,font;
	RelativeLayout rl;
	View.OnTouchListener listener;
	/**
	 * Last color picked in the grid, starting at white. It is only applied to txt's text color and
	 * is not passed back to the caller.
	 */
	private int mPickedColor = Color.WHITE;
	Button share1;
	PopupWindow fontPopup;
	ListView list;
	LayoutInflater inflater;
	private boolean isFinalized;


	/** The typeface. */
	private Typeface typeFace;

	/** The str asset font name path. */
	String[] fontFiles, fontNames;
	TextView txt;
	/**
	 * Static snapshot that the caller reads after RESULT_OK. It is set only by the Done handler
	 * and is replaced on every Done.
	 */
	public static Bitmap bmp;
	String Text;

	@Override
	protected void onPause() {
		super.onPause();
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtxt_layout);

		mContext = getApplicationContext();

		AssetManager assetManager = Add_Txt_Activity.this.getAssets();
		try {
			// fontFiles keeps full asset file names for loading. fontNames gets the display names, so
			// both must list the same folder in the same order.
			fontFiles = assetManager.list("fonts_add");
			fontNames = assetManager.list("fonts_add");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Index i must refer to the same font in both arrays, because onItemClick uses the list
		// row to index fontFiles.
		for (int i = 0; i < fontFiles.length; i++) {
			// Drops the extension text so the popup rows show bare font names. fontFiles keeps the
			// full file names that Typeface.createFromAsset needs.
			fontNames[i] = fontNames[i].replaceAll(".ttf", "");
		}

		Text = getIntent().getStringExtra("Text");
		txt = (TextView)findViewById(R.id.txt);
		txt.setText(Text);

		rl = (RelativeLayout)findViewById(R.id.r1);
		btn_color = (ImageButton)findViewById(R.id.btn_color);
		btn_done = (ImageButton)findViewById(R.id.btn_done);
		font = (ImageButton)findViewById(R.id.font);
		btn_add = (ImageButton)findViewById(R.id.btn_add);
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChangeTextDialog();
			}
		});
		btn_back = (ImageButton)findViewById(R.id.btnBack);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		btn_color.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker's view is cast to GridView, and each of its items must be an Integer
				// color, because the item handler below casts getItemAtPosition to Integer.
				final GridView gv = (GridView) ColorPicker.getColorPicker(Add_Txt_Activity.this);
				AlertDialog.Builder builder = new AlertDialog.Builder(Add_Txt_Activity.this);
				builder.setView(gv);
				final AlertDialog dialog = builder.create();
				dialog.show();
				// Sizes the dialog to the screen minus rl's padding and the status bar. For
				// example, a 1080x1920 screen with 16 px padding on each side and a 63 px status
				// bar gives 1080-16-16 = 1048 wide and 1920-63-16-16 = 1825 high. The call comes
				// after show(), when the dialog's window already exists.
				dialog.getWindow().setLayout(getScreenSize().x - rl.getPaddingLeft() - rl.getPaddingRight(), getScreenSize().y - getStatusBarHeight() - rl.getPaddingTop() - rl.getPaddingBottom());
				gv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						mPickedColor = (Integer) parent.getItemAtPosition(position);
						txt.setTextColor(mPickedColor);
						dialog.dismiss();
	
					}

				});
			}
		});
		btn_done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters here: the string is recorded first, then the drawing cache
				// snapshot captures the current text, color and typeface, and only then is the
				// result set and the activity finished.
				CardActivity.textList.add(txt.getText().toString());
				txt.setDrawingCacheEnabled(true);
				bmp = Bitmap.createBitmap(txt.getDrawingCache());
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
		font.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showFontPopup();
			}
		});

	}
	
	/**
	 * Builds a one-field dialog for replacing the text. An empty entry shows a toast and leaves
	 * txt unchanged, while any non-empty entry replaces it, even one that is only spaces, such as
	 * "  ".
	 */
	public void showChangeTextDialog() {
	    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
	    LayoutInflater inflater = this.getLayoutInflater();
	    final View dialogView = inflater.inflate(R.layout.custom_dialog, null);
	    dialogBuilder.setView(dialogView);

	    final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
	    dialogBuilder.setMessage(getResources().getString(R.string.below));
	    dialogBuilder.setPositiveButton(getResources().getString(R.string.Done), new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {

	            String Quote = edt.getText().toString();
	            // equalsIgnoreCase("") matches only the zero-length string, so case plays no part
	            // in this check.
	            if (Quote.equalsIgnoreCase("")) {
	                Toast.makeText(Add_Txt_Activity.this,getResources().getString(R.string.Please), Toast.LENGTH_SHORT).show();
	            } else {
	                txt.setText(Quote);
	            }

	        }
	    });

	    AlertDialog b = dialogBuilder.create();
	    b.show();
	}

	/*
	 * hides the second menu item once the text is finalized
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isFinalized) {
			menu.getItem(1).setVisible(false);
		}
		return true;
	}

	// font
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		// pos is the popup row, which matches fontFiles because the adapter was built from
		// fontFiles and fontNames in the same order. The "fonts_add/" prefix matches the folder
		// listed in onCreate.
		typeFace = Typeface.createFromAsset(this.getAssets(), "fonts_add/" + fontFiles[pos]);
		txt.setTypeface(typeFace);

		// fontPopup is the popup opened by showFontPopup, the only place this activity is
		// registered as a list listener.
		fontPopup.dismiss();
	}

	@SuppressLint("NewApi")
	private Point getScreenSize() {
		Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * Looks up the platform's "status_bar_height" dimension by name. getIdentifier returns 0 when
	 * that name is missing, so the method then returns 0 and the dialog height simply leaves out
	 * the status bar.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/*
	 * Get Popup Window of list
	 */
	@SuppressLint("InflateParams")
	protected void showFontPopup() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View viewPip = inflater.inflate(R.layout.list_popup, null);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.downright_corner_animation);
		viewPip.setAnimation(animation);
		fontPopup = new PopupWindow(viewPip, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
		fontPopup.setContentView(viewPip);
		fontPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		fontPopup.setOutsideTouchable(true);
		fontPopup.showAtLocation(rl, Gravity.CENTER, 0, 0);
		list = (ListView) viewPip.findViewById(R.id.list);
		// The adapter gets both arrays in their shared order, so the row position equals the index
		// into fontFiles.
		list.setAdapter(new ListDataBinder(this, fontFiles, fontNames));
		list.setOnItemClickListener(this);
		list.setDivider(new ColorDrawable(getResources().getColor(R.color.sage)));
		// The divider height is given in raw pixels, not dp.
		list.setDividerHeight(20);
	}

}
