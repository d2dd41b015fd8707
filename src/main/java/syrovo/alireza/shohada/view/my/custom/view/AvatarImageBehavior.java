/*
 * Moves and shrinks a circular avatar as the Toolbar it depends on scrolls inside a
 * CoordinatorLayout. On the first calls, onDependentViewChanged caches start and end values; any
 * field still at zero counts as unset and is read again on the next call. Each call then turns the
 * Toolbar's Y into a progress ratio yPer. It interpolates the avatar's centre from its starting
 * point toward the Toolbar's middle near its right edge, and its size from the start height toward
 * image_final_width.
 */
package syrovo.alireza.shohada.view.my.custom.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import syrovo.alireza.shohada.R;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior<View> {

    private int toolbarHalfHeight;
    private int finalWidth;

    private final Context context;
    private float imageWidth;
    private float spacing;

    private int startCenterY;
    private int startX;
    private int endX;
    private float centerY;

    private int startHeight;

    public AvatarImageBehavior(Context context, AttributeSet attrs) {
        this.context = context;

        imageWidth = this.context.getResources().getDimension(R.dimen.image_width);
        spacing = context.getResources().getDimension(R.dimen.spacing_normal);
    }
    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // this is where the actual dependency check is performed.
        return dependency instanceof Toolbar;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        final CircleImageView circle = (CircleImageView) child;

        // Zero doubles as "not yet measured", so each cached value is retried until the views
        // report non-zero positions and sizes.
        if (startCenterY == 0) {
            startCenterY = (int) (circle.getY() + circle.getHeight() / 2);
        }
        if (toolbarHalfHeight == 0) {
            toolbarHalfHeight = dependency.getHeight() / 2;
        }
        if (startHeight == 0) {
            startHeight = circle.getHeight();
        }

        if (finalWidth == 0) {
            finalWidth = context.getResources().getDimensionPixelOffset(R.dimen.image_final_width);
        }

        if (startX == 0) {
            startX = (int) (circle.getX() + circle.getWidth() / 2);
        }

        if (endX == 0) {
            // The end centre X is the Toolbar width less four action-bar content insets, which
            // places it near the Toolbar's right edge.
            endX = dependency.getWidth() - context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material)*4;
        }

        if (centerY == 0) {
            // The Toolbar's centre at the first call; once the status bar height is subtracted it
            // becomes the divisor for yPer.
            centerY = dependency.getY() + dependency.getHeight() / 2;
        }

        float xCenter = centerY;
        int statusBarHeight = 0;
        // Looks up the platform status bar height by name; if the resource is not found, the
        // height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        xCenter -= statusBarHeight;

        // ratio of the toolbar's current Y to its first centre below the status bar
        final float yPer = dependency.getY() / (int) xCenter;

        // distance the avatar moves up from its start centre
        float y = this.startCenterY - toolbarHalfHeight;
        // At yPer 1 only half the avatar's height remains, which puts its centre at startCenterY;
        // at yPer 0 its centre lands at toolbarHalfHeight. Example: with startCenterY 400,
        // toolbarHalfHeight 28 and yPer 0.5, the centre moves up 186 to 214.
        y *= 1 - yPer ;

        y+=circle.getHeight() / 2;

        float x = this.startX - endX;
        // The same interpolation runs horizontally: the centre goes from startX at yPer 1 to endX
        // at yPer 0.
        x*=( 1 - yPer );
        x+=circle.getWidth() / 2;

        // amount the avatar shrinks from its start size
        float height = this.startHeight - finalWidth - 0;
        height*= (1 - yPer);

        child.setY(this.startCenterY - y);
        child.setX(this.startX - x);

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams)
                circle.getLayoutParams();
        // Width and height both take the interpolated size, from startHeight at yPer 1 to
        // finalWidth at yPer 0; for example, 120 and 40 at yPer 0.5 give 80.
        lp.width = (int)(this.startHeight - height);
        lp.height = (int)(this.startHeight - height);
        circle.setLayoutParams(lp);
        // True tells CoordinatorLayout that the child's position or size changed.
        return true;
    }

}
