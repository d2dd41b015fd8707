/*
 * Binds a list of Category objects to rows showing their names and lets a fast-scrolling list jump
 * by first character. The constructor builds a map from each first character to the earliest index
 * that uses it, plus a sorted array of those characters. The SectionIndexer methods translate
 * between section indexes and list positions through these two structures. getView inflates a row
 * only when none is recycled and keeps its text view in a CategoryViewHolder stored as the row's
 * tag. The index is built only in the constructor, so later changes to the list are not reflected
 * in it.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.model.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class CategoryAdapter extends ArrayAdapter implements SectionIndexer
{
    private int layoutId;
    private ArrayList categories;
    private Context context;
    private HashMap sectionIndex;
    private String[] sections;

    public CategoryAdapter(Context context, ArrayList categories)
    {
        super(context, R.layout.shohada_category_item, categories);
        this.context = context;
        this.categories = categories;
        layoutId = R.layout.shohada_category_item;

        sectionIndex = new HashMap();
        // As in the name list, each first character maps to the first category that starts with it,
        // and an empty name throws here.
        for(int i = 0; i < this.categories.size(); i++)
        {
            String key = ((Category)this.categories.get(i)).name.substring(0, 1);
            if(!sectionIndex.containsKey(key))
                sectionIndex.put(key, i);
        }

        Set keys = sectionIndex.keySet();
        ArrayList keyList = new ArrayList(keys);
        // Sections follow natural String order, not list order. For example, names starting "b",
        // "a", "b" give the map {b:0, a:1} and the sections ["a", "b"].
        Collections.sort(keyList);
        sections = new String[keyList.size()];
        keyList.toArray(sections);
    }

    @Override
    public int getPositionForSection(int i)
    {
        // Section i returns the first list position whose name starts with that character; in the
        // example above, section 0 ("a") gives 1. An i outside the sections array throws.
        return (Integer)sectionIndex.get(sections[i]);
    }

    @Override
    public int getSectionForPosition(int i)
    {
        // Finds the item's first character in the sorted array by linear search. Any item present
        // when the constructor ran has a matching section; a character added to the list later
        // yields -1.
        return Arrays.asList(sections).indexOf(((Category)categories.get(i)).name.substring(0, 1));
    }

    @Override
    public Object[] getSections()
    {
        return sections;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView;
        CategoryViewHolder holder = null;

        // Only a freshly inflated row looks up its text view. Recycled rows reuse the cached
        // holder, which works because every row comes from the same layout.
        if(row == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            holder = new CategoryViewHolder(this);
            row = inflater.inflate(layoutId, parent, false);
            holder.nameView = (AppCompatTextView)row.findViewById(R.id.txtName);
            row.setTag(holder);
        }

        else
            holder = (CategoryViewHolder)row.getTag();

        Category category = (Category)categories.get(position);
        holder.nameView.setText(category.name);

        return row;
    }
}
