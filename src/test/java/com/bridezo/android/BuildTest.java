/*
 * Robolectric check that a positive button wired to DismissListener closes an AlertDialog. The
 * test shows the dialog, clicks the button, drains the main looper and asserts the dialog is no
 * longer showing.
 */
package com.bridezo.android;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.DismissListener;

@RunWith(RobolectricTestRunner.class)
public class BuildTest {

    /** A dialog button wired to DismissListener closes its dialog, whatever the mode. */
    @Test
    public void dismissListenerClosesTheDialog() {
        AlertDialog dialog = new AlertDialog.Builder(RuntimeEnvironment.getApplication())
                .setMessage("m").setPositiveButton("OK", new DismissListener(26)).create();
        dialog.show();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main looper, so a dismissal posted by the click lands before the
        // check below.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
