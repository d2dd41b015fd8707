package syrovo.alireza.shohada.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import java.lang.ref.WeakReference;

public abstract class PaletteTarget implements Callback
{
    /**
     * A weak reference, so a pending load does not keep the ImageView alive. If it has been
     * collected, onSuccess() does nothing.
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
    public final void onSuccess()
    {
        if(getImageView() != null)
        {
            // The drawable must be a BitmapDrawable. onPalette may receive null when no palette
            // was cached for this bitmap.
            Bitmap bmp = ((BitmapDrawable)getImageView().getDrawable()).getBitmap();
            onPalette(PaletteTransformation.getPalette(bmp));
        }
    }

    @Override
    public final void onError()
    {
    }
    public abstract void onPalette(Palette palette);
}
