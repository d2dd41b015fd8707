/*
 * Checks ActivityMain's drawer, back handling, help, search and header colour, and the hint shown
 * on first start, under native graphics. setUp installs fresh data through TestData.install and
 * sets HELP_SHOWED to true, so the drawer does not open by itself. idle alternates 25 ms of
 * main-looper time with a draw of the whole window, 40 times. click and assertGroupRows build on
 * idle and on lstDrawer, whose positions 1 to 4 form the group that a click on position 0 shows or
 * hides.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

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

import java.time.Duration;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityMainTest {

    ActivityMain main;

    @Before
    public void setUp() throws Exception {
        TestData.install();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("HELP_SHOWED", true).commit();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle(main);
    }

    /** One second of frames: the drawer's slide moves only when the window is drawn. */
    static void idle(Activity activity) {
        // A 1x1 bitmap is enough because drawing only has to run to move the animations; its
        // pixels are never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    void click(int id) {
        main.findViewById(id).performClick();
        idle(main);
    }

    /** Rows of positions 1-4 have the visibility given, the others show. */
    void assertGroupRows(int visibility) {
        ListView list = main.findViewById(R.id.lstDrawer);
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            // getChildAt takes an index among the children on screen, so the first visible
            // position is added. For example, with first visible position 3, child 0 is position 3
            // and must have the given visibility, while child 2 is position 5 and must be visible.
            assertEquals(position >= 1 && position <= 4 ? visibility : View.VISIBLE, list.getChildAt(i).getVisibility());
        }
    }

    /** Toggle, the martyrs group, back (drawer first, then the exit dialog), help, search, header colour. */
    @Test
    public void mainScreen() throws Exception {
        click(R.id.imgToggle);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.END));
        ListView list = main.findViewById(R.id.lstDrawer);
        assertGroupRows(View.GONE);
        // The first child is position 0 while the list is at the top; 41 is passed as the item id.
        list.performItemClick(list.getChildAt(0), 0, 41);
        assertGroupRows(View.VISIBLE);
        // Hidden again while scrolled to the end, where the rows have been recycled.
        list.setSelection(8);
        idle(main);
        // After scrolling, the first child may be a recycled row for another position, yet
        // position 0 is still passed, so the group has to collapse by position rather than by the
        // view clicked.
        list.performItemClick(list.getChildAt(0), 0, 41);
        idle(main);
        assertGroupRows(View.GONE);
        click(R.id.imgToggle);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.END));
        click(R.id.imgToggle);
        // With the drawer open, a back press only closes it and shows no dialog; the next back
        // press brings the exit dialog.
        main.onBackPressed();
        idle(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.END));
        assertNull(ShadowDialog.getLatestDialog());

        main.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_title), exit.getTitleView().getText().toString());
        exit.getActionButton(DialogAction.NEGATIVE).performClick();
        // NEGATIVE closes the dialog and leaves the activity running.
        assertFalse(exit.isShowing() || main.isFinishing());

        click(R.id.imgHelp);
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityMainIntro.class.getName(), help.getComponent().getClassName());
        // The extra is read with -1 as its default, so a missing page number fails the check
        // instead of passing as 0.
        assertEquals(1, help.getIntExtra(ActivityMainIntro.EXTRA_PAGE, -1));
        click(R.id.imgSearch);
        assertEquals(ActivitySearch.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The header takes the green of its picture (#2E7D32, to the palette's 5 bits a channel).
        View header = main.findViewById(R.id.lnlDrawerHeader);
        TestData.idleUntil(() -> header.getBackground() instanceof ColorDrawable);
        int color = ((ColorDrawable) header.getBackground()).getColor();
        // Each channel may be off by up to 8, the size of one 5-bit step (256 / 32); for example
        // 0x2E, which is 46, may come back as 40 or 48.
        assertTrue(Math.abs(Color.red(color) - 0x2E) <= 8 && Math.abs(Color.green(color) - 0x7D) <= 8
                && Math.abs(Color.blue(color) - 0x32) <= 8);

        // Back press with the drawer closed shows the exit dialog again, and POSITIVE finishes the
        // activity.
        main.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(main.isFinishing());
    }

    /** First start: the drawer opens by itself as a hint and the flag the splash reads is set. */
    @Test
    public void firstStartOpensDrawer() {
        // The flag is cleared only after setUp's activity exists, so only the activity built on
        // the next line sees a first start.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("HELP_SHOWED", false).commit();
        ActivityMain first = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Two rounds of idle, two seconds of frames, let the drawer's opening slide finish before
        // its state is read.
        idle(first);
        idle(first);
        assertTrue(first.drawerLayout.isDrawerOpen(Gravity.END));
        // The first start writes HELP_SHOWED back as true, so the automatic opening does not
        // repeat on later starts.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("HELP_SHOWED", false));
    }
}
