/*
 * Robolectric tests of the drawer's high-resolution download in ActivityMain, served by
 * LocalServers. accept taps drawer row 7, checks the confirm dialog title and presses its positive
 * button, then returns whatever dialog is latest: the progress dialog when a download starts, or
 * the same confirm dialog when it does not. The first test checks that the archive replaces the
 * data folder and the temporary zip is removed. The second covers no network, a cancel while the
 * task is held, and a failure with the server stopped; the last calls ZipExtractor.unzip directly.
 */
package syrovo.alireza.shohada.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import syrovo.alireza.shohada.LocalServers;
import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.TestData;
import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.util.StoragePaths;

/** The drawer's high-resolution download of the data set from the download host. */
@RunWith(RobolectricTestRunner.class)
public class HighResDownloadTest {

    private ActivityMain main;
    private File data;
    private File old;
    /**
     * The zip the download writes under StoragePaths.externalPath; it is deleted in setup, and
     * after each outcome these tests check that it is gone.
     */
    private final File zip = new File(StoragePaths.externalPath, "shohada_high_res.zip");

    @Before
    public void setUp() throws Exception {
        LocalServers.start();
        data = TestData.install();
        old = new File(data, "old.txt");
        // old.txt marks the previous contents; it disappears only if the folder was replaced.
        old.createNewFile();
        zip.delete();
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private static MaterialDialog latest() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(MaterialDialog dialog) {
        return dialog.getTitleView().getText().toString();
    }

    /** Taps the drawer's download row and accepts; returns the dialog shown then. */
    private MaterialDialog accept() {
        ListView list = main.findViewById(R.id.lstDrawer);
        list.performItemClick(null, 7, list.getItemIdAtPosition(7));
        assertEquals(main.getString(R.string.dialog_get_high_title), title(latest()));
        latest().getActionButton(DialogAction.POSITIVE).performClick();
        return latest();
    }

    @Test
    public void downloadReplacesTheDataFolderWithTheArchive() throws Exception {
        MaterialDialog progress = accept();
        assertEquals("در حال دریافت اطلاعات", title(progress));
        // Download and extraction finish after accept returns, so the looper is idled until the
        // success dialog's title appears.
        TestData.idleUntil(() -> title(latest()).equals(main.getString(R.string.succeed_file_name)));
        assertEquals(main.getString(R.string.succeed_file_message), latest().getContentView().getText().toString());
        assertEquals(100, progress.getCurrentProgress());
        assertFalse(progress.isShowing());
        assertFalse(old.exists());
        assertFalse(zip.exists());
        // 1848 is the byte size the test expects for that picture in the served archive.
        assertEquals(1848, new File(data, "روستاها/روستای نمونه الف/محمد نمونه/background/1.png").length());
    }

    @Test
    public void noNetworkCancelAndFailedDownload() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network means offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MaterialDialog confirm = accept();
        shadowOf(Looper.getMainLooper()).idle();
        // With no network no progress dialog opens, so the confirm dialog is still the latest one.
        assertSame(confirm, latest());
        assertEquals(main.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertFalse(zip.exists());

        // The download task waits until the user has cancelled its dialog
        shadowOf(cm).setActiveNetworkInfo(online);
        List<Runnable> held = new ArrayList<>();
        // Async tasks are queued into held instead of being run, so the test decides when each one
        // runs: held[0] is this download and held[1] the next.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        MaterialDialog progress = accept();
        progress.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("دانلود متوقف شد", ShadowToast.getTextOfLatestToast());
        // Running the held task after the cancel must leave the old data in place and open no new
        // dialog.
        held.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(progress, latest());
        assertTrue(old.exists());

        // With the server stopped, the next download fails.
        LocalServers.stop();
        progress = accept();
        held.get(1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("در دریافت اطلاعات خطایی رخ داده است مجددا تلاش نمایید", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        assertFalse(zip.exists());
        assertTrue(old.exists());
    }

    /** An archive that lists its files without entries for their folders. */
    @Test
    public void archiveWithoutFolderEntries() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            // Only a file entry is written, with no entries for its folders, so unzip must create
            // the parents itself.
            out.putNextEntry(new ZipEntry("shohada/مساجد/مسجد نمونه ج/رضا نمونه/zendegi/zendegi.txt"));
            out.write("رضا".getBytes("UTF-8"));
        }
        // The target path has a doubled separator and a trailing '.', yet the entry must still
        // land under the data folder, with its leading shohada segment mapping to that folder.
        ZipExtractor.unzip(new ByteArrayInputStream(bytes.toByteArray()), StoragePaths.externalPath + "//.");
        // 6 bytes is the UTF-8 length of the three-letter word written, at two bytes per letter.
        assertEquals(6, new File(data, "مساجد/مسجد نمونه ج/رضا نمونه/zendegi/zendegi.txt").length());
    }
}
