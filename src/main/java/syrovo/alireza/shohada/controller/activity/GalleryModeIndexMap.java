package syrovo.alireza.shohada.controller.activity;

final class GalleryModeIndexMap {

  static final int[] switchMap =
      new int[com.etiennelawlor.imagegallery.library.b.a_2.a().length];

  static {
    try {
      switchMap[
          com.etiennelawlor.imagegallery.library.b.a_2.a - 1
              ] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      switchMap[
          com.etiennelawlor.imagegallery.library.b.a_2.b - 1
              ] = 2;
    } catch (NoSuchFieldError e2) {
    }
    try {
      switchMap[
          com.etiennelawlor.imagegallery.library.b.a_2.c - 1
              ] = 3;
    } catch (NoSuchFieldError e3) {
    }
    try {
      switchMap[
          com.etiennelawlor.imagegallery.library.b.a_2.d - 1
              ] = 4;
    } catch (NoSuchFieldError e4) {
    }
    try {
      switchMap[
          com.etiennelawlor.imagegallery.library.b.a_2.e - 1
              ] = 5;
    } catch (NoSuchFieldError e5) {
    }
    try {
      switchMap[
          com.etiennelawlor.imagegallery.library.b.a_2.f - 1
              ] = 6;
    } catch (NoSuchFieldError e6) {
    }
  }
}
