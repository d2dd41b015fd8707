/*
 * Robolectric test of ActivitySearch over the installed sample data. It waits until the activity
 * has built its search view and name list, types one letter and collects the names from column 1
 * of the suggestion cursor. It then picks one row through the field's item click listener. The
 * section fragment placed in frameContent must carry the chosen folder's path, name and first
 * background picture as arguments.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AutoCompleteTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;

/** Search by part of a name over the villages, mosques and missing-in-action folders. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void typingListsMatchesAndChoosingOpensSection() throws Exception {
        File data = TestData.install();
        // A plain file beside the village folders is passed over.
        assertTrue(new File(data, "روستاها/notes.txt").createNewFile());
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        // The search view and name list are filled after setup returns, so the looper is idled
        // until neither is null.
        TestData.idleUntil(() -> search.searchView != null && search.directoryNames != null);

        search.searchText.setText("د");
        Cursor rows = search.searchView.getSuggestionsAdapter().getCursor();
        Set<String> names = new HashSet<>();
        int chosen = -1;
        // i counts rows in cursor order, so chosen ends as the position of the wanted name, or -1
        // if it never appears.
        for (int i = 0; rows.moveToNext(); i++) {
            names.add(rows.getString(1));
            chosen = rows.getString(1).equals("احمد نمونه") ? i : chosen;
        }
        // The six matching names come from different folder groups; the notes.txt file adds none.
        assertEquals(new HashSet<>(Arrays.asList("محمد نمونه", "مهدی نمونه", "جواد نمونه", "سعید نمونه",
                "احمد نمونه", "محمود نمونه")), names);

        ((AutoCompleteTextView) search.searchText).getOnItemClickListener().onItemClick(null, null, chosen, chosen);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment section = search.getSupportFragmentManager().findFragmentById(R.id.frameContent);
        File dir = new File(data, "شهدا جاویدالاثر/دفاع مقدس/احمد نمونه");
        assertEquals(dir.getPath(), section.getArguments().getString("directory"));
        assertEquals("احمد نمونه", section.getArguments().getString("name"));
        // The expected picture is background/1.png inside the chosen folder.
        assertEquals(dir + "/background/1.png", section.getArguments().getString("picPAth"));
        assertEquals("احمد نمونه", search.searchText.getText().toString());
    }
}
