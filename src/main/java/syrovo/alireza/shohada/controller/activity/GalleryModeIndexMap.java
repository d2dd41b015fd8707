/*
 * Lookup table from each PaletteColorType ordinal to a case number, from 1 for VIBRANT through 6
 * for DARK_MUTED. It is sized to the whole enum, so any constant that is not listed keeps 0. Each
 * assignment sits in its own try, so a constant missing from the enum at run time only leaves its
 * slot at 0 instead of breaking class initialization.
 */
package syrovo.alireza.shohada.controller.activity;

import com.etiennelawlor.imagegallery.library.enums.PaletteColorType;

final class GalleryModeIndexMap {

  static final int[] switchMap =
      new int[PaletteColorType.values().length];

  static {
    try {
      switchMap[
          PaletteColorType.VIBRANT.ordinal()
              ] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[
          PaletteColorType.LIGHT_VIBRANT.ordinal()
              ] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
      switchMap[
          PaletteColorType.DARK_VIBRANT.ordinal()
              ] = 3;
    } catch (NoSuchFieldError e3) {
    }
    try {
      switchMap[
          PaletteColorType.MUTED.ordinal()
              ] = 4;
    } catch (NoSuchFieldError e4) {
    }
    try {
      switchMap[
          PaletteColorType.LIGHT_MUTED.ordinal()
              ] = 5;
    } catch (NoSuchFieldError e5) {
    }
    try {
      switchMap[
          PaletteColorType.DARK_MUTED.ordinal()
              ] = 6;
    } catch (NoSuchFieldError e6) {
    }
  }
}
