/*
 * Page listener for the intro screen that shows a long need_net snackbar each time the user lands
 * on one chosen slide.
 */
package syrovo.alireza.shohada.controller.activity;

import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import syrovo.alireza.shohada.R;

final class IntroPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

  final ActivityMainIntro activity;
  final SimpleSlide slide;

  IntroPageChangeListener(ActivityMainIntro activityMainIntro, SimpleSlide simpleSlide) {
    activity = activityMainIntro;
    slide = simpleSlide;
  }

  @Override
  public final void onPageSelected(int position) {
    View content = activity.findViewById(android.R.id.content);
    // Shows a snackbar once the given slide is selected
    if (activity.getSlide(position) == slide) {
      Snackbar.make(content, R.string.need_net, Snackbar.LENGTH_LONG).show();
    }
  }
}
