/*
 * Image target that paints the given layout once a palette has been taken from the loaded picture.
 * The color comes from ActivityMain.getPaletteColor.
 */
package syrovo.alireza.shohada.controller.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;

import syrovo.alireza.shohada.view.PaletteTarget;

final class PaletteBackgroundTarget extends PaletteTarget {

  final ActivityMain activity;
  final LinearLayout layout;

  PaletteBackgroundTarget(ActivityMain main, ImageView image, LinearLayout linearLayout) {
    super(image);
    activity = main;
    layout = linearLayout;
  }

  @Override
  public final void onPalette(android.support.v7.graphics.Palette palette) {
    int color = ActivityMain.getPaletteColor(activity, palette);
    // A result of -1 leaves the background unchanged.
    if (color != -1) {
      layout.setBackgroundColor(color);
    }
  }
}
