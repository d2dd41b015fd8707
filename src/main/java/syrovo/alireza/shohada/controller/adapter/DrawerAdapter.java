package syrovo.alireza.shohada.controller.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.model.DrawerItem;
import syrovo.alireza.shohada.controller.activity.ActivityMain;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one holder per inflated row in holders; setRowVisibility changes the rows whose holder was
 * last bound to the given position.
 */
public final class DrawerAdapter extends ArrayAdapter
{
    private Context context;
    private int layoutId;
    private List data;
    private Typeface typeface;

    private ArrayList holders = new ArrayList();
    private boolean loaded = true;
    /**
     * While true, rows at positions 1 to 4 are collapsed each time they are bound; position 0
     * stays visible.
     */
    public boolean hideFirstItems = true;

    public DrawerAdapter(Context context, List data)
    {
        super(context, R.layout.drawer_item, data);
        this.context = context;
        this.data = data;
        layoutId = R.layout.drawer_item;
        typeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_name));
    }

    /**
     * A gone row is also given a height of 1 px, because a list row can't fully collapse from
     * visibility alone. A position with no row bound to it changes nothing.
     */
    public void setRowVisibility(int position, int visibility)
    {
        for(Object o : holders)
        {
            DrawerItemHolder holder = (DrawerItemHolder)o;
            if(holder.position != position)
                continue;

            if(visibility == LinearLayoutCompat.GONE)
            {
                holder.groupLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
                holder.groupLayout.setVisibility(View.GONE);
            }

            else
            {
                holder.groupLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                holder.groupLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public long getItemId(int position)
    {
        return ((DrawerItem)data.get(position)).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        DrawerItemHolder holder = null;

        if(row == null)
        {
            // Assumes the context passed in is an ActivityMain; any other context fails this cast.
            LayoutInflater inflater = ((ActivityMain)context).getLayoutInflater();
            holder = new DrawerItemHolder();
            row = inflater.inflate(layoutId, parent, false);
            holder.titleView = (AppCompatTextView)row.findViewById(R.id.txtTitle);
            holder.iconView = (ImageView)row.findViewById(R.id.imgDrawerIcon);
            holder.groupLayout = (LinearLayoutCompat)row.findViewById(R.id.groupLayout);
            // Holders are added only when a new row is inflated, so recycled rows never add a
            // second entry.
            holders.add(holder);
            row.setTag(holder);
        }

        else
            holder = (DrawerItemHolder)row.getTag();

        holder.position = position;
        DrawerItem item = (DrawerItem)data.get(position);
        holder.titleView.setText(item.title);
        // An icon resource of 0 marks a header-style item: it has no icon and its title is bold.
        if(item.iconRes == 0)
        {
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setTypeface(typeface, Typeface.BOLD);
        }
        else
        {
            holder.titleView.setTypeface(typeface, Typeface.NORMAL);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(item.iconRes);
        }

        // Only this id takes the highlight colour; a recycled row gets the usual colour back.
        if(item.id == 41)
        {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }
        else
            holder.titleView.setTextColor(context.getResources().getColor(R.color.colorPrimaryText));

        // A recycled row that was collapsed is shown again when it binds any other item.
        if(hideFirstItems && position != 0 && position < 5)
            setRowVisibility(position, LinearLayoutCompat.GONE);
        else
            setRowVisibility(position, LinearLayoutCompat.VISIBLE);

        return row;
    }
}
