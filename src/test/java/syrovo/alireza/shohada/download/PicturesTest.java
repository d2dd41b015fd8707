/*
 * Drives ActivityMain under Robolectric against LocalServers and the files TestData installs. Each
 * test taps into a martyr's pictures or the drawer gallery and first expects the please_wait
 * dialog. It then expects either an ImageGalleryActivity start carrying a title and an ordered URL
 * list, or a titled dialog that replaces the wait dialog. Where pictures are found, it also reads
 * the "*"-joined pic_name.txt the app saves. setUp runs first each time, so every test starts with
 * running servers, fresh data and a new activity.
 */
package syrovo.alireza.shohada.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import syrovo.alireza.shohada.LocalServers;
import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;
import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.model.ShohadaItem;

/** A martyr's pictures and the drawer's gallery, listed over FTP and loaded over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /**
     * Prefix of every URL the gallery intents must carry; the part after it is compared exactly,
     * e.g. HOST + "javid/2/pic/1.png".
     */
    private static final String HOST = "http://pictures.example/pic/";
    private ActivityMain main;
    /**
     * Root folder returned by TestData.install; the saved pic_name.txt files are resolved against
     * it.
     */
    private File data;

    @Before
    public void setUp() throws Exception {
        // Servers and data are set up before the activity is built; the third test stops the
        // servers itself partway through.
        LocalServers.start();
        data = TestData.install();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Clicks every drawer row whose item id equals id, passing a null view; if no row matches,
     * nothing is clicked and the test's later waits or assertions fail instead.
     */
    private void drawer(long id) {
        ListView list = main.findViewById(R.id.lstDrawer);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                list.performItemClick(null, i, id);
            }
        }
    }

    /** Opens the missing-in-action list from the drawer, the martyr's section, and taps its pictures. */
    private MaterialDialog clickPictures(String name) {
        // Drawer id 3 opens the list; idling the main looper runs the posted work so lstShohada is
        // filled before it is searched.
        drawer(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.lstShohada);
        for (int i = 0; i < list.getCount(); i++) {
            // Matches by name, so every item must be a ShohadaItem; the position is also passed as
            // the row id.
            if (((ShohadaItem) list.getItemAtPosition(i)).name.equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // Idles again so the section opened by the tap exists before lnlPic is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.lnlPic).performClick();
        return waitDialog();
    }

    /**
     * Returns the latest dialog after checking it is the please_wait one, so callers can later
     * check that it was dismissed.
     */
    private MaterialDialog waitDialog() {
        MaterialDialog wait = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.please_wait), wait.getContentView().getText().toString());
        return wait;
    }

    private Intent gallery(String title, String... urls) throws Exception {
        // Waits until a start is recorded; peek leaves it queued, and getNextStartedActivity then
        // takes it off.
        TestData.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // List equality, so the URLs must arrive in exactly the order given.
        assertEquals(Arrays.asList(urls), intent.getStringArrayListExtra("images"));
        return intent;
    }

    private void assertDialog(MaterialDialog wait, int title, int message) throws Exception {
        // A different latest dialog means the result dialog has replaced the wait dialog, which
        // must no longer be showing.
        TestData.idleUntil(() -> ShadowDialog.getLatestDialog() != wait);
        MaterialDialog shown = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(title), shown.getTitleView().getText().toString());
        assertEquals(main.getString(message), shown.getContentView().getText().toString());
        assertFalse(wait.isShowing());
    }

    private static String read(File file) throws Exception {
        // Decodes as UTF-8 because the saved names and the folders around them are Persian text.
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void martyrPicturesAreListedOverFtpAndLoadInTheGallery() throws Exception {
        clickPictures("محمود نمونه");
        Intent intent = gallery("شهید محمود نمونه", HOST + "javid/2/pic/1.png", HOST + "javid/2/pic/2.png");
        // The saved list holds the picture names joined with '*', so two pictures give
        // "1.png*2.png".
        assertEquals("1.png*2.png", read(new File(data, "شهدا جاویدالاثر/دفاع مقدس/محمود نمونه/pic/pic_name.txt")));

        // Launches the gallery with the captured intent so that the pictures behind the URLs are
        // actually fetched.
        ImageGalleryActivity shown = Robolectric.buildActivity(ImageGalleryActivity.class, intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the root's last child, whether or not a toolbar was added before it.
        RecyclerView grid = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        TestData.idleUntil(() -> grid.getChildCount() == 2
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null
                && ((ImageView) grid.getChildAt(1)).getDrawable() != null);
    }

    @Test
    public void drawerGalleryListsThePicturesFolder() throws Exception {
        File saved = new File(data, "عکس/pic_name.txt");
        // With the saved list deleted, the three names can only come from the server, and the file
        // must then be written again.
        saved.delete();
        drawer(7);
        MaterialDialog wait = waitDialog();
        gallery(main.getString(R.string.pic_name), HOST + "ax/1.png", HOST + "ax/2.png", HOST + "ax/3.png");
        assertEquals("1.png*2.png*3.png", read(saved));
        // Idles so the dismissal of the wait dialog runs before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(wait.isShowing());
    }

    @Test
    public void noPicturesWarnsFailuresShowTheErrorAndOfflineUsesTheSavedList() throws Exception {
        // javid/3 has no folder on the picture host
        assertDialog(clickPictures("اکبر نمونه"), R.string.warning_name, R.string.shahid_has_no_pic);
        // When no pictures are found, no list file is saved for that martyr.
        assertFalse(new File(data, "شهدا جاویدالاثر/دفاع مقدس/اکبر نمونه/pic/pic_name.txt").exists());

        // With the servers down but a network still reported, both entry points must show the
        // error dialog.
        LocalServers.stop();
        assertDialog(clickPictures("محمود نمونه"), R.string.error_name, R.string.error_message);
        // The drawer's saved list is removed before the drawer tap, so the server is its only
        // source here.
        new File(data, "عکس/pic_name.txt").delete();
        drawer(7);
        assertDialog(waitDialog(), R.string.error_name, R.string.error_message);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network; with the servers already stopped, احمد's gallery URLs can only come
        // from the list saved in the installed data.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickPictures("احمد نمونه");
        gallery("شهید احمد نمونه", HOST + "javid/1/pic/1.png", HOST + "javid/1/pic/2.png");
    }
}
