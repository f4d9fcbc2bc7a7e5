/*
 * Checks the exit path of ContentActivity: with confirmExit set, Back on the calculator shows an
 * ExitConfirmDialog, OK finishes the activity and the negative button keeps it. back presses Back,
 * lets the main looper run queued work, then looks for the dialog fragment among the activity's
 * fragments. The second test also switches the setting off through the settings screen and checks
 * that Back first pops the settings and then leaves, with no dialog either time.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.albelia.resistorcolorcode.R;
import com.albelia.resistorcolorcode.ui.activities.ContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ExitConfirmDialogTest {
    private ActivityController<ContentActivity> controller;

    @Before
    public void openContent() {
        AppSettings.language = "en";
        // Set before setup, since both tests need the dialog; the field is static and could
        // otherwise carry a value from another test class.
        AppSettings.confirmExit = true;
        controller = Robolectric.buildActivity(ContentActivity.class).setup();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Presses Back and returns the exit dialog it shows, or null. */
    private AlertDialog back() {
        controller.get().onBackPressed();
        // Showing a dialog fragment commits a transaction that runs later on the main thread;
        // without idling, the fragment would not be in the manager yet and back would return null.
        shadowOf(Looper.getMainLooper()).idle();
        for (final androidx.fragment.app.Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ExitConfirmDialog) {
                return (AlertDialog) ((ExitConfirmDialog) fragment).getDialog();
            }
        }
        // Null means Back did not ask: it popped the settings or finished the activity.
        return null;
    }

    @Test
    public void okFinishes() {
        final AlertDialog dialog = back();
        assertTrue(dialog.isShowing());
        assertEquals("Confirm exit",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Do you want to leave the app?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The positive button must end with the activity finishing, which is checked after the
        // looper runs the click's work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void noStaysAndTheSwitchedOffSettingLeavesAtOnce() {
        final AlertDialog dialog = back();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(controller.get().isFinishing());

        // Back on the settings returns to the calculator without asking
        SettingsFragmentTest.clickRow(SettingsFragmentTest.openSettings(controller), "Confirm exit");
        assertFalse(AppSettings.confirmExit);
        // With the settings on the back stack, Back pops them whatever confirmExit holds, so no
        // dialog appears and the calculator is in the container again.
        assertNull(back());
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof BandFragment);
        assertFalse(controller.get().isFinishing());

        // Now the back stack is empty and confirmExit is false, so Back goes to the default
        // handling and the activity finishes.
        assertNull(back());
        assertTrue(controller.get().isFinishing());
    }
}
