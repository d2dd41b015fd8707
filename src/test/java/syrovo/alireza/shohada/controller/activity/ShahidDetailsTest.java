/*
 * Robolectric tests of ActivityShahidDetails, opened through TestData.openFromSection with the
 * lnlVasiat section view. For a full record, the first test reads the info table, the will text,
 * the share chooser and the back button. The second test deletes the life record to check the
 * warning dialog and the not-exist layout. It uses a martyr whose will folder is empty, which also
 * lets it check the not_exist text and the toast given on share.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;

/** A martyr's details, opened from his section in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ShahidDetailsTest {

    /**
     * Root of the installed test data folder, set afresh before each test.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        data = TestData.install();
    }

    /** Opens the details from the martyr's section. */
    private ActivityShahidDetails open(String folder) throws Exception {
        return Robolectric.buildActivity(ActivityShahidDetails.class,
                TestData.openFromSection(new File(data, folder), R.id.lnlVasiat)).setup().get();
    }

    /**
     * Returns the text of cell 1 in row i of tableInfo; this is the value column, with cell 0 left
     * unread.
     */
    private static String row(ActivityShahidDetails details, int i) {
        TableRow row = (TableRow) ((TableLayout) details.findViewById(R.id.tableInfo)).getChildAt(i);
        return ((TextView) row.getChildAt(1)).getText().toString();
    }

    @Test
    public void showsLifeAndWillSharesAndGoesBack() throws Exception {
        ActivityShahidDetails details = open("روستاها/روستای نمونه الف/علی نمونه");
        assertEquals("علی نمونه", row(details, 0));
        // A field missing from the record shows the not_exist string.
        assertEquals(details.getString(R.string.not_exist), row(details, 1));
        assertEquals("گلزار شهدای روستای نمونه الف", row(details, 6));
        String will = "بسم الله الرحمن الرحیم\nاین متن نمونه وصیت نامه علی نمونه است.\n"
                + "متن اصلی وصیت نامه پس از دریافت اطلاعات جایگزین می شود.\n";
        assertEquals(will, ((TextView) details.findViewById(R.id.txtVasiat)).getText().toString());

        details.findViewById(R.id.imgMore).performClick();
        // imgMore starts a chooser wrapping a share intent whose EXTRA_TEXT is a heading line
        // followed by the will text.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("وصیت نامه شهید علی نمونه:\n" + will, share.getStringExtra(Intent.EXTRA_TEXT));

        details.findViewById(R.id.imgBack).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void noRecordWarnsAndNoWillToasts() throws Exception {
        String folder = "روستاها/روستای نمونه ب/حسین نمونه";
        // Deleting zendegi.txt leaves the folder without a life record; assertTrue also guards
        // that the file existed.
        assertTrue(new File(data, folder + "/zendegi/zendegi.txt").delete());
        ActivityShahidDetails details = open(folder);
        assertEquals(View.GONE, details.findViewById(R.id.tableInfo).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.layoutNotExist).getVisibility());
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(details.getString(R.string.shahid_has_no_info), warning.getContentView().getText().toString());
        // The negative button only dismisses the warning, and the not-exist layout stays in place.
        warning.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(warning.isShowing());

        // His will folder is empty.
        assertEquals(details.getString(R.string.not_exist),
                ((TextView) details.findViewById(R.id.txtVasiat)).getText().toString());
        details.findViewById(R.id.imgMore).performClick();
        // With no will, imgMore shows this toast instead of starting the chooser.
        assertEquals(details.getString(R.string.vasiat_not_exist), ShadowToast.getTextOfLatestToast());
    }
}
