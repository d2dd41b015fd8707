/*
 * Shows or hides a floating action button as CoordinatorLayout reports changes in the views it
 * depends on. For a Snackbar the base FloatingActionButton behaviour handles the change. For an
 * AppBarLayout, updateFabVisibility compares the button's top, less its top margin, with the bar's
 * minimum height for overlapping content, which it reads by reflection, and hides the button at or
 * below that value.
 */
package syrovo.alireza.shohada.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

public class FABBehavior extends FloatingActionButton.Behavior
{
    public FABBehavior (){}

    public FABBehavior(Context ctx, AttributeSet attrs) {}

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency)
    {
        if (dependency instanceof Snackbar.SnackbarLayout)
        {
            return super.onDependentViewChanged(parent , child,dependency);
        }
        else if(dependency instanceof AppBarLayout) {
            // dependency is used to compare FloatingActionButton view's id.  (We've already set
            // the FloatingActionButton that this Behavior should depend on)
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            updateFabVisibility(appBarLayout, child);
        }
        // Returning false in the app-bar case tells CoordinatorLayout that this behaviour did not
        // move or resize the button; only its visibility was toggled.
        return false;
    }

    /**
     * Returns false only when the button is not anchored to this bar. Otherwise it returns true,
     * including when the reflective lookup or call throws and visibility is left as it was.
     */
    private static boolean updateFabVisibility(AppBarLayout appBarLayout, FloatingActionButton fab) {
        // Only a fab anchored to this AppBarLayout is updated
        boolean updated = true;
        if (((CoordinatorLayout.LayoutParams) fab.getLayoutParams()).getAnchorId() != appBarLayout.getId()) {
            return false;
        } else {
            ViewGroup.MarginLayoutParams fabLayoutParams = (ViewGroup.MarginLayoutParams)fab.getLayoutParams();
            // Example: a top of 180 and a topMargin of 16 give an offset of 164, so with a minimum
            // height of 170 the button hides.
            int fabUpOffset = fab.getTop() - fabLayoutParams.topMargin;
            try {
                // Check offset triggers an update of fab visibility...
                Method method = AppBarLayout.class.getDeclaredMethod("getMinimumHeightForVisibleOverlappingContent");
                // setAccessible lets invoke reach the method even when it is not public.
                method.setAccessible(true);
                int minOffset = (Integer) method.invoke(appBarLayout);
                if (fabUpOffset <= minOffset) {
                    fab.hide(); // hide
                    updated = true;
                } else {
                    fab.show(); // show
                    updated = true;
                }
            } catch (Exception e) {
            }
        }
        return updated;
    }
}
