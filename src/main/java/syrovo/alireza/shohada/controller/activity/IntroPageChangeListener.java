package syrovo.alireza.shohada.controller.activity;

import android.support.design.widget.Snackbar;
import android.support.design.widget.bt;
import android.support.design.widget.bv;
import android.support.design.widget.bw;
import android.view.View;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

final class IntroPageChangeListener implements com.heinrichreimersoftware.materialintro.app.f {

  final ActivityMainIntro activity;
  final SimpleSlide slide;

  IntroPageChangeListener(ActivityMainIntro activityMainIntro, SimpleSlide simpleSlide) {
    activity = activityMainIntro;
    slide = simpleSlide;
  }

  @Override
  public final void a(int position) {
    View content = activity.findViewById(android.R.id.content);
    // Shows a snackbar once the given slide is selected
    if (activity.a(position) == slide) {
      Snackbar s = Snackbar.a(content);
      bt manager = bt.a();
      int duration = s.c;
      bv callback = s.d;
      synchronized (manager.a) {
        if (manager.d(callback)) {
          manager.c.b = duration;
          manager.b.removeCallbacksAndMessages(manager.c);
          manager.a(manager.c);
        } else {
          if (manager.e(callback)) {
            manager.d.b = duration;
          } else {
            manager.d = new bw(duration, callback);
          }
          if (manager.c == null || !manager.a(manager.c, 4)) {
            manager.c = null;
            manager.b();
          }
        }
      }
    }
  }
}
