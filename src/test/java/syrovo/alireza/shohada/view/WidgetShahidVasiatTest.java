/*
 * Hosts WidgetShahidVasiat through ShadowAppWidgetManager and reads the name and will TextViews of
 * its view. Each shown pair must be an entry of the installed wills file. Tapping must eventually
 * change the pair, and deleting the file must leave the hint text and an empty name.
 */
package syrovo.alireza.shohada.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;
import syrovo.alireza.shohada.util.StoragePaths;

/** The home-screen widget as a launcher hosts it: a random name and will, refreshed by a tap. */
@RunWith(RobolectricTestRunner.class)
public class WidgetShahidVasiatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;
    /**
     * The wills file that shown() checks against and that the second test deletes.
     */
    private File wills;

    @Before
    public void setUp() throws Exception {
        // On a device Environment and StoragePaths name one folder; Robolectric gives each test a new one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(StoragePaths.externalPath));
        wills = new File(TestData.install(), "بخش کاشی زنده/وصیت نامه.txt");
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void showsRandomWillAndTapRefreshes() throws Exception {
        // createWidget returns a widget id; getViewFor gives the view a launcher would show for
        // it.
        View view = widgets.getViewFor(widgets.createWidget(WidgetShahidVasiat.class, R.layout.widget_shahid_vasiat));
        TextView name = view.findViewById(R.id.txtName);
        TextView vasiat = view.findViewById(R.id.txtVasiat);
        String first = shown(name, vasiat);
        // The pick is random, so a tap can show the same pair again; the test retries up to 30
        // times and stops at the first change.
        for (int i = 0; i < 30 && shown(name, vasiat).equals(first); i++) {
            vasiat.performClick();
            // The click's broadcast is only recorded here, so the test takes the last one and
            // delivers it itself.
            List<android.content.Intent> sent = shadowOf(app).getBroadcastIntents();
            // Android makes a new receiver for each broadcast.
            new WidgetShahidVasiat().onReceive(app, sent.get(sent.size() - 1));
        }
        assertNotEquals(first, shown(name, vasiat));
    }

    @Test
    public void missingWillsFileLeavesHint() {
        // Fails if the file was not there to delete, so the hint is proven to come from a missing
        // file.
        assertTrue(wills.delete());
        View view = widgets.getViewFor(widgets.createWidget(WidgetShahidVasiat.class, R.layout.widget_shahid_vasiat));
        assertEquals(app.getString(R.string.widget_hint), ((TextView) view.findViewById(R.id.txtVasiat)).getText().toString());
        assertEquals("", ((TextView) view.findViewById(R.id.txtName)).getText().toString());
    }

    /** The shown pair, checked against the wills file's "name$will" entries. */
    private String shown(TextView name, TextView vasiat) throws Exception {
        // Joined with '$', as in the file's "name$will" entries.
        String pair = name.getText() + "$" + vasiat.getText();
        // The file's lines are joined with nothing between them and wrapped in '#', so the first
        // and last entries match too. For a file "A$x#B$y", the text "#A$x#B$y#" contains "#B$y#".
        assertTrue(pair, ("#" + String.join("", Files.readAllLines(wills.toPath())) + "#").contains("#" + pair + "#"));
        return pair;
    }
}
