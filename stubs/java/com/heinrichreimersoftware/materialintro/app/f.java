// Stand-in for material-intro's page-selected listener (com.heinrichreimersoftware.materialintro.app): a
// ViewPager.OnPageChangeListener whose a(position) is told which slide became the current one, so it can be
// passed to IntroActivity.addOnPageChangeListener.
package com.heinrichreimersoftware.materialintro.app;

import android.support.v4.view.ViewPager;

public interface f extends ViewPager.OnPageChangeListener {

    void a(int position);

    @Override
    default void onPageSelected(int position) {
        a(position);
    }

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
