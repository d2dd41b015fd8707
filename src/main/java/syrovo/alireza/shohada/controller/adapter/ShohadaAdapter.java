/*
 * Binds ShohadaItem objects to rows showing a name and a picture, and indexes them by first
 * character for fast scrolling. The constructor builds a character-to-first-index map and a sorted
 * section array. The SectionIndexer methods convert between sections and positions through them.
 * getView reuses recycled rows through a ShohadaViewHolder kept in the row's tag.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.model.ShohadaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

public final class ShohadaAdapter extends ArrayAdapter implements SectionIndexer
{
    private int layoutId;
    private ArrayList items;
    private Context context;
    private HashMap sectionIndex;
    private String[] sections;

    public ShohadaAdapter(Context context, ArrayList items)
    {
        super(context, R.layout.shohada_item, items);
        this.context = context;
        this.items = items;
        layoutId = R.layout.shohada_item;

        sectionIndex = new HashMap();
        // Each section points at the first item that starts with its character. An empty name would
        // make substring throw.
        for(int i = 0; i < this.items.size(); i++)
        {
            String key = ((ShohadaItem)this.items.get(i)).name.substring(0, 1);
            if(!sectionIndex.containsKey(key))
                sectionIndex.put(key, i);
        }

        ArrayList keys = new ArrayList(sectionIndex.keySet());
        // Sections are sorted by String order, so "a" comes before "b" even when the first "b"
        // item precedes the first "a" item.
        Collections.sort(keys);
        sections = new String[keys.size()];
        keys.toArray(sections);
    }

    @Override
    public int getPositionForSection(int i)
    {
        // Returns the first position for section i, e.g. with items "b", "a" section 0 ("a") maps
        // to 1. An i out of range throws.
        return (Integer)sectionIndex.get(sections[i]);
    }

    @Override
    public int getSectionForPosition(int i)
    {
        // Linear search over the sections; a first character that was not present when the
        // constructor ran yields -1.
        return Arrays.asList(sections).indexOf(((ShohadaItem)items.get(i)).name.substring(0, 1));
    }

    @Override
    public Object[] getSections()
    {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        ShohadaViewHolder holder = null;

        // Lookups happen only on inflation; a recycled row already carries its holder as a tag.
        if(v == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new ShohadaViewHolder(this);
            v = inflater.inflate(layoutId, parent, false);
            holder.nameView = (AppCompatTextView)v.findViewById(R.id.txtName);
            holder.picView = (ImageView)v.findViewById(R.id.imgPic);
            v.setTag(holder);
        }

        else
            holder = (ShohadaViewHolder)v.getTag();

        ShohadaItem item = (ShohadaItem)items.get(position);
        holder.nameView.setText(item.name);

        // The placeholder branch is needed because a recycled row would otherwise keep the
        // previous item's picture when this item has no bitmap.
        if(item.bitmap != null)
            holder.picView.setImageBitmap(item.bitmap);
        else
            holder.picView.setImageResource(R.drawable.ic_placeholder);

        return v;
    }
}
