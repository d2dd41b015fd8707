/*
 * Opens ActivityMain and reaches the about screen and the page tagged JAZB_TAG through the
 * navigation drawer, then checks their text, whether the contact card shows and the intents their
 * link images start. clickDrawer clicks a row of lstDrawer by position and drains the main looper,
 * so the reaction is complete before the next check. assertOpens clicks a view and expects the
 * next started intent to be ACTION_VIEW with exactly the given URI. Position 8 opens ActivityAbout
 * as its own activity. Position 0 expands a group, after which position 4 shows its page inside
 * ActivityMain.
 */
package syrovo.alireza.shohada.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import syrovo.alireza.shohada.R;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    ActivityMain main;

    @Before
    public void openMain() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    void clickDrawer(int position) {
        ListView drawer = main.findViewById(R.id.lstDrawer);
        // The row view is passed as null, so only the position and the adapter's item id for it
        // reach the listener.
        drawer.performItemClick(null, position, drawer.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and checks the link it opens. */
    static void assertOpens(Activity activity, View link, String uri) {
        link.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what the
        // latest click started; if nothing was started it returns null and getAction throws
        // NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void aboutLinksAndShare() {
        clickDrawer(8);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAbout.class.getName(), next.getComponent().getClassName());
        // The activity is built from the intent the drawer click produced, so any extras
        // ActivityMain put on it reach ActivityAbout.
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View text = about.getSupportFragmentManager().findFragmentById(R.id.frameAbout).getView();
        assertEquals(about.getString(R.string.about_message),
                ((TextView) text.findViewById(R.id.txtMessage)).getText().toString());
        // On the about screen the card inside the message fragment stays hidden; the links come
        // from a separate fragment in frameConnect.
        assertEquals(View.GONE, text.findViewById(R.id.cardConnect).getVisibility());
        View links = about.getSupportFragmentManager().findFragmentById(R.id.frameConnect).getView();
        assertOpens(about, links.findViewById(R.id.imgAparat), "http://aparat.com/example_channel");
        assertOpens(about, links.findViewById(R.id.imgEmail), "mailto:contact@mail.example");
        assertOpens(about, links.findViewById(R.id.imgWebsite), "http://site.example");
        assertOpens(about, links.findViewById(R.id.imgTelegram), "http://telegram.me/example_channel");
        // getDataString returns the URI as given, so the capital T in this link is part of the
        // check.
        assertOpens(about, links.findViewById(R.id.imgTelegramAdmin), "http://Telegram.me/example_admin");

        about.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND intent whose text must contain
        // the app page path checked here.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("cafebazaar.ir/app/"));
        about.findViewById(R.id.imgToggle).performClick();
        // On this screen imgToggle finishes the activity instead of opening a drawer.
        assertTrue(about.isFinishing());
    }

    @Test
    public void jazbShowsContactCard() {
        clickDrawer(0);
        // After position 0 is clicked, the child at index 4 shows its groupLayout; child index
        // equals position here only while the list is scrolled to the top.
        assertEquals(View.VISIBLE, ((ListView) main.findViewById(R.id.lstDrawer)).getChildAt(4)
                .findViewById(R.id.groupLayout).getVisibility());
        clickDrawer(4);
        Fragment jazb = main.getSupportFragmentManager().findFragmentByTag("JAZB_TAG");
        View page = jazb.getView();
        assertEquals(main.getString(R.string.jazb_message),
                ((TextView) page.findViewById(R.id.txtMessage)).getText().toString());
        // The page's title is written into ActivityMain's own txtTitle, not into the fragment's
        // view.
        assertEquals(main.getString(R.string.jazb_name),
                ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cardConnect).getVisibility());
        assertOpens(main, page.findViewById(R.id.imgEmail), "mailto:contact@mail.example");
        assertOpens(main, page.findViewById(R.id.imgTelegramAdmin), "http://Telegram.me/example_admin");
    }
}
