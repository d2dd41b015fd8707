/*
 * Pairs a name with a picture path. The public bitmap field starts as null and can be set later.
 */
package syrovo.alireza.shohada.model;

import android.graphics.Bitmap;

public final class ShohadaItem {

    public String name;
    public Bitmap bitmap;
    public String picPath;

    public ShohadaItem(String name, String picPath) {
        super();
        this.name = name;
        this.bitmap = null;
        this.picPath = picPath;
    }

}
