/*
 * Caches the name text view of one category row, with its adapter, so reused rows skip
 * findViewById.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.support.v7.widget.AppCompatTextView;

final class CategoryViewHolder
{
    final CategoryAdapter adapter;
    AppCompatTextView nameView;

    CategoryViewHolder(CategoryAdapter adapter)
    {
        this.adapter = adapter;
    }
}
