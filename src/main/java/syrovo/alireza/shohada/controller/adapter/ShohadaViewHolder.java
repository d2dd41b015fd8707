/*
 * Caches the name and picture views of one row, with its adapter, to avoid repeated lookups.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

final class ShohadaViewHolder
{
    final ShohadaAdapter adapter;

    AppCompatTextView nameView;
    ImageView picView;

    ShohadaViewHolder(ShohadaAdapter adapter)
    {
        this.adapter = adapter;
    }
}
