package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quavalio.custom.textview.CustomText;
import com.quavalio.custom.textview.CustomTextView;
import com.quavalio.custom.textview.Dimention_frame;
import com.quavalio.custom.textview.HNYTextModel;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The card editor: a canvas with the chosen card or frame, the frame's date, time and name slots,
 * and the placed texts and stickers. The screens it opens report back through onActivityResult.
 */
public class CardActivity extends Activity {

    /** Every text placed or picked, in order; a placed text keeps its index as its tag. */
    public static ArrayList<String> textList = new ArrayList<>();
    /** Index in textList of the text whose edit handle was touched last. */
    public static int selectedPos;
    public static ArrayList<FingerView> viewsList = new ArrayList<>();
    /** The captured card that ViewActivity shows and saves. */
    public static Bitmap selectedImage;

    static final int REQ_CARD = 1, REQ_QUOTE = 2, REQ_TEXT = 3, REQ_STICKER = 4;

    FrameLayout cardLayout;
    ImageView ivCard;
    ArrayList<View> slots = new ArrayList<>();
    TextView dateSlot, timeSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        cardLayout = (FrameLayout) findViewById(R.id.canvas);
        ivCard = (ImageView) findViewById(R.id.iv_card);
        textList.clear();
        viewsList.clear();

        findViewById(R.id.btn_frames).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CardActivity.this, Tab_Activity.class), REQ_CARD);
            }
        });
        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CardActivity.this, Qoutes.class), REQ_QUOTE);
            }
        });
        findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(CardActivity.this, Sticker_Activity.class), REQ_STICKER);
            }
        });
        findViewById(R.id.btn_save_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handles are hidden so that only the card itself is captured.
                for (FingerView item : viewsList) {
                    item.hidePushView();
                }
                selectedImage = Bitmap.createBitmap(cardLayout.getWidth(), cardLayout.getHeight(), Bitmap.Config.ARGB_8888);
                cardLayout.draw(new Canvas(selectedImage));
                startActivity(new Intent(CardActivity.this, ViewActivity.class));
            }
        });

        // A new editor starts with no card: the card list opens to pick the first one.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CardList.class), REQ_CARD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CARD:
                showCard(data);
                break;
            case REQ_QUOTE:
                startActivityForResult(new Intent(this, Add_Txt_Activity.class)
                        .putExtra("Text", data.getStringExtra("Text")), REQ_TEXT);
                break;
            case REQ_TEXT:
                // Add_Txt_Activity adds its text to textList last before it finishes.
                placeItem(Add_Txt_Activity.bmp, textList.size() - 1);
                break;
            case REQ_STICKER:
                placeItem(Sticker_Activity.bmp, null);
                break;
        }
    }

    /**
     * Shows the picked card or frame: an asset by its position in Magazine_thumb or frame (the
     * order the lists show), or a downloaded one by the thumb.jpg of its folder. A bundled frame
     * also gets its text slots.
     */
    void showCard(Intent data) {
        boolean isFrame = data.getBooleanExtra("isFrame", false);
        int position = data.getIntExtra("position", 0);
        try {
            if (data.hasExtra("dirPath")) {
                ivCard.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("dirPath") + "/thumb.jpg"));
            } else {
                String folder = isFrame ? "frame" : "Magazine_thumb";
                ivCard.setImageBitmap(BitmapFactory.decodeStream(
                        getAssets().open(folder + "/" + getAssets().list(folder)[position])));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (View slot : slots) {
            cardLayout.removeView(slot);
        }
        slots.clear();
        if (isFrame && !data.hasExtra("dirPath")) {
            new Dimention_frame();
            HNYTextModel m = Dimention_frame.models.get(position);
            CustomTextView date = new CustomTextView(this);
            date.setTextFont(m.font1);
            dateSlot = addSlot(date, 0, m.name1, m.textsize1, m.color1, m.x1, m.y1);
            CustomTextView time = new CustomTextView(this);
            time.setTextFont(m.font2);
            timeSlot = addSlot(time, 1, m.name2, m.textsize2, m.color2, m.x2, m.y2);
            CustomText name = new CustomText(this);
            name.setTextFont(m.font3);
            addSlot(name, null, m.name3, m.textsize3, m.color3, m.x3, m.y3);
            CustomText name2 = new CustomText(this);
            name2.setTextFont(m.font4);
            addSlot(name2, null, m.name4, m.textsize4, m.color4, m.x4, m.y4);
        }
    }

    /**
     * Places a text slot at its place on the frame; the figures fit a 720 x 1280 frame and are
     * scaled to the canvas.
     */
    TextView addSlot(TextView slot, Object tag, String text, int size, String color, int x, int y) {
        float scaleX = cardLayout.getWidth() / 720f;
        float scaleY = cardLayout.getHeight() / 1280f;
        slot.setTag(tag);
        slot.setText(text);
        slot.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * scaleX);
        slot.setTextColor(Color.parseColor(color));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) (x * scaleX);
        params.topMargin = (int) (y * scaleY);
        cardLayout.addView(slot, params);
        slots.add(slot);
        return slot;
    }

    /**
     * Puts a styled text or a sticker on the card as a FingerView; textPos is the text's index in
     * textList, null for a sticker.
     */
    void placeItem(Bitmap bmp, Integer textPos) {
        FingerView item = (FingerView) getLayoutInflater().inflate(R.layout.item_finger, cardLayout, false);
        cardLayout.addView(item);
        // FingerView shows a drawable at twice its intrinsic size: at half the bitmap's density the
        // item first shows at the bitmap's own size, as the text stood in the styler.
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);
        drawable.setTargetDensity(bmp.getDensity() / 2);
        item.setDrawable(drawable);
        item.setTag(textPos);
        viewsList.add(item);
    }

    /**
     * A touch on a placed text's edit handle selects that text before the handle reopens it; a
     * sticker has no text, so a touch on its edit handle leaves the card as it is.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            for (FingerView item : viewsList) {
                if (item.mPushEdit.isShown() && item.mPushEdit.getGlobalVisibleRect(rect)
                        && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    if (item.getTag() == null) {
                        return true;
                    }
                    selectedPos = (Integer) item.getTag();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reopens the text styler with the selected text; its Done places the restyled text.
     */
    public static void SendText(Context context) {
        ((Activity) context).startActivityForResult(new Intent(context, Add_Txt_Activity.class)
                .putExtra("Text", textList.get(selectedPos)), REQ_TEXT);
    }

    public void datepick() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                dateSlot.setText(new SimpleDateFormat("dd MMM yyyy").format(picked.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void timepick() {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar picked = Calendar.getInstance();
                picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
                picked.set(Calendar.MINUTE, minute);
                timeSlot.setText(new SimpleDateFormat("hh:mm a").format(picked.getTime()));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
    }
}
