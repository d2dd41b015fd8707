/*
 * Base for recycler rows: registers itself as the click listener on both the row and its name text
 * view. Menu and click handling are left to subclasses. The adapter fills in position when
 * binding.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import syrovo.alireza.shohada.R;

public abstract class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, View.OnLongClickListener
{
    int position;
    final TextView nameView;

    public ItemViewHolder(View itemView)
    {
        super(itemView);


        itemView.setOnClickListener(this);

        nameView = (TextView)itemView.findViewById(R.id.txtName);
        nameView.setOnClickListener(this);

    }

}
