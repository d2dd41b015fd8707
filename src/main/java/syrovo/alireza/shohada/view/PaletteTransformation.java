package syrovo.alireza.shohada.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v7.c.d;
import android.support.v7.c.f;
import android.support.v7.c.g;

import com.a.a.bh;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PaletteTransformation implements bh
{
    private PaletteTransformation() {

    }

    /**
     * Single shared instance. The constructor is private.
     */
    private static final PaletteTransformation INSTANCE = new PaletteTransformation();

    /**
     * Keys are weak, so a palette is dropped once its Bitmap is collected. Lookups only succeed
     * for the same Bitmap object that went through the transformation.
     */
    private static final Map<Bitmap, d> cache =
            new WeakHashMap<Bitmap, d>();

    /**
     * Will retrieve the {@link d} instance for the given {@link Bitmap}.
     * This should only be called after an image has been loaded and the palette transformation has been applied.
     *
     * @return {@code null} if no cached Palette is available else populated Palette
     */
    public static d getPalette(Bitmap bitmap) {
        return cache.get(bitmap);
    }

    public static PaletteTransformation getInstance() {
        return INSTANCE;
    }

    @Override
    public final Bitmap a(Bitmap source) {
        f builder = d.a(source);
        List<g> swatches;
        if (builder.b != null)
        {
            Bitmap tempBmp = builder.b;
            // Stays -1 when no limit applies or the image is already within it, and then no scaled
            // copy is made.
            double scale = -1.0;
            if (builder.e > 0) {
                int actualArea = tempBmp.getWidth() * tempBmp.getHeight();
                if (actualArea > builder.e) {
                    scale = builder.e / (double) actualArea;
                }
            } else if (builder.f > 0) {
                // Example: a 400x200 bitmap with a limit of 100 gives scale 0.25, for a 100x50
                // copy.
                int maxDimension = Math.max(tempBmp.getWidth(), tempBmp.getHeight());
                if (maxDimension > builder.f) {
                    scale = builder.f / (double) maxDimension;
                }
            }
            if (!(scale <= 0)) {
                tempBmp = Bitmap.createScaledBitmap(tempBmp,
                        (int) Math.ceil(tempBmp.getWidth() * scale),
                        (int) Math.ceil(tempBmp.getHeight() * scale),
                        false);
            }
            Rect region = builder.h;
            // The region is rescaled in place by the width ratio. Right and bottom are clamped to
            // the scaled size. Example: at ratio 0.25, right 399 becomes ceil(99.75)=100.
            if (tempBmp != builder.b && region != null) {
                double mScaleRatio = (double) tempBmp.getWidth() / (double) builder.b.getWidth();
                region.left = (int) Math.floor(region.left * mScaleRatio);
                region.top = (int) Math.floor(region.top * mScaleRatio);
                region.right = Math.min((int) Math.ceil(region.right * mScaleRatio), tempBmp.getWidth());
                region.bottom = Math.min((int) Math.ceil(region.bottom * mScaleRatio), tempBmp.getHeight());
            }
            android.support.v7.c.a_2 quantizer = new android.support.v7.c.a_2(
                    builder.a(tempBmp), builder.d_3,
                    builder.g.isEmpty() ? null : (g[]) builder.g.toArray(new g[builder.g.size()]));
            // Only the scaled copy is recycled. The source is cached and returned, so it must stay
            // usable.
            if (tempBmp != builder.b) {
                tempBmp.recycle();
            }
            swatches = quantizer.c;
        } else {
            swatches = builder.a;
        }
        d palette = new d(swatches, builder.c, (byte) 0);

        d.a(palette);


        // The source is returned unchanged. The transformation only records a palette for it.
        cache.put(source, palette);
        return source;
    }

    @Override
    public final String a() {
        return "";
    }

}
