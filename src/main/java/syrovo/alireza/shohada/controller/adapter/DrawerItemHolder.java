package syrovo.alireza.shohada.controller.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.widget.ImageView;

/**
 * Caches the views of one drawer row so binding skips findViewById.
 */
final class DrawerItemHolder
{
    LinearLayoutCompat groupLayout;
    AppCompatTextView titleView;
    ImageView iconView;
    // the position this row was last bound to
    int position;
}
