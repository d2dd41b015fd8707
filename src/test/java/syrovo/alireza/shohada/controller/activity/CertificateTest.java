/*
 * Robolectric tests of the certificate screen, opened from the main screen's drawer row 6 with the
 * intent that row starts. A three-tab ViewPager holds a places list on tab 0 and two forms of
 * TextInputLayout fields on tabs 1 and 2. The helpers click tabs, add and edit list rows through
 * MaterialDialog inputs, fill and check forms, and recreate the activity to prove that entries
 * survive a restart. UI actions are followed by idling the main looper, so posted work lands
 * before the assertions.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import syrovo.alireza.shohada.R;

@RunWith(RobolectricTestRunner.class)
public class CertificateTest {

    /**
     * recreate() replaces the activity behind this controller, so helpers always go through
     * controller.get() for the current instance.
     */
    ActivityController<ActivityCertificate> controller;

    @Before
    public void openFromDrawer() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView drawer = main.findViewById(R.id.lstDrawer);
        // No view is passed; position 6 with its adapter id selects the certificate row.
        drawer.performItemClick(null, 6, drawer.getAdapter().getItemId(6));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityCertificate.class.getName(), next.getComponent().getClassName());
        // The activity is built from the exact intent the drawer started, so any extras it carries
        // reach it.
        controller = Robolectric.buildActivity(ActivityCertificate.class, next).setup();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the tab and returns its page's view. */
    View page(int position) {
        // The pager's pages are child fragments of the fragment in frameContent.
        // FragmentPagerAdapter tags each one "android:switcher:<pager id>:<position>", which is
        // how the page for the clicked tab is found.
        Fragment certificate = controller.get().getSupportFragmentManager().findFragmentById(R.id.frameContent);
        ((SmartTabLayout) certificate.getView().findViewById(R.id.viewpagertab)).getTabAt(position).performClick();
        idle();
        return certificate.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static String text(RecyclerView list, int row) {
        // The RecyclerView gets no layout pass in the test, so it is measured at an exact 1080 px
        // width with unspecified height and laid out to that height; only then do its rows exist
        // as children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    void add(View manategh, String name) {
        manategh.findViewById(R.id.fabAdd).performClick();
        // The positive button starts disabled. Typing a letter and clearing it checks that an
        // emptied name keeps the button disabled and shows the error text as the dialog content.
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog().getInputEditText().setText("x");
        dialog().getInputEditText().setText("");
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        assertEquals(controller.get().getString(R.string.manraghe_dialog_error), dialog().getContentView().getText().toString());
        dialog().getInputEditText().setText(name);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Edits the row through its popup menu's edit item. */
    static void edit(RecyclerView list, int row, String name) {
        // The old text is read first, so the edit dialog can be checked to open prefilled with it.
        String old = text(list, row);
        list.getChildAt(row).performClick();
        idle();
        // Clicking a row opens a popup menu in its own window. The newest view in
        // WindowManagerGlobal's private mViews list is taken, and the code descends through first
        // children until it reaches the ListView of menu items.
        List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View menu = windows.get(windows.size() - 1);
        while (!(menu instanceof ListView)) {
            menu = ((ViewGroup) menu).getChildAt(0);
        }
        ((ListView) menu).performItemClick(((ListView) menu).getChildAt(0), 0, 0);
        idle();
        assertEquals(old, dialog().getInputEditText().getText().toString());
        dialog().getInputEditText().setText("");
        assertFalse(dialog().getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog().getInputEditText().setText(name);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
    }

    RecyclerView restartOnPlaces() {
        // recreate runs a full destroy-and-create cycle, so whatever shows afterwards had to be
        // saved and reloaded.
        controller.recreate();
        idle();
        return page(0).findViewById(R.id.rcvManategh);
    }

    @Test
    public void certificate() {
        // Three pages: the places list and the two forms.
        assertEquals(3, ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter().getCount());
        View manategh = page(0);
        add(manategh, "شلمچه");
        RecyclerView list = manategh.findViewById(R.id.rcvManategh);
        assertEquals("شلمچه", text(list, 0));
        assertEquals(View.GONE, manategh.findViewById(R.id.txtNoManataghe).getVisibility());
        edit(list, 0, "فکه");
        assertEquals("فکه", text(list, 0));

        // The two forms get different prefixes, "b" and "s", so a mix-up between the pages fails
        // in check.
        fill(page(2), "b");
        fill(page(1), "s");
        assertEquals("فکه", text(restartOnPlaces(), 0));
        check(page(1), "s");
        check(page(2), "b");

        controller.get().findViewById(R.id.imgHelp).performClick();
        Intent help = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ActivityMainIntro.class.getName(), help.getComponent().getClassName());
        // EXTRA_PAGE 0 asks for the intro's first page; the -1 default makes a missing extra fail.
        assertEquals(0, help.getIntExtra(ActivityMainIntro.EXTRA_PAGE, -1));
        controller.get().findViewById(R.id.imgToggle).performClick();
        assertTrue(controller.get().isFinishing());
    }

    /** An entry added or edited after a restart takes the next slot, and none is overwritten. */
    @Test
    public void entriesKeepTheirSlotsAcrossRestarts() {
        // "a" is saved at slot 0. After a restart, "b" is added at index 1 and edited to "c".
        // Exactly two rows reading "a" and "c" show the edit replaced "b", with nothing
        // overwritten or appended.
        add(page(0), "a");
        RecyclerView list = restartOnPlaces();
        add(page(0), "b");
        edit(list, 1, "c");
        list = restartOnPlaces();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("a", text(list, 0));
        assertEquals("c", text(list, 1));
    }
    /**
     * Expects the form's first child to be a ViewGroup whose every child is a TextInputLayout; any
     * other child makes the cast throw.
     */
    static List<TextInputLayout> fields(View form) {
        List<TextInputLayout> fields = new ArrayList<>();
        ViewGroup group = (ViewGroup) ((ViewGroup) form).getChildAt(0);
        for (int i = 0; i < group.getChildCount(); i++) {
            fields.add((TextInputLayout) group.getChildAt(i));
        }
        return fields;
    }

    static void fill(View form, String prefix) {
        for (TextInputLayout field : fields(form)) {
            // Each field gets the prefix plus its own hint, so every value is distinct and tied to
            // its field; for example, prefix "s" and hint "Name" give "sName".
            field.getEditText().setText(prefix + field.getHint());
        }
    }

    static void check(View form, String prefix) {
        List<TextInputLayout> fields = fields(form);
        // Requiring at least five fields stops a form with no inputs from passing through an empty
        // loop.
        assertTrue(fields.size() >= 5);
        for (TextInputLayout field : fields) {
            assertEquals(prefix + field.getHint(), field.getEditText().getText().toString());
        }
    }
}
