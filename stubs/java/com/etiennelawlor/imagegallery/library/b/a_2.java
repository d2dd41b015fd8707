// Stand-in for the image-gallery library's PaletteColorType enum (com.etiennelawlor.imagegallery.library), in the
// int form the app's switch map reads: a..f are VIBRANT, LIGHT_VIBRANT, DARK_VIBRANT, MUTED, LIGHT_MUTED,
// DARK_MUTED (1..6) and a() lists them.
package com.etiennelawlor.imagegallery.library.b;

public final class a_2 {

    public static final int a = 1;
    public static final int b = 2;
    public static final int c = 3;
    public static final int d = 4;
    public static final int e = 5;
    public static final int f = 6;

    private a_2() {
    }

    public static int[] a() {
        return new int[]{a, b, c, d, e, f};
    }
}
