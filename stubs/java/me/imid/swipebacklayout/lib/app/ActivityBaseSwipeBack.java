// Stand-in for SwipeBackLayout's activity base (me.imid.swipebacklayout.lib.app): an AppCompatActivity whose
// content follows a drag that starts at the left edge and that finishes once dragged past a third of its width.
// Like the app's own ActivityBase it wraps its context for Calligraphy's fonts.
package me.imid.swipebacklayout.lib.app;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityBaseSwipeBack extends AppCompatActivity {

    private static final int EDGE_SIZE_DP = 20;

    private boolean swiping;
    private float startX;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View content = findViewById(android.R.id.content);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swiping = event.getX() <= EDGE_SIZE_DP * getResources().getDisplayMetrics().density;
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    content.setTranslationX(Math.max(0, event.getX() - startX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && event.getX() - startX > content.getWidth() / 3f) {
                        finish();
                        overridePendingTransition(0, 0);
                    } else {
                        content.animate().translationX(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
