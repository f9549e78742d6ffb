/*
 * Drives the card-saving flow end to end under Robolectric. An editor CardActivity picks the first
 * bundled card, and its save button opens ViewActivity. ViewActivity's save writes a JPEG into a
 * folder named after the app on external storage and starts the my_creation gallery, whose cells
 * open Preview for sharing or deleting. Static helpers chain these steps, each building the next
 * activity from the intent the previous one started, so all tests but one begin from
 * viewFromEditor. Background work is awaited by polling, and two tests put a plain file where a
 * folder should be to reach the failure branches.
 */
package com.quavalio.invitation.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SaveAndGalleryTest {

    /**
     * Resolves a string resource through the Robolectric application, so assertions compare
     * against the same text the app shows.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The folder that save writes into and the gallery lists: a directory named by the app_name
     * string at the top of external storage.
     */
    static File saveDir() {
        return new File(Environment.getExternalStorageDirectory(), str(R.string.app_name));
    }

    /** Lets AsyncTasks finish on their threads and their results reach the main looper. */
    static void waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Checks the condition before each 10 ms sleep, for at most 500 rounds (about five
        // seconds). Idling the main looper after each sleep runs whatever background threads
        // posted, and the final check fails the test if time ran out.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("background work did not finish", done.call());
    }

    static Intent waitForStart(final Activity activity) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it;
        // getNextStartedActivity then removes it, so the next call sees only later starts.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A card picked in the editor's CardList, then the editor's save button: ViewActivity. */
    static ViewActivity viewFromEditor() {
        // setup runs onCreate through onResume, and by then the editor has already asked for
        // CardList, which the next assertion checks.
        CardActivity editor = Robolectric.buildActivity(CardActivity.class).setup().get();
        Intent cardList = shadowOf(editor).getNextStartedActivity();
        assertEquals(CardList.class.getName(), cardList.getComponent().getClassName());
        // Feeds CardList's answer back as if the user chose the first bundled card (fromAsset
        // true, position 0).
        shadowOf(editor).receiveResult(cardList, Activity.RESULT_OK,
                new Intent().putExtra("fromAsset", true).putExtra("position", 0));
        // Runs the main-thread work the result queued before the save button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_save_card).performClick();
        Intent view = shadowOf(editor).getNextStartedActivity();
        assertEquals(ViewActivity.class.getName(), view.getComponent().getClassName());
        // The save click must leave a picture in the static CardActivity.selectedImage before
        // ViewActivity is built.
        assertNotNull(CardActivity.selectedImage);
        return Robolectric.buildActivity(ViewActivity.class, view).setup().get();
    }

    /** Save: the file, the shave toast and the my_creation intent it starts. */
    static Intent save(ViewActivity view) throws Exception {
        // The click returns before the file is written, so the test waits for the gallery start
        // instead of reading the folder at once.
        view.findViewById(R.id.btn_save).performClick();
        Intent next = waitForStart(view);
        assertEquals(my_creation.class.getName(), next.getComponent().getClassName());
        // ShadowToast keeps only the latest toast, so the shave text must be the last one shown.
        assertEquals(str(R.string.shave), ShadowToast.getTextOfLatestToast());
        return next;
    }

    static GridView gallery(Intent intent) throws Exception {
        // The gallery is started with the intent that save produced; its adapter is attached later
        // by background work, hence the wait.
        my_creation gallery = Robolectric.buildActivity(my_creation.class, intent).setup().get();
        final GridView grid = (GridView) gallery.findViewById(R.id.lvImageList);
        waitUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    static String[] listed(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        // Copies the adapter's items, which are file path strings, in adapter order; the cast
        // fails if an item is not a String.
        String[] paths = new String[adapter.getCount()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = (String) adapter.getItem(i);
        }
        return paths;
    }

    /** Two saves list newest first; a tap opens Preview with that image. */
    @Test
    public void savedCardsAreListedNewestFirstAndOpenInPreview() throws Exception {
        ViewActivity view = viewFromEditor();
        save(view);
        String[] first = saveDir().list();
        assertEquals(1, first.length);
        assertTrue(first[0], first[0].matches("Image\\d{8}_\\d{2}_\\d{2}_\\d{2}\\.jpg"));
        // Cuts the stamp out of the name: five characters of Image, then seventeen of
        // yyyyMMdd_HH_mm_ss, so characters 5 to 21. The stamp must lie within a minute of now.
        long stamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").parse(first[0].substring(5, 22)).getTime();
        assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 60000);
        // The first save is made one day older, so the second one is the newer.
        File older = new File(saveDir(), "Image" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss")
                .format(stamp - 86400000L) + ".jpg");
        // 86400000 ms is 24 hours. renameTo reports failure only by returning false, so the
        // assertion stops the test if the rename did not happen.
        assertTrue(new File(saveDir(), first[0]).renameTo(older));

        // Saves again from the same ViewActivity, then opens the gallery with the intent that this
        // save started.
        GridView grid = gallery(save(view));
        File[] both = saveDir().listFiles();
        assertEquals(2, both.length);
        // listFiles has no set order, so the new file is whichever one is not the renamed one.
        File newest = both[0].equals(older) ? both[1] : both[0];
        assertTrue(newest.length() > 0);
        // The adapter must hold full paths, with the newer save first.
        assertEquals(Arrays.asList(newest.getPath(), older.getPath()), Arrays.asList(listed(grid)));

        // The first cell holds the newest entry. The grid's context is the my_creation activity,
        // whose started intents are read next.
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals(newest.getPath(), preview.getStringExtra("ImagePath"));
    }

    /** A JPEG written to shared_photo.jpg goes out through the chooser as ACTION_SEND. */
    @Test
    public void shareInViewSendsTheJpegThroughTheChooser() throws Exception {
        ViewActivity view = viewFromEditor();
        view.findViewById(R.id.btnShare1).performClick();
        // The photo is written off the main thread, so the test waits for the chooser to start.
        Intent chooser = waitForStart(view);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + str(R.string.app_name) + "/shared_photo.jpg");
        // The stream extra must be the file: URI of shared_photo.jpg, and that file must be
        // non-empty.
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.length() > 0);
    }

    /** Share with a file where its folder should be: the sdcard toast, no chooser. */
    @Test
    public void shareInViewThatCannotWriteShowsSdcardToast() throws Exception {
        ViewActivity view = viewFromEditor();
        // A plain file at the folder's path keeps the folder from being made, so writing
        // shared_photo.jpg fails. The parent is made first because createNewFile needs it.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + str(R.string.app_name));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        view.findViewById(R.id.btnShare1).performClick();
        // The toast comes from background work, so the test polls for its text and then checks
        // that no chooser was started.
        waitUntil(() -> str(R.string.sdcard).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(view).getNextStartedActivity());
    }

    /** A file where the saved-cards folder should be: the gallery opens empty. */
    @Test
    public void galleryWhoseFolderCannotBeListedIsEmpty() throws Exception {
        // A plain file at the save folder's path makes File.list on it return null; the gallery
        // must then show zero items, not fail. The intent is empty because no save came before.
        saveDir().getParentFile().mkdirs();
        assertTrue(saveDir().createNewFile());
        assertEquals(0, gallery(new Intent()).getAdapter().getCount());
    }

    /**
     * Runs the whole chain (editor, ViewActivity, save, gallery), then taps the first cell and
     * builds Preview from the intent it started, so ImagePath names the file just saved.
     */
    static Preview previewOfSaved() throws Exception {
        GridView grid = gallery(save(viewFromEditor()));
        grid.getChildAt(0).performClick();
        Intent intent = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(Preview.class, intent).setup().get();
    }

    /** Preview sends the saved file itself. */
    @Test
    public void shareInPreviewSendsTheFile() throws Exception {
        Preview preview = previewOfSaved();
        preview.findViewById(R.id.btnShare1).performClick();
        // No wait here: the chooser must already be started when the click returns.
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream must point at the exact path Preview was opened with.
        assertEquals(Uri.fromFile(new File(preview.getIntent().getStringExtra("ImagePath"))),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** NO keeps the file; YES removes it, toasts and my_creation no longer lists it. */
    @Test
    public void deleteAsksThenYesRemovesAndNoKeeps() throws Exception {
        Preview preview = previewOfSaved();
        File image = new File(preview.getIntent().getStringExtra("ImagePath"));

        preview.findViewById(R.id.btnDelete).performClick();
        // Robolectric keeps the most recently shown dialog, which here is the confirm dialog the
        // click opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.Are), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the dismissal and any posted work before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(image.exists());
        assertFalse(dialog.isShowing());

        preview.findViewById(R.id.btnDelete).performClick();
        // The second click opens a fresh dialog, so the latest one is fetched again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        // After YES the Preview finishes, shows the Successfully toast and starts my_creation,
        // whose new listing must not hold the deleted path.
        assertTrue(preview.isFinishing());
        assertEquals(str(R.string.Successfully), ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(my_creation.class.getName(), next.getComponent().getClassName());
        assertFalse(Arrays.asList(listed(gallery(next))).contains(image.getPath()));
    }
}
