/*
 * Help pages: one slide each for the certificate screen, the main screen and the map, in that
 * order. EXTRA_PAGE (0, 1 or 2) names the slide to open, so each screen's help icon lands on its
 * own page. IntroPageChangeListener is told about the map slide.
 */
package syrovo.alireza.shohada.controller.activity;

import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import syrovo.alireza.shohada.R;

public class ActivityMainIntro extends IntroActivity {

    static final String EXTRA_PAGE = "EXTRA_PAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_certificate_title))
                .description(getString(R.string.intro_certificate_description))
                .image(R.drawable.intro_certificate)
                .background(R.color.intro_certificate_background)
                .build());
        addSlide(new SimpleSlide.Builder()
                .title(getString(R.string.intro_main_title))
                .description(getString(R.string.intro_main_description))
                .image(R.drawable.intro_main)
                .background(R.color.intro_main_background)
                .build());
        SimpleSlide mapSlide = new SimpleSlide.Builder()
                .title(getString(R.string.intro_map_title))
                .description(getString(R.string.intro_map_description))
                .image(R.drawable.intro_map)
                .background(R.color.intro_map_background)
                .build();
        addSlide(mapSlide);

        // The listener is added first so that it also hears the jump to the requested page
        addOnPageChangeListener(new IntroPageChangeListener(this, mapSlide));
        goToSlide(getIntent().getIntExtra(EXTRA_PAGE, 0));
    }
}
