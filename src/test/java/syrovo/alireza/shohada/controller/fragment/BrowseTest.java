/*
 * Robolectric tests of browsing in ActivityMain. The drawer swaps fragments into frameContent; a
 * category list leads to a martyr list and then to a martyr section, and back returns one step.
 * Setup installs the sample data and sets HELP_SHOWED before building the activity. After each
 * action, idle advances the main looper by one second, so posted and delayed work finishes. A
 * second test drives ShohadaAdapter directly to check row recycling; a third deletes the data
 * folder to check the error dialog and the return to the home fragment.
 */
package syrovo.alireza.shohada.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;
import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.controller.adapter.ShohadaAdapter;
import syrovo.alireza.shohada.model.ShohadaItem;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {

    ActivityMain main;
    File data;

    @Before
    public void setUp() throws Exception {
        data = TestData.install();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("HELP_SHOWED", true).commit();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        idle();
    }

    static void idle() {
        // Advancing one second of fake time also runs delayed messages due within it, which a
        // plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps drawer row i (0: the martyrs group, id 41; rows 1-3 have ids 1-3). */
    void drawer(int i) {
        ListView list = main.findViewById(R.id.lstDrawer);
        // The visible child is passed as the clicked view, so i must be a row that is on screen.
        list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
        idle();
    }

    Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frameContent);
    }

    /**
     * Only children laid out on screen are read, so a long list yields just its visible rows, in
     * display order.
     */
    List<String> rows(int listId) {
        ListView list = content().getView().findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    String title() {
        return ((TextView) main.findViewById(R.id.txtTitle)).getText().toString();
    }

    void tap(int listId, int position) {
        ListView list = content().getView().findViewById(listId);
        // The row's id is passed as its position.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void browseVillagesMosquesAndMissing() throws Exception {
        // The martyrs group row is tapped before its entries in rows 1 to 3.
        drawer(0);
        drawer(1);
        assertTrue(content() instanceof FragmentShohadaCategory);
        assertEquals(Arrays.asList("روستای نمونه الف", "روستای نمونه ب"), rows(R.id.lstShohadaCategory));
        assertEquals("شهدا روستاها", title());

        tap(R.id.lstShohadaCategory, 0);
        assertTrue(content() instanceof FragmentShohadaList);
        assertEquals(Arrays.asList("حسن نمونه", "علی نمونه", "محمد نمونه"), rows(R.id.lstShohada));
        ListView martyrs = content().getView().findViewById(R.id.lstShohada);
        // Thumbnails replace the (drawn, not bitmap) placeholder of every row.
        TestData.idleUntil(() -> {
            for (int i = 0; i < 3; i++) {
                if (!(((ImageView) martyrs.getChildAt(i).findViewById(R.id.imgPic)).getDrawable() instanceof BitmapDrawable)) {
                    return false;
                }
            }
            return true;
        });

        tap(R.id.lstShohada, 1);
        assertTrue(content() instanceof FragmentShahidSection);
        // The section fragment is added with the martyr's name as its tag.
        assertEquals("علی نمونه", content().getTag());
        assertEquals(" شهید علی نمونه", title());
        // Back pops one back-stack entry, bringing the list back.
        main.onBackPressed();
        idle();
        assertTrue(content() instanceof FragmentShohadaList);

        drawer(2);
        assertTrue(content() instanceof FragmentShohadaCategory);
        assertEquals(Arrays.asList("مسجد نمونه الف", "مسجد نمونه ب"), rows(R.id.lstShohadaCategory));
        // Choosing from the drawer leaves no back-stack entries from the earlier path.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        drawer(3);
        assertTrue(content() instanceof FragmentShohadaList);
        assertEquals(Arrays.asList("احمد نمونه", "اکبر نمونه", "محمود نمونه"), rows(R.id.lstShohada));
        assertEquals("شهدا جاویدالاثر/دفاع مقدس", title());
        // Fast scroll to «ا» goes to the first of its two names.
        assertEquals(0, ((SectionIndexer) ((ListView) content().getView().findViewById(R.id.lstShohada)).getAdapter())
                .getPositionForSection(0));
    }

    /** A recycled row bound to a martyr without a picture shows the placeholder, not the last picture. */
    @Test
    public void recycledRowWithoutPicture() {
        ShohadaItem pictured = new ShohadaItem("حسن نمونه", null);
        // A 4x4 bitmap is enough to make the row show a BitmapDrawable.
        pictured.bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ShohadaAdapter adapter = new ShohadaAdapter(main, new ArrayList<>(Arrays.asList(pictured, new ShohadaItem("علی نمونه", null))));
        ListView parent = new ListView(main);
        View row = adapter.getView(0, null, parent);
        // The row view built for position 0 is reused for position 1, whose item has no bitmap.
        adapter.getView(1, row, parent);
        assertFalse(((ImageView) row.findViewById(R.id.imgPic)).getDrawable() instanceof BitmapDrawable);
    }

    /** A missing data folder: the error dialog, and the home page back in place (category and list alike). */
    @Test
    public void missingFolderShowsErrorAndHome() {
        // The whole data folder is removed before any browsing.
        TestData.delete(data);
        drawer(0);
        // Ids 1 and 3 cover a category entry and a list entry. The dialog shadow is reset each
        // time, so the latest dialog comes from this tap only.
        for (int id : new int[]{1, 3}) {
            ShadowDialog.reset();
            drawer(id);
            MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(main.getString(R.string.file_not_exist), error.getContentView().getText().toString());
            assertTrue(content() instanceof FragmentBibi);
            assertEquals(main.getString(R.string.app_name), title());
        }
    }
}
