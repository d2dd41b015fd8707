/*
 * Robolectric tests of the splash screen's start-up flow. Before each test, TestData installs the
 * sample data folder; the test then builds ActivitySplash and drives its storage-permission dialog
 * and the permission result. startAndAnswer clicks the dialog's positive button and checks the
 * requested permission. It then optionally grants both permissions in the shadow application and
 * feeds the answer back with request code 1. The tests check which activity starts next, whether
 * the data folder was replaced or kept, and the timing of the hand-off when permission is already
 * granted and the help flag is set.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import syrovo.alireza.shohada.TestData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitySplashTest {

    /**
     * Permission names handed back to onRequestPermissionsResult; the result array built beside it
     * has the same two entries, so both permissions always get the same answer.
     */
    static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    /**
     * Root of the installed test data folder, set afresh before each test.
     */
    File data;

    @Before
    public void setUp() throws Exception {
        data = TestData.install();
    }

    /**
     * Starts the splash, accepts its storage dialog and answers for both permissions at once. A
     * grant is also recorded in the shadow application, so later permission checks made by the
     * activity see it; a denial only goes through the callback.
     */
    ActivitySplash startAndAnswer(boolean grant) {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("دسترسی به حافظه", ask.getTitleView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        // The permission request is issued by the positive button click, and only its first
        // requested permission is checked.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        }
        // The result array pairs index for index with ASKED.
        splash.onRequestPermissionsResult(1, ASKED, new int[]{result, result});
        return splash;
    }

    /** First start: storage dialog, grant, the old folder is replaced by the bundled data, main opens. */
    @Test
    public void firstStartCopiesDataAndOpensMain() throws Exception {
        // A file that exists only before the copy; its absence afterwards shows the folder was
        // replaced rather than merged into.
        File stale = new File(data, "stale.txt");
        assertTrue(stale.createNewFile());
        ActivitySplash splash = startAndAnswer(true);
        // The copy finishes off the immediate call, so the looper is idled until the splash is
        // finishing instead of for a fixed number of steps.
        TestData.idleUntil(splash::isFinishing);
        Intent next;
        // Started intents without a component are skipped until the explicit start of the next
        // activity is found; if none is found, next ends null and the following assertion fails.
        do {
            next = shadowOf(splash).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertFalse(stale.exists());
        // A nested file from the bundled data, showing the copy reached inner folders.
        assertTrue(new File(data, "روستاها/روستای نمونه الف/علی نمونه/background/1.png").isFile());
        assertFalse(splash.progressDialog.isShowing());
    }

    /** Refusing: the toast is shown and the splash closes; the dialog's close button closes too. */
    @Test
    public void refusingCloses() {
        ActivitySplash splash = startAndAnswer(false);
        // On denial the toast and finishing happen directly in the callback, with no looper idling
        // needed.
        assertEquals("بدون مجوز دسترسی به حافظه برنامه امکان عملکرد صحیح ندارد", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());

        // A second splash whose permission dialog is answered with the negative button instead.
        ActivitySplash other = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(other.isFinishing());
    }

    /** Data present and help shown: no copy, main opens after the 3 s pause. */
    @Test
    public void dataPresentOpensMainAfterDelay() throws Exception {
        File kept = new File(data, "kept.txt");
        assertTrue(kept.createNewFile());
        // commit writes synchronously, so the flag is stored before setup runs the activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("HELP_SHOWED", true).commit();
        // With both permissions already granted, no dialog is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ASKED);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // 2900 ms is just short of the 3 s pause, so nothing has started yet; the further 200 ms
        // brings the total to 3100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // kept.txt surviving shows no copy took place.
        assertTrue(kept.exists());
    }
}
