package syrovo.alireza.shohada.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.c.d;
import android.widget.ImageView;

import com.a.a.m;

import java.lang.ref.WeakReference;

public abstract class PaletteTarget implements m
{
    /**
     * A weak reference, so a pending load does not keep the ImageView alive. If it has been
     * collected, a() does nothing.
     */
    private final WeakReference<ImageView> imageRef;
    public PaletteTarget(ImageView imageView)
    {
        this.imageRef = new WeakReference<ImageView>(imageView);
    }
    private ImageView getImageView()
    {
        return this.imageRef.get();
    }

    @Override
    public final void a()
    {
        if(getImageView() != null)
        {
            // The drawable must be a BitmapDrawable. onPalette may receive null when no palette
            // was cached for this bitmap.
            Bitmap bmp = ((BitmapDrawable)getImageView().getDrawable()).getBitmap();
            onPalette(PaletteTransformation.getPalette(bmp));
        }
    }
    public abstract void onPalette(d palette);
}
