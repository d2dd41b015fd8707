package syrovo.alireza.shohada.view;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.squareup.picasso.Transformation;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class PaletteTransformation implements Transformation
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
    private static final Map<Bitmap, Palette> cache =
            Collections.synchronizedMap(new WeakHashMap<Bitmap, Palette>());

    /**
     * Will retrieve the {@link Palette} instance for the given {@link Bitmap}.
     * This should only be called after an image has been loaded and the palette transformation has been applied.
     *
     * @return {@code null} if no cached Palette is available else populated Palette
     */
    public static Palette getPalette(Bitmap bitmap) {
        return cache.get(bitmap);
    }

    public static PaletteTransformation getInstance() {
        return INSTANCE;
    }

    @Override
    public final Bitmap transform(Bitmap source) {
        Palette palette = Palette.from(source).generate();

        // The source is returned unchanged. The transformation only records a palette for it.
        cache.put(source, palette);
        return source;
    }

    @Override
    public final String key() {
        return "";
    }

}
