/*
 * Robolectric tests that launching the app shows the confirmation sheet attached to its activity,
 * and that a sheet detached from one activity cannot be added to a second activity.
 */
package com.lanvedor.calling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvedor.calling.callconfirmationsheet.ui.AdhocCallConfirmationSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ContextLookup;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheSheet() {
        Activity activity = launch();
        AdhocCallConfirmationSheet sheet = (AdhocCallConfirmationSheet)
                activity.getFragmentManager().findFragmentByTag("AdhocCallConfirmationSheet");
        assertTrue(sheet.isAdded());
        assertTrue(sheet.getDialog().isShowing());
        assertTrue(sheet.injected);
        // findActivity unwraps wrappers, so this holds whether the sheet's context is the activity
        // itself or wraps it.
        assertSame(activity, ContextLookup.findActivity(sheet.getContext()));
    }

    @Test
    public void sheetMovedToAnotherActivityFailsTheAttachCheck() {
        AdhocCallConfirmationSheet sheet = new AdhocCallConfirmationSheet();
        // A sheet that is not yet attached has no context.
        assertNull(sheet.getContext());
        Activity first = Robolectric.setupActivity(Activity.class);
        first.getFragmentManager().beginTransaction().add(sheet, "sheet").commitNow();
        // commitNow applies synchronously, so the removal is visible on the next line.
        first.getFragmentManager().beginTransaction().remove(sheet).commitNow();
        assertFalse(sheet.isAdded());

        Activity second = Robolectric.setupActivity(Activity.class);
        // The same instance, once tied to the first activity, is expected to be rejected by the
        // second.
        assertThrows(IllegalStateException.class,
                () -> second.getFragmentManager().beginTransaction().add(sheet, "sheet").commitNow());
    }

    /** Starts the app as the launcher does: the launch intent that the manifest declares. */
    private static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Guards the manifest: the launcher entry must resolve to MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives create, start and resume with no saved state, so onCreate shows the sheet.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }
}
