package com.quavalio.invitation.card;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.quavalio.invitation.card.Util.ClsCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import standin.WebServiceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would, in Robolectric, with the web-service stand-in on
 * 127.0.0.1; allows the permission prompt and writes what the screen shows to target/start.png.
 * Left out of the default test run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back for the URL.
        WebServiceStandIn service = WebServiceStandIn.start(0);
        ClsCommon.WEB_SERVICE_URL = "http://127.0.0.1:" + service.getPort() + "/";
        try {
            android.app.Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class comes from the launch intent, so the test follows the manifest; asSubclass
            // throws if that class is not an Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

            // The shadow only records requestPermissions calls, so the test grants them itself and
            // delivers the result by hand with every entry granted.
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Advances the main looper clock four seconds to run delayed messages. It then sleeps
            // so background threads can finish, and idles again to run what they posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();

            View root = activity.getWindow().getDecorView();
            // createBitmap throws if the decor view has zero width or height, as it would if never
            // laid out.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // The relative path resolves against the working directory; FileOutputStream fails if
            // target does not exist there.
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("The screen is in " + png.getAbsolutePath());
        } finally {
            // Runs even when a step throws, so the server's port is freed.
            service.stop();
        }
    }
}
