package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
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

/** Quotes, styled texts and stickers placed on the card, driven from the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlacedItemsTest {

    CardActivity editor;
    Intent stylerIntent;

    @Before
    public void setUp() {
        CardActivity.selectedPos = 0;
        Add_Txt_Activity.bmp = null;
        Sticker_Activity.bmp = null;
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

    /** A finger on the editor's window: down at the centre of view on screen, moved by dx, dy, up. */
    void finger(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            float d = action == MotionEvent.ACTION_DOWN ? 0 : 1;
            editor.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x + d * dx, y + d * dy, 0));
            idle();
        }
    }

    static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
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
        return CardActivity.viewsList.get(CardActivity.viewsList.size() - 1);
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

    /** A quote, coloured red and given a font, stands on the card in red. */
    @Test
    public void styledQuoteStandsOnCard() {
        Add_Txt_Activity styler = openStyler();
        TextView txt = (TextView) styler.findViewById(R.id.txt);
        assertEquals(CardActivity.textList.get(0), txt.getText().toString());
        // The category getters match the seeded, capitalised categories.
        assertEquals(19, new Database(editor).getFunny().getCount());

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
        assertEquals(1, CardActivity.viewsList.size());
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

    /** A FingerView built in code, wrap-content on the card: a 200dp image centred on it, 50dp handles. */
    @Test
    public void fingerViewBuiltInCodeTakesDefaultSizesCentred() {
        FrameLayout card = (FrameLayout) editor.findViewById(R.id.canvas);
        FingerView item = new FingerView(editor);
        card.addView(item, new FrameLayout.LayoutParams(-2, -2));
        idle();
        float dp = editor.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams image = (FrameLayout.LayoutParams) item.mView.getLayoutParams();
        assertEquals(Math.round(200 * dp), image.width);
        assertEquals(card.getWidth() / 2 - image.width / 2, image.leftMargin);
        assertEquals(card.getHeight() / 2 - image.height / 2, image.topMargin);
        assertEquals(Math.round(50 * dp), item.mPushView.getLayoutParams().width);
    }

    /** The new-text dialog: empty input -> the Please toast and the text kept; a word sets it. */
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

    /** The editor's sticker button -> Sticker_Activity, cell pos picked; returns the placed item. */
    FingerView placeSticker(int pos) {
        editor.findViewById(R.id.btn_sticker).performClick();
        Intent toStickers = shadowOf(editor).getNextStartedActivity();
        Sticker_Activity stickers = Robolectric.buildActivity(Sticker_Activity.class, toStickers).setup().get();
        click((GridView) stickers.findViewById(R.id.gridView1), pos);
        shadowOf(editor).receiveResult(toStickers, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        idle();
        FingerView item = CardActivity.viewsList.get(CardActivity.viewsList.size() - 1);
        assertOnCard(editor, item, Sticker_Activity.bmp);
        return item;
    }

    /**
     * Through the editor's window: a drag on the image moves it with its handles shown, a drag from
     * the centre of the resize handle grows it, still shown, the delete handle hides it.
     */
    void dragResizeDelete(FingerView item) {
        Rect before = onScreen(item.mView);
        finger(item.mView, -30, 20);
        Rect after = onScreen(item.mView);
        assertEquals(before.left - 30, after.left);
        assertEquals(before.top + 20, after.top);
        assertTrue(item.mPushView.isShown() && item.mPushDelete.isShown() && item.mPushEdit.isShown());

        int width = item.mView.getWidth(), height = item.mView.getHeight();
        Rect push = onScreen(item.mPushView);
        finger(item.mPushView, 20, 15);
        assertTrue(item.isShown());
        assertEquals(width + 20, item.mView.getWidth());
        assertEquals(height + 15, item.mView.getHeight());
        assertEquals(push.left + 20, onScreen(item.mPushView).left);
        assertEquals(after.left + width + 20, onScreen(item.mPushDelete).centerX());

        finger(item.mPushDelete, 0, 0);
        assertEquals(View.INVISIBLE, item.getVisibility());
    }

    /** A sticker, a quote and a one-line text are each dragged, resized and deleted on screen. */
    @Test
    public void stickerAndQuoteAreMovedResizedAndDeleted() {
        FingerView sticker = placeSticker(1);
        assertEquals(1, CardActivity.viewsList.size());
        dragResizeDelete(sticker);
        dragResizeDelete(done(openStyler()));
        Add_Txt_Activity styler = openStyler();
        changeText(styler, "Ira");
        dragResizeDelete(done(styler));
        assertTrue(shadowOf(editor).getNextStartedActivity() == null);
    }

    /** A long quote first shows at its size in the styler, whole on the card, handles too. */
    @Test
    public void longQuoteShowsWholeOnCard() {
        Add_Txt_Activity styler = openStyler();
        TextView txt = (TextView) styler.findViewById(R.id.txt);
        assertTrue(txt.getLineCount() > 1);
        FingerView item = done(styler);
        assertEquals(txt.getWidth(), item.mView.getWidth(), 1); // FingerView's sizes are even
        assertEquals(txt.getHeight(), item.mView.getHeight(), 1);
        Rect card = onScreen(editor.findViewById(R.id.canvas));
        for (View view : new View[]{item.mView, item.mPushView, item.mPushDelete, item.mPushEdit}) {
            assertTrue(onScreen(view) + " in " + card, card.contains(onScreen(view)));
        }
    }

    /** A sticker's edit handle, with no text placed and with one, ends nothing and opens nothing. */
    @Test
    public void stickerEditHandleLeavesCardAsItIs() {
        FingerView first = placeSticker(0);
        finger(first.mPushEdit, 0, 0);
        FingerView quote = done(openStyler());
        FingerView second = placeSticker(2);
        finger(second.mPushEdit, 0, 0);
        for (FingerView sticker : new FingerView[]{first, second}) {
            assertEquals(View.VISIBLE, sticker.getVisibility());
        }
        assertTrue(shadowOf(editor).getNextStartedActivity() == null);
        assertEquals(3, CardActivity.viewsList.size());

        // Once the stickers are deleted, a touch where their edit handles stood drags the quote below.
        finger(second.mPushDelete, 0, 0);
        finger(first.mPushDelete, 0, 0);
        int left = onScreen(quote.mView).left;
        finger(first.mPushEdit, 10, 0);
        assertEquals(left + 10, onScreen(quote.mView).left);
    }

    /** The edit handle, touched on screen, reopens the styler with that item's text. */
    @Test
    public void editHandleReopensStylerWithItsText() {
        Add_Txt_Activity styler = openStyler();
        changeText(styler, "Hello");
        FingerView item = done(styler);
        assertEquals("Hello", CardActivity.textList.get((Integer) item.getTag()));
        assertEquals(0, CardActivity.selectedPos); // the quote itself sits at 0

        finger(item.mPushEdit, 0, 0);

        assertEquals(View.INVISIBLE, item.getVisibility());
        Intent reopened = shadowOf(editor).getNextStartedActivity();
        assertEquals(Add_Txt_Activity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("Hello", reopened.getStringExtra("Text"));
    }
}
