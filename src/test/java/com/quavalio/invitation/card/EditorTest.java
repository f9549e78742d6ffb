/*
 * Robolectric tests that drive CardActivity as a user would and check what its canvas shows. Each
 * test starts from a freshly set-up editor whose onCreate has already asked CardList for a card.
 * The pickers are built by hand from the intents the editor started, and their results are handed
 * back through receiveResult into onActivityResult. pickInTabs does this for Tab_Activity's two
 * tabs; the other tests tap views and read the canvas's children, which are the card image first
 * and then the frame's slots in the order showCard adds them.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.quavalio.custom.textview.CustomText;
import com.quavalio.custom.textview.CustomTextView;
import com.quavalio.custom.textview.Dimention_frame;
import com.quavalio.custom.textview.HNYTextModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: the editor, its card and frame picks, the frame's slots, and back from Qoutes. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    ActivityController<CardActivity> controller;
    CardActivity editor;
    IntentForResult cardList;

    @Before
    public void openEditor() {
        controller = Robolectric.buildActivity(CardActivity.class).setup();
        editor = controller.get();
        // Runs everything queued on the main looper, so work the editor posted is done before the
        // test goes on.
        idle();
        // Takes the CardList start made by onCreate off the queue, so later reads see only what
        // each test starts.
        cardList = shadowOf(editor).getNextStartedActivityForResult();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // The events go straight to the view, not through CardActivity.dispatchTouchEvent, and
        // share one down time so they form a single tap at (5,5) inside it.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    ViewGroup canvas() {
        return (ViewGroup) editor.findViewById(R.id.canvas);
    }

    /**
     * Opens Tab_Activity from the editor and taps cell pos of a tab, then hands its result back.
     * Robolectric's TabHost does not start the tab's activity, so it is built from the tab's Intent
     * and embedded by hand; its finish() ends Tab_Activity, as Android's finishFromChild does.
     */
    void pickInTabs(int tab, int pos) {
        editor.findViewById(R.id.btn_frames).performClick();
        // This intent is the key receiveResult uses to match the result to its request, so it is
        // handed back with the result.
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Tab_Activity.class.getName(), started.intent.getComponent().getClassName());
        Tab_Activity tabs = Robolectric.buildActivity(Tab_Activity.class, started.intent).setup().get();
        TabHost host = (TabHost) tabs.findViewById(android.R.id.tabhost);
        host.setCurrentTab(tab);
        Intent content = shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
        Class<? extends Activity> type = tab == 0 ? TabActivity_1.class : TabActivity_2.class;
        assertEquals(type.getName(), content.getComponent().getClassName());
        Activity child = Robolectric.buildActivity(type, content).setup().get();
        shadowOf(child).setParent(tabs);
        idle();
        GridView grid = (GridView) child.findViewById(tab == 0 ? R.id.Grid : R.id.PipGrid);
        // A GridView only has child views for visible cells, so the cell is scrolled into view
        // first; getChildAt then needs its index among the visible ones, so pos 12 with 10 as the
        // first visible cell is child 2.
        grid.setSelection(pos); // scrolled to it
        idle();
        grid.getChildAt(pos - grid.getFirstVisiblePosition()).performClick();
        assertTrue(child.isFinishing());
        tabs.finishFromChild(child);
        // Passes Tab_Activity's result code and intent to the editor's onActivityResult for this
        // request, as the platform would after it finished.
        shadowOf(editor).receiveResult(started.intent, shadowOf(tabs).getResultCode(), shadowOf(tabs).getResultIntent());
        idle();
    }

    /** A card picked in the Cards tab shows, and a card has no text slots. */
    @Test
    public void cardFromCardsTabShows() {
        pickInTabs(0, 1);
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_card)).getDrawable());
        // Only iv_card is on the canvas, because showCard adds slots only for a bundled frame.
        assertEquals(1, canvas().getChildCount());
    }

    /** A card picked in CardList shows. */
    @Test
    public void cardFromCardListShows() {
        assertEquals(CardList.class.getName(), cardList.intent.getComponent().getClassName());
        CardList list = Robolectric.buildActivity(CardList.class, cardList.intent).setup().get();
        idle();
        ((GridView) list.findViewById(R.id.Grid)).getChildAt(2).performClick();
        assertTrue(list.isFinishing());
        // The list's result reaches the editor for the request that onCreate made.
        shadowOf(editor).receiveResult(cardList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_card)).getDrawable());
    }

    /** The red of the card the editor shows, at its centre. */
    int shownRed() {
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_card)).getDrawable()).getBitmap();
        // JPEG shifts colours a little, so callers test the red channel against loose bounds
        // rather than exact values.
        return Color.red(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    /** A downloaded card (files/magazine, from both pickers) and frame (files/photo_frames) show their thumb.jpg. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedCardAndFrameShowTheirThumb() throws Exception {
        // Native graphics mode lets the JPEG files be written, decoded and read back as real
        // pixels; each folder gets its own colour, red for the card and blue for the frame.
        for (String folder : new String[]{"magazine", "photo_frames"}) {
            File dir = new File(editor.getFilesDir(), folder + "/mine");
            assertTrue(dir.mkdirs());
            Bitmap thumb = Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888);
            thumb.eraseColor(folder.equals("magazine") ? Color.RED : Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(new File(dir, "thumb.jpg"))) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        }
        // The downloaded card is expected in the cell just after the bundled ones, so its index is
        // the asset count.
        int cards = editor.getAssets().list("Magazine_thumb").length;
        CardList list = Robolectric.buildActivity(CardList.class, cardList.intent).setup().get();
        idle();
        ((GridView) list.findViewById(R.id.Grid)).getChildAt(cards).performClick();
        shadowOf(editor).receiveResult(cardList.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        assertTrue(shownRed() > 200);
        pickInTabs(1, editor.getAssets().list("frame").length);
        assertTrue(shownRed() < 50);
        // Going back to the card after the frame shows that each pick replaces the image.
        pickInTabs(0, cards);
        assertTrue(shownRed() > 200);
    }

    /** Frame 3 from the Frames tab shows with its four slots at its places, colour and font. */
    @Test
    public void frame3PlacesItsSlots() {
        pickInTabs(1, 2);
        assertNotNull(((ImageView) editor.findViewById(R.id.iv_card)).getDrawable());
        // Constructed first, as showCard does, before the static models are read.
        new Dimention_frame();
        HNYTextModel m = Dimention_frame.models.get(2);
        ViewGroup canvas = canvas();
        // The card image, then the four slots in the order showCard adds them: date, time and two
        // names.
        assertEquals(5, canvas.getChildCount());
        assertTrue(canvas.getChildAt(1) instanceof CustomTextView && canvas.getChildAt(2) instanceof CustomTextView);
        assertTrue(canvas.getChildAt(3) instanceof CustomText && canvas.getChildAt(4) instanceof CustomText);
        String[] texts = {" Date", Utils.name, Utils.name, "Name"};
        int[] xs = {m.x1, m.x2, m.x3, m.x4};
        int[] ys = {m.y1, m.y2, m.y3, m.y4};
        String[] colors = {m.color1, m.color2, m.color3, m.color4};
        for (int i = 0; i < 4; i++) {
            TextView slot = (TextView) canvas.getChildAt(i + 1);
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) slot.getLayoutParams();
            assertEquals(texts[i], slot.getText().toString());
            // This uses the same scaling as addSlot: on a canvas 360 pixels wide, x = 100 gives
            // 100 * 0.5 = 50.
            assertEquals((int) (xs[i] * (canvas.getWidth() / 720f)), p.leftMargin);
            assertEquals((int) (ys[i] * (canvas.getHeight() / 1280f)), p.topMargin);
            // Zero margins would mean the canvas had no size yet when the slots were placed.
            assertTrue(p.leftMargin > 0 && p.topMargin > 0);
            assertEquals(Color.parseColor(colors[i]), slot.getCurrentTextColor());
            assertNotNull(slot.getTypeface());
            // The slot's font was applied rather than left at the default.
            assertNotSame(Typeface.DEFAULT, slot.getTypeface());
        }
    }

    /** A tap on the date slot and on the time slot opens their pickers, which set them. */
    @Test
    public void dateAndTimePickersSetTheirSlots() {
        pickInTabs(1, 2);
        TextView date = (TextView) canvas().getChildAt(1);
        TextView time = (TextView) canvas().getChildAt(2);
        // The slot's own touch handling opens the picker, and the test finds it as the latest
        // dialog.
        tap(date);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months start at 0, so 4 is May; the expected texts assume an English default locale.
        datePicker.getDatePicker().updateDate(2027, 4, 14);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("14 May 2027", date.getText().toString());
        tap(time);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(21, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // 21:30 in the 12-hour hh:mm a pattern.
        assertEquals("09:30 PM", time.getText().toString());
        // Setting the time leaves the date slot as it was.
        assertEquals("14 May 2027", date.getText().toString());
    }

    /** A tap on a name slot opens popup_addtext; Done sets the typed name, empty input keeps it. */
    @Test
    public void nameSlotPopupSetsName() {
        pickInTabs(1, 2);
        TextView name = (TextView) canvas().getChildAt(3);
        // The second pass types nothing, so the same assertion checks that the name typed first is
        // kept.
        for (String typed : new String[]{"Asha", ""}) {
            tap(name);
            // The popup is a static field on CustomText, shared by every name slot.
            assertTrue(CustomText.popupEditText.isShowing());
            View popup = CustomText.popupEditText.getContentView();
            ((EditText) popup.findViewById(R.id.ed_text)).setText(typed);
            popup.findViewById(R.id.btndone).performClick();
            idle();
            assertFalse(CustomText.popupEditText.isShowing());
            assertEquals("Asha", name.getText().toString());
        }
    }

    /** Back from Qoutes without a pick goes through the interstitial to the same editor, frame kept. */
    @Test
    public void backFromQuotesKeepsFrame() throws Exception {
        pickInTabs(1, 2);
        // Kept to check by identity that the card is not loaded again.
        Object shown = ((ImageView) editor.findViewById(R.id.iv_card)).getDrawable();
        editor.findViewById(R.id.btn_text).performClick();
        IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        Qoutes quotes = Robolectric.buildActivity(Qoutes.class, started.intent).setup().get();
        quotes.onBackPressed();
        idle();
        assertTrue(quotes.isFinishing());
        Intent back = shadowOf(quotes).getNextStartedActivity();
        assertEquals(CardActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // CLEAR_TOP reaches the running editor (not a new one) only because it is singleTop.
        ActivityInfo info = editor.getPackageManager().getActivityInfo(new ComponentName(editor, CardActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, info.launchMode);
        // Whatever result Qoutes set reaches onActivityResult; only RESULT_OK would open the
        // styler, so the canvas is left alone.
        shadowOf(editor).receiveResult(started.intent, shadowOf(quotes).getResultCode(), shadowOf(quotes).getResultIntent());
        // Delivers the back intent to the running editor without recreating it, so onCreate does
        // not clear the lists or open CardList again.
        controller.newIntent(back);
        idle();
        assertSame(shown, ((ImageView) editor.findViewById(R.id.iv_card)).getDrawable());
        // The card image and the four slots are unchanged.
        assertEquals(5, canvas().getChildCount());
        assertEquals(" Date", ((TextView) canvas().getChildAt(1)).getText().toString());
        assertFalse(editor.isFinishing());
    }
}
