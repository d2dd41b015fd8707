// Stand-in for material-intro's SimpleSlide (com.heinrichreimersoftware.materialintro.slide): a page with a
// picture, a title and a description on a background colour, made with its Builder.
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This stub builds each page as a plain view through createView, where material-intro's
 * SimpleSlide supplies a fragment. A builder with no background still builds here and gives an
 * uncoloured page, while the library's build throws.
 */
public class SimpleSlide {

    private final CharSequence title;
    private final CharSequence description;
    private final int imageRes;
    private final int backgroundRes;

    SimpleSlide(Builder builder) {
        title = builder.title;
        description = builder.description;
        imageRes = builder.imageRes;
        backgroundRes = builder.backgroundRes;
    }

    /** The page view the intro pager shows for this slide. */
    public View createView(Context context) {
        int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(padding, padding, padding, padding * 3);
        if (backgroundRes != 0) {
            page.setBackgroundColor(ContextCompat.getColor(context, backgroundRes));
        }
        if (imageRes != 0) {
            ImageView image = new ImageView(context);
            image.setImageResource(imageRes);
            image.setAdjustViewBounds(true);
            page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1));
        }
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(24);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        page.addView(titleView);
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setGravity(Gravity.CENTER);
        page.addView(descriptionView);
        return page;
    }

    public static class Builder {

        private CharSequence title;
        private CharSequence description;
        private int imageRes;
        private int backgroundRes;

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder image(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public Builder background(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
