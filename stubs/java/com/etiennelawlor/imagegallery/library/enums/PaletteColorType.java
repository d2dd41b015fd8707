// Stand-in for the image-gallery library's PaletteColorType enum (com.etiennelawlor.imagegallery.library.enums):
// the palette swatch a gallery colours its toolbar with.
package com.etiennelawlor.imagegallery.library.enums;

public enum PaletteColorType {
    VIBRANT,
    LIGHT_VIBRANT,
    DARK_VIBRANT,
    MUTED,
    LIGHT_MUTED,
    DARK_MUTED
}
