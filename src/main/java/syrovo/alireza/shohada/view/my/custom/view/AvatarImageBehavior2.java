/*
 * Moves a circular avatar with the Toolbar it depends on inside a CoordinatorLayout. The avatar
 * first follows the Toolbar vertically at full size. Once progress falls below a threshold, it
 * also slides toward the right of the screen and shrinks. Offsets come from XML attributes, which
 * default to 0, and from values cached on the first onDependentViewChanged calls, where any field
 * still at zero is treated as unset. Progress yPer is the Toolbar's current Y divided by its first
 * Y.
 */
package syrovo.alireza.shohada.view.my.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.etiennelawlor.imagegallery.library.utilities.DisplayUtility;

import de.hdodenhof.circleimageview.CircleImageView;

import syrovo.alireza.shohada.R;

public class AvatarImageBehavior2 extends CoordinatorLayout.Behavior<View> {

    private int toolbarHalfHeight;
    private float transitionThreshold;

    private Context context;
    private float imageWidth;
    private int toolbarY;
    private float spacing;

    private int startCenterX;
    private int endCenterX;
    private float bottomOffset;
    private float toolbarStartY;

    private int startHeight;

    private float attrEndMargin;
    private float attrStartMargin;
    private float attrEndPadding;
    private float attrStartPadding;


    public AvatarImageBehavior2(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            // Each attribute falls back to 0 when it is not set in XML, and the TypedArray is
            // recycled once all of them are read.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            attrStartPadding = a.getDimension(R.styleable.AvatarImageBehavior_avatarStartPadding, 0);
            attrEndPadding = a.getDimension(R.styleable.AvatarImageBehavior_avatarEndPadding, 0);
            attrStartMargin = a.getDimension(R.styleable.AvatarImageBehavior_avatarStartMargin, 0);
            attrEndMargin = a.getDimension(R.styleable.AvatarImageBehavior_avatarEndMargin, 0);
            bottomOffset = a.getDimension(R.styleable.AvatarImageBehavior_avatarBottomOffset, 0);
            a.recycle();
        }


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

        // toolbarY and toolbarStartY both hold the Toolbar's first Y, one as an int and one as a
        // float.
        if (toolbarY == 0) {
            toolbarY = (int)dependency.getY();
        }

        if (toolbarHalfHeight == 0) {
            toolbarHalfHeight = dependency.getHeight() / 2;
        }

        if (startHeight == 0) {
            startHeight = circle.getHeight();
        }

        if (this.startCenterX == 0)
        {
            this.startCenterX = (int)(circle.getX() + circle.getWidth() / 2);
        }

        if (endCenterX == 0)
        {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            // The end centre is the screen width minus 64 dp.
            endCenterX =  size.x - DisplayUtility.dp2px(context,64);
        }

        if (toolbarStartY == 0) {
            toolbarStartY = dependency.getY() ;
        }

        // threshold = half of (start height minus bottomOffset) divided by (toolbarY minus
        // toolbarHalfHeight). Example: a height of 100, bottomOffset 40, toolbarY 300 and a half
        // height of 28 give 30/272 ≈ 0.11.
        if (transitionThreshold == 0) {
            float halfOfSum = (circle.getHeight()-this.bottomOffset)/2;
            transitionThreshold = halfOfSum/(toolbarY-toolbarHalfHeight);
        }

        // ratio of the toolbar's current Y to its first Y
        final float yPer = dependency.getY() / (int) toolbarStartY;

        // Below the threshold the avatar both moves sideways and shrinks. At or above it, only the
        // vertical position follows yPer and the full size is restored.
        if (yPer < transitionThreshold) {
            // Local progress is 0 at the threshold and 1 when yPer reaches 0; with a threshold of
            // 0.11 and yPer 0.055 it is 0.5.
            float y = (transitionThreshold - yPer) / transitionThreshold ;
            float x = (this.startCenterX - endCenterX) * y;
            // The current height stands in for the width here, since both are always set to the
            // same value.
            x += ( circle.getHeight() / 2 );
            // The shrink amount leaves a size of bottomOffset at local progress 1. With a start
            // height of 100 and an offset of 40, progress 0.5 gives 100 - 30 = 70.
            float y2 = y * (startHeight - this.bottomOffset);

            // The vertical centre moves from toolbarY at yPer 1 to toolbarHalfHeight at yPer 0,
            // using the same formula as the other branch.
            y = (1 - yPer) * (toolbarY - toolbarHalfHeight);
            y += (circle.getHeight() / 2);

            child.setX(this.startCenterX - x);
            child.setY(toolbarY - y);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) circle.getLayoutParams();
            lp.width = (int)(startHeight - y2);
            lp.height = (int)(startHeight - y2);
            circle.setLayoutParams(lp);
        }
        else {
            float y = (1 - yPer) ;

            y *= (toolbarY - toolbarHalfHeight);
            y += (startHeight / 2) ;

            // The horizontal centre stays at startCenterX while the avatar is at full size.
            child.setX(this.startCenterX - (circle.getWidth() / 2));
            child.setY(toolbarY - y);

            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) circle.getLayoutParams();
            lp.width = (int)(startHeight );
            lp.height = (int)(startHeight );
            circle.setLayoutParams(lp);

        }

        // True tells CoordinatorLayout that the child's position or size changed.
        return true;
    }

}
