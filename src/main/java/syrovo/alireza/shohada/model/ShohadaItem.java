package syrovo.alireza.shohada.model;

import android.graphics.Bitmap;

public final class ShohadaItem {

    public String name;
    public Bitmap bitmap;
    public String fileName;

    public ShohadaItem(String name, String fileName) {
        super();
        this.name = name;
        this.bitmap = null;
        this.fileName = fileName;
    }

}
