package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J10, J11 and J12 (issue 5), driven from the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacedItemsTest {

    CardActivity editor;
    Intent stylerIntent;

    @Before
    public void setUp() {
        CardActivity.selectedPos = 0;
        Add_Txt_Activity.bmp = null;
        Sticker_Activity.bmp1 = null;
        editor = Robolectric.buildActivity(CardActivity.class).setup().get();
        while (shadowOf(editor).getNextStartedActivity() != null) ; // the card list it opens first
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(AdapterView<?> view, int position) {
        view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
        idle();
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    /** The editor's text button -> Qoutes, first row picked -> the styler the editor starts. */
    Add_Txt_Activity openStyler() {
        editor.findViewById(R.id.btn_text).performClick();
        Intent toQuotes = shadowOf(editor).getNextStartedActivity();
        Qoutes quotes = Robolectric.buildActivity(Qoutes.class, toQuotes).setup().get();
        click((ListView) quotes.findViewById(R.id.quotesList), 0);
        assertTrue(quotes.isFinishing());
        shadowOf(editor).receiveResult(toQuotes, shadowOf(quotes).getResultCode(), shadowOf(quotes).getResultIntent());
        idle();
        stylerIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(Add_Txt_Activity.class.getName(), stylerIntent.getComponent().getClassName());
        Add_Txt_Activity styler = Robolectric.buildActivity(Add_Txt_Activity.class, stylerIntent).setup().get();
        idle();
        return styler;
    }

    /** Done in the styler, its result handed back to the editor; returns the placed item. */
    FingerView done(Add_Txt_Activity styler) {
        styler.findViewById(R.id.btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(styler).getResultCode());
        shadowOf(editor).receiveResult(stylerIntent, Activity.RESULT_OK, null);
        idle();
        return CardActivity.viewsList1.get(CardActivity.viewsList1.size() - 1);
    }

    void changeText(Add_Txt_Activity styler, String word) {
        styler.findViewById(R.id.btn_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit1)).setText(word);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void assertOnCard(CardActivity editor, FingerView item, Bitmap bmp) {
        assertSame(editor.findViewById(R.id.canvas), item.getParent());
        assertSame(bmp, ((BitmapDrawable) item.mView.getBackground()).getBitmap());
    }

    /** J10: a quote, coloured red and given a font, stands on the card in red. */
    @Test
    public void styledQuoteStandsOnCard() {
        Add_Txt_Activity styler = openStyler();
        TextView txt = (TextView) styler.findViewById(R.id.txt);
        assertEquals(CardActivity.textList.get(0), txt.getText().toString());

        styler.findViewById(R.id.btn_color).performClick();
        GridView colours = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        int red = -1;
        for (int i = 0; i < colours.getCount(); i++) {
            if ((Integer) colours.getItemAtPosition(i) == Color.RED) red = i;
        }
        click(colours, red);
        assertEquals(Color.RED, txt.getCurrentTextColor());

        Typeface before = txt.getTypeface();
        styler.findViewById(R.id.font).performClick();
        idle();
        click(styler.list, 1);
        assertNotSame(before, txt.getTypeface());

        FingerView item = done(styler);
        assertEquals(1, CardActivity.viewsList1.size());
        assertOnCard(editor, item, Add_Txt_Activity.bmp);
        Bitmap bmp = Add_Txt_Activity.bmp;
        int redPixels = 0;
        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (bmp.getPixel(x, y) == Color.RED) redPixels++;
            }
        }
        assertTrue("red pixels: " + redPixels, redPixels > 20);
    }

    /** J10: the new-text dialog: empty input -> the Please toast and the text kept; a word sets it. */
    @Test
    public void newTextDialog() {
        Add_Txt_Activity styler = openStyler();
        TextView txt = (TextView) styler.findViewById(R.id.txt);
        String quote = txt.getText().toString();

        changeText(styler, "");
        assertEquals(styler.getString(R.string.Please), ShadowToast.getTextOfLatestToast());
        assertEquals(quote, txt.getText().toString());

        changeText(styler, "Hello");
        assertEquals("Hello", txt.getText().toString());
    }

    /** J11, J12: a sticker stands on the card; a drag moves it, the resize handle enlarges it, delete hides it. */
    @Test
    public void stickerIsPlacedMovedResizedAndDeleted() {
        editor.findViewById(R.id.btn_sticker).performClick();
        Intent toStickers = shadowOf(editor).getNextStartedActivity();
        Sticker_Activity stickers = Robolectric.buildActivity(Sticker_Activity.class, toStickers).setup().get();
        click((GridView) stickers.findViewById(R.id.gridView1), 1);
        shadowOf(editor).receiveResult(toStickers, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        idle();
        assertEquals(1, CardActivity.viewsList1.size());
        FingerView item = CardActivity.viewsList1.get(0);
        assertOnCard(editor, item, Sticker_Activity.bmp1);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.mView.getLayoutParams();
        int left = lp.leftMargin, top = lp.topMargin;
        touch(item.mView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(item.mView, MotionEvent.ACTION_MOVE, 130, 80);
        touch(item.mView, MotionEvent.ACTION_UP, 130, 80);
        lp = (FrameLayout.LayoutParams) item.mView.getLayoutParams();
        assertEquals(left + 30, lp.leftMargin);
        assertEquals(top - 20, lp.topMargin);

        int width = item.mView.getWidth(), height = item.mView.getHeight();
        assertTrue(width > 0);
        int push = ((FrameLayout.LayoutParams) item.mPushView.getLayoutParams()).leftMargin;
        touch(item.mPushView, MotionEvent.ACTION_DOWN, 200, 200);
        touch(item.mPushView, MotionEvent.ACTION_MOVE, 240, 230);
        touch(item.mPushView, MotionEvent.ACTION_UP, 240, 230);
        assertEquals(width + 40, item.mView.getWidth());
        assertEquals(height + 30, item.mView.getHeight());
        assertEquals(push + 40, ((FrameLayout.LayoutParams) item.mPushView.getLayoutParams()).leftMargin);

        assertEquals(View.VISIBLE, item.getVisibility());
        touch(item.mPushDelete, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals(View.INVISIBLE, item.getVisibility());
    }

    /** J12: the edit handle, touched on screen, reopens the styler with that item's text. */
    @Test
    public void editHandleReopensStylerWithItsText() {
        Add_Txt_Activity styler = openStyler();
        changeText(styler, "Hello");
        FingerView item = done(styler);
        assertEquals("Hello", CardActivity.textList.get((Integer) item.getTag()));
        assertEquals(0, CardActivity.selectedPos); // the quote itself sits at 0

        int[] at = new int[2];
        item.mPushEdit.getLocationOnScreen(at);
        float x = at[0] + item.mPushEdit.getWidth() / 2f, y = at[1] + item.mPushEdit.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle();

        assertEquals(View.INVISIBLE, item.getVisibility());
        Intent reopened = shadowOf(editor).getNextStartedActivity();
        assertEquals(Add_Txt_Activity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("Hello", reopened.getStringExtra("Text"));
    }
}
