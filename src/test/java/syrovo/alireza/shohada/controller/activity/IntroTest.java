/*
 * Robolectric test that ActivityMainIntro opens on the slide given by EXTRA_PAGE, for pages 0 to
 * 2, and that the need_net text is visible only on page 2. The helper shows walks the view tree
 * depth first, looking for a TextView with exactly that text.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import syrovo.alireza.shohada.R;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /** Whether a view under the root shows the text. */
    static boolean shows(View view, String text) {
        // A TextView with the exact text answers through isShown, which also needs every ancestor
        // to be visible. A hidden match returns false for that branch only, and the parent's loop
        // goes on with its siblings.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void opensOnGivenPage() {
        String needNet = RuntimeEnvironment.getApplication().getString(R.string.need_net);
        for (int page = 0; page < 3; page++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMainIntro.class)
                    .putExtra(ActivityMainIntro.EXTRA_PAGE, page);
            ActivityMainIntro intro = Robolectric.buildActivity(ActivityMainIntro.class, intent).setup().get();
            // Idling lets work posted during setup, such as the slide change, run before the
            // position is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, intro.getCurrentSlidePosition());
            assertEquals(page == 2, shows(intro.getWindow().getDecorView(), needNet));
        }
    }
}
