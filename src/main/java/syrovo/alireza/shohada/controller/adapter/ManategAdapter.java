/*
 * Shows a list of strings as ManategHolder rows whose size comes from the screen width. The
 * context is captured when a holder is created so the holder can open dialogs and preferences.
 * count is written by the save listener.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.etiennelawlor.imagegallery.library.utilities.DisplayUtility;

import syrovo.alireza.shohada.R;

import java.util.List;

public final class ManategAdapter extends RecyclerView.Adapter
{
    Context context;
    int count;
    final List items;

    public ManategAdapter(List items)
    {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manategh_ziarati, parent, false);

        ViewGroup.LayoutParams layoutParams= view.getLayoutParams();

        int screenWidth = DisplayUtility.getScreenWidth(view.getContext());

        int numbersOfColumns = 3;

        if(DisplayUtility.isInLandscapeMode(view.getContext()))
        {
            numbersOfColumns = 4;
        }

        // In portrait there are 3 columns: a 1080 px screen gives width 1080/2 = 540 and height
        // 1080/4 = 270. In landscape there are 4: 1920 px gives 640 and 384. Integer division
        // truncates.
        int width = screenWidth / (numbersOfColumns - 1);
        int height = screenWidth / (numbersOfColumns + 1);

        layoutParams.width= width;
        layoutParams.height= height;
        view.setLayoutParams(layoutParams);

        // Set only once a holder exists; ManategHolder reads it to get preferences and build its
        // dialog.
        context = parent.getContext();
        return new ManategHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ItemViewHolder itemHolder = (ItemViewHolder)holder;
        String name = (String)items.get(position);
        itemHolder.nameView.setText(name);
        // The stored position picks both the preference key and the list slot that the edit dialog
        // reads and writes.
        itemHolder.position = position;
    }

    @Override
    public int getItemCount()
    {
        // A null list shows zero rows instead of throwing.
        return items != null ? items.size() : 0;
    }
}
