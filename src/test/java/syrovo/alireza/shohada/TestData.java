package syrovo.alireza.shohada;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.controller.fragment.FragmentShahidSection;
import syrovo.alireza.shohada.download.ZipExtractor;
import syrovo.alireza.shohada.util.StoragePaths;

/** Test set-up shared by the app's tests. */
public final class TestData {

    private TestData() {
    }

    /**
     * A fresh copy of the bundled data set where the app reads it. StoragePaths.externalPath is read
     * once per class loader, so every test uses that folder rather than the current one.
     */
    public static File install() throws IOException {
        File dir = new File(StoragePaths.externalPath, ".shohada");
        delete(dir);
        ZipExtractor.unzip(RuntimeEnvironment.getApplication().getAssets().open("shohada.zip"),
                StoragePaths.externalPath + "//.");
        return dir;
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Shows the martyr's section in ActivityMain, taps one of its rows and waits for what it starts. */
    public static Intent openFromSection(File dir, int row) throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frameContent,
                FragmentShahidSection.newInstance(dir.getPath(), dir.getName(), dir + "/background/1.png")).commitNow();
        main.findViewById(row).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the main looper (and its delayed posts) until the condition holds, for up to 20 s. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached");
    }
}
