/*
 * Robolectric tests of ActivityMazarLocation, opened through TestData.openFromSection with a
 * martyr's folder and the lnlMazar section view. open captures the GoogleMap from the
 * SupportMapFragment's async callback into a one-slot array, then idles the looper so the callback
 * and the activity's own map setup have both run. assertMarker checks the satellite map type, a
 * single marker's position and title, and the camera centred on that marker at zoom 18. The second
 * test removes the network and rewrites the record with a leading byte order mark.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;

/** A martyr's burial place on the map, opened from his section in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MazarLocationTest {

    private File data;
    /**
     * A one-slot array lets the lambda in open store the map; the slot stays null until the main
     * looper is idled.
     */
    private final GoogleMap[] map = new GoogleMap[1];

    @Before
    public void setUp() throws Exception {
        data = TestData.install();
    }

    /** Opens the burial place from the martyr's section. */
    private ActivityMazarLocation open(String folder) throws Exception {
        ActivityMazarLocation mazar = Robolectric.buildActivity(ActivityMazarLocation.class,
                TestData.openFromSection(new File(data, folder), R.id.lnlMazar)).setup().get();
        ((SupportMapFragment) mazar.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return mazar;
    }

    private static String warning() {
        // Reads the content text of the most recent dialog; the cast fails if that dialog is not a
        // MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    private void assertMarker(double lat, String title) {
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map[0].getMapType());
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(lat, marker.getPosition().latitude, 1e-9);
        // Both sample records give longitude 51.4; only the latitude and title differ between the
        // tests.
        assertEquals(51.4, marker.getPosition().longitude, 1e-9);
        assertEquals(title, marker.getTitle());
        // A camera target equal to the marker position shows the activity moved the camera onto
        // it.
        assertEquals(marker.getPosition(), map[0].getCameraPosition().target);
        assertEquals(18f, map[0].getCameraPosition().zoom, 0f);
    }

    @Test
    public void showsMarkedBurialPlaceAndGoesBack() throws Exception {
        ActivityMazarLocation mazar = open("روستاها/روستای نمونه ب/رضا نمونه");
        assertEquals("شهید رضا نمونه", ((TextView) mazar.findViewById(R.id.txtTitle)).getText().toString());
        assertMarker(35.74, "مزار شهید رضا نمونه");
        // A dialog is still shown with the network present; it just does not carry the need_net
        // text.
        assertNotEquals(mazar.getString(R.string.need_net), warning());
        mazar.findViewById(R.id.imgToggle).performClick();
        assertTrue(mazar.isFinishing());
    }

    @Test
    public void noNetworkWarnsAndRecordWithByteOrderMarkStillMarks() throws Exception {
        // A null active network is how the shadow reports no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String folder = "روستاها/روستای نمونه ب/حسین نمونه";
        try (FileOutputStream out = new FileOutputStream(new File(data, folder + "/mazar/mazar.txt"))) {
            // The record has three fields joined by '*': latitude, longitude and title. The
            // leading U+FEFF checks that parsing still yields 35.75 for the first field.
            out.write("\uFEFF35.75*51.4*مزار شهید حسین نمونه".getBytes("UTF-8"));
        }
        ActivityMazarLocation mazar = open(folder);
        assertEquals(mazar.getString(R.string.need_net), warning());
        assertMarker(35.75, "مزار شهید حسین نمونه");
    }
}
