/*
 * Opens every activity declared in the app's manifest for a signed-in user and checks that each
 * one builds a window with a content view. All screens get the same intent extras, so screens that
 * read them find values, and failures are collected rather than stopping at the first.
 */
package com.bridezo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest opens (layout inflated, views found) for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        TestSupport.newProcess();
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        TestSupport.signedInUser();
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.bridezo.android", PackageManager.GET_ACTIVITIES).activities;
        // Collecting failures keeps one broken screen from hiding the others.
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // A single set of extras covers the keys the screens read; a screen ignores the ones
            // it does not use.
            Intent intent = new Intent().setClassName("com.bridezo.android", info.name)
                    .putExtra("userID", "u2").putExtra("userName", "Anna")
                    .putExtra("whichSetting", "s").putExtra("whichTitle", "Hair").putExtra("whichMe", 0)
                    .putStringArrayListExtra("titleArray", new ArrayList<>(List.of("Black", "Brown")))
                    .putStringArrayListExtra("safeArray", new ArrayList<>(List.of("1", "2")));
            // Catching Throwable records crashes during startup and failed assertions alike, each
            // with the class name.
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.name);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                TestSupport.idle();
                assertTrue(info.name, activity.getWindow().getDecorView().findViewById(android.R.id.content) != null);
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        // The message lists every failure, one per line, and is shown only when the list is not
        // empty.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
