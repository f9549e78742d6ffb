/*
 * Inflates each file in the module's res/layout folder with the app theme and checks each gives a
 * view.
 */
package com.quavalio.invitation.card;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout of the app inflates with the app's theme. */
    @Test
    public void everyLayoutInflates() {
        Application app = RuntimeEnvironment.getApplication();
        ContextThemeWrapper context = new ContextThemeWrapper(app, R.style.AppTheme);
        // The path is relative to the working directory, so the test must run from the module
        // root; more than 20 files guards against reading an empty or wrong folder.
        String[] layouts = new File("src/main/res/layout").list();
        assertTrue(layouts.length > 20);
        for (String file : layouts) {
            // The file name without .xml is looked up as a layout resource id.
            int id = app.getResources().getIdentifier(file.replace(".xml", ""), "layout", app.getPackageName());
            assertNotNull(file, LayoutInflater.from(context).inflate(id, new FrameLayout(context), false));
        }
    }
}
