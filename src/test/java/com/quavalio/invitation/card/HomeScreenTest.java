/*
 * Robolectric tests of the home screen, MainActivity, run against a local HTTP server from
 * WebServiceStandIn. Before each test, setUp writes that server's address into
 * ClsCommon.WEB_SERVICE_URL. Helpers launch the activity and answer its permission request like a
 * user, pump the main looper, poll until background work shows on the server or in the log, and
 * run services the activity started. Tests cover device registration, the buttons, the more-apps
 * sheet online and offline, notification launches, banner ad ids and analytics, denied permissions
 * and the back-press rate dialog.
 */
package com.quavalio.invitation.card;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quavalio.invitation.card.Util.AdverticementAPICallingService;
import com.quavalio.invitation.card.Util.ClsCommon;
import com.quavalio.invitation.card.Util.MyService;
import com.quavalio.invitation.card.Util.SharePrefrClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.WebServiceStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The three permissions answered in launch; every result gets the same value, so only their
     * count must match what is passed back.
     */
    static final String[] PERMS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    WebServiceStandIn standIn;
    String url;
    Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back by getPort to build the base URL with
        // its trailing slash.
        standIn = WebServiceStandIn.start(0);
        url = "http://127.0.0.1:" + standIn.getPort() + "/";
        ClsCommon.WEB_SERVICE_URL = url;
        // Logged analytics events survive between tests, so clearing them here lets the banner
        // test expect exactly one.
        FirebaseAnalytics.getLoggedEvents().clear();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper each
     * pass so results posted from background threads are delivered; the last check fails the test
     * if the condition never held.
     */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue("background work did not finish", done.call());
    }

    /** The stand-in counts a call before it answers: let the caller read the answer (logged under tag). */
    static void waitForAnswer(final String tag) throws Exception {
        waitUntil(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
    }

    /** Launches MainActivity and answers its permission request, if it asks, like a user. */
    MainActivity launch(Intent intent, boolean grant) {
        // setup runs create, start and resume, so any permission request has already been made
        // when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        if (shadowOf(activity).getLastRequestedPermission() != null) {
            assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
            int[] results = new int[PERMS.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            // Granting in the shadow application too makes later permission checks by the activity
            // agree with the results handed back.
            if (grant)
                shadowOf(app).grantPermissions(PERMS);
            activity.onRequestPermissionsResult(101, PERMS, results);
        }
        idle();
        return activity;
    }

    MainActivity launch() {
        return launch(new Intent(app, MainActivity.class), true);
    }

    /** The next started service of that class, run for real. */
    Intent runService(Class<? extends Service> service) {
        Intent i;
        // Started services are consumed in order; intents for other service classes are dropped on
        // the way.
        while ((i = shadowOf(app).getNextStartedService()) != null)
            if (i.getComponent().getClassName().equals(service.getName())) {
                // Flags 0 and start id 1, as for a first start.
                Robolectric.buildService(service, i).create().startCommand(0, 1);
                return i;
            }
        fail(service.getName() + " was not started");
        return null;
    }

    static Uri nextStarted(MainActivity activity) {
        // Consumes the next queued activity intent, so each call reads a different one; it throws
        // if none was started.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    static RecyclerView pressMoreApps(MainActivity activity) {
        activity.findViewById(R.id.btn_more).performClick();
        idle();
        // The sheet is taken as the latest dialog, so a dialog opened after it would be returned
        // instead.
        return (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvAppNavigations);
    }

    @Test
    public void launchWithPermissionRegistersDeviceWithBroadcastToken() throws Exception {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_more).getVisibility());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("tokenReceiver").putExtra("token", "tok-1"));
        // Registration is expected to wait three seconds: at 2900 ms the server has no device, and
        // after 100 ms more the broadcast token arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(standIn.getDeviceIds().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        waitUntil(() -> standIn.getDeviceIds().contains("tok-1"));
        waitForAnswer("1");
    }

    @Test
    public void startOpensEditorAndMyCreationsOpensGallery() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(CardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_card).performClick();
        assertEquals(my_creation.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsListsAppsTapOpensStoreAndIsCountedSecondPressReusesList() throws Exception {
        MainActivity activity = launch();
        final RecyclerView list = pressMoreApps(activity);
        // The adapter is only set once the fetch returns on another thread.
        waitUntil(() -> list.getAdapter() != null);
        // Without measure and layout the RecyclerView creates no child views, so the rows could
        // not be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getChildCount());
        String[] names = new String[3];
        for (int i = 0; i < 3; i++)
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.grid_text)).getText().toString();
        assertEquals(Arrays.asList("Flowers", "Birthday Frames", "Quotes"), Arrays.asList(names));

        list.getChildAt(0).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.flowers"), nextStarted(activity));
        // The tap is reported through MyService with app id 201 and an empty type, then counted by
        // the server.
        Intent report = runService(MyService.class);
        assertEquals("201", report.getStringExtra("KEY1"));
        assertEquals("", report.getStringExtra("type"));
        waitUntil(() -> standIn.getTapCount("201") == 1);
        waitForAnswer("MyService");

        // A second press must not ask the web service again: it now answers only errors.
        ClsCommon.WEB_SERVICE_URL = url + "unknown/";
        RecyclerView again = pressMoreApps(activity);
        // An adapter with three items after the URL broke shows the first press's list was reused.
        assertNotNull(again.getAdapter());
        assertEquals(3, again.getAdapter().getItemCount());
    }

    @Test
    public void moreAppsOfflineClosesSheetAndErrorAnswerShowsMsgToast() throws Exception {
        MainActivity activity = launch();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the sheet is expected to close at once instead of fetching.
        shadowOf(cm).setActiveNetworkInfo(null);
        pressMoreApps(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The unknown path makes the server answer with an error, which should end in the msg
        // toast and no adapter.
        ClsCommon.WEB_SERVICE_URL = url + "unknown/";
        final RecyclerView list = pressMoreApps(activity);
        final String msg = activity.getString(R.string.msg);
        waitUntil(() -> msg.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.getAdapter());
    }

    @Test
    public void notificationLaunchOpensStorePageOrUrlAndIsCounted() throws Exception {
        // A Play Store https link with an extra hl parameter is expected to open as a market URI
        // holding only the package id.
        Intent fromNotification = new Intent(app, MainActivity.class).putExtra("From", "NotiticationPage")
                .putExtra("NotificationJSONObject", "{\"AppURL\":\"https://play.google.com/store/apps/details?id=com.example.x&hl=en\",\"NotificationID\":\"77\"}");
        MainActivity activity = launch(fromNotification, true);
        assertEquals(Uri.parse("market://details?id=com.example.x"), nextStarted(activity));
        Intent report = runService(MyService.class);
        assertEquals("Notification", report.getStringExtra("type"));
        waitUntil(() -> standIn.getNotificationCount("77") == 1);
        waitForAnswer("MyService");

        // putExtra replaces the JSON on the same intent; a link outside the store is expected to
        // open unchanged.
        fromNotification.putExtra("NotificationJSONObject", "{\"AppURL\":\"https://example.com/page\",\"NotificationID\":\"78\"}");
        activity = launch(fromNotification, true);
        assertEquals(Uri.parse("https://example.com/page"), nextStarted(activity));
    }

    @Test
    public void bannerUsesStoredAdIdsAndItsTapIsLogged() throws Exception {
        MainActivity first = launch();
        AdView banner = (AdView) ((ViewGroup) first.findViewById(R.id.adViewBanner)).getChildAt(0);
        // Before any ids are stored, the banner uses the built-in ClsCommon id.
        assertEquals(ClsCommon.ADV_BANNER_ID, banner.getAdUnitId());

        // The ad service fetches ids from the server and stores them where isContains finds them.
        runService(AdverticementAPICallingService.class);
        final SharePrefrClass prefs = new SharePrefrClass(app);
        waitUntil(() -> prefs.isContains());

        // A fresh launch reads the stored banner id.
        banner = (AdView) ((ViewGroup) launch().findViewById(R.id.adViewBanner)).getChildAt(0);
        assertEquals("ca-app-pub-1111111111111111/3333333333", banner.getAdUnitId());
        banner.performClick();
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getLoggedEvents();
        assertEquals(1, events.size());
        assertEquals(FirebaseAnalytics.Event.ADD_TO_CART, events.get(0).first);
        assertEquals(app.getString(R.string.app_name) + " Banner",
                events.get(0).second.getString(FirebaseAnalytics.Param.ITEM_NAME));
    }

    @Test
    public void deniedPermissionShowsToastAndWiresNothing() {
        MainActivity activity = launch(new Intent(app, MainActivity.class), false);
        assertEquals(activity.getString(R.string.Permission), ShadowToast.getTextOfLatestToast());
        // performClick returns false when no click listener is set, so a denied launch leaves the
        // buttons unwired.
        assertFalse(activity.findViewById(R.id.btn_start).performClick());
        assertFalse(activity.findViewById(R.id.btn_more).performClick());
    }

    static AlertDialog pressBack(MainActivity activity) {
        activity.onBackPressed();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backShowsRateDialogLaterFinishesRateOpensStorePage() {
        MainActivity activity = launch();
        AlertDialog dialog = pressBack(activity);
        assertTrue(dialog.isShowing());
        // The negative choice, rate later, finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        Uri store = Uri.parse("market://details?id=" + app.getPackageName());
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.android.vending";
        market.activityInfo.name = "Store";
        // With checkActivities(true), starting an intent no activity matches fails, so the market
        // URI needs a resolver registered first.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), market);
        shadowOf(app).checkActivities(true);
        activity = launch();
        pressBack(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(store, nextStarted(activity));
    }
}
