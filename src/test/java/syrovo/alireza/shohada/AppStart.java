/*
 * Runs the whole launch path in one test under native graphics, so the final capture draws real
 * pixels. LocalServers is started first and stopped at the end. The splash activity shows a
 * MaterialDialog; the test presses its positive button, grants both permissions in the shadow
 * application, and reports them granted through onRequestPermissionsResult with request code 1. A
 * polling loop then waits for the splash to start its next activity, and ActivityMain is built
 * from that intent.
 */
package syrovo.alireza.shohada;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.controller.activity.ActivitySplash;

/**
 * The start command's host part (README, "Start"): Robolectric stands in for the device. It opens the
 * launcher, answers the storage dialog as a user and the system would, waits for the data copy,
 * follows into the main screen and writes a picture of it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServers.start();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent next = null;
        // Up to 600 rounds of a 50 ms real sleep plus 100 ms of main-looper time, about 30 s of
        // sleeping, give background threads time to post back to the main thread; the loop stops
        // as soon as the splash has started an activity.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("ActivityMain was not opened", next);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = main.getWindow().getDecorView();
        // Math.max keeps each side at least 1 pixel, since createBitmap rejects a zero width or
        // height when the decor view has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws
        // FileNotFoundException if the target folder does not exist.
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalServers.stop();
        System.out.println("Main screen reached; picture: " + png);
    }
}
