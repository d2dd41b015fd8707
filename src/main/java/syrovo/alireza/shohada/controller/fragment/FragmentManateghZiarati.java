/*
 * Fragment showing a two-column grid of stored paths from the manategh_prefs preferences.
 * MANATEGH_COUNT says how many entries exist, stored under keys manategh_0 upward, and the list
 * built from them backs the adapter. The add button's listener receives that same list, adapter,
 * editor and empty-state label, so it works on the data the grid displays.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.etiennelawlor.imagegallery.library.utilities.DisplayUtility;
import com.etiennelawlor.imagegallery.library.view.GridSpacesItemDecoration;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.adapter.ManategAdapter;

import java.util.ArrayList;

public class FragmentManateghZiarati extends Fragment{

    /**
     * Reset from the stored count on every view creation.
     */
    int count;

    public FragmentManateghZiarati() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manategh_ziarati, container, false);
        RecyclerView rcvManategh = (RecyclerView) view.findViewById(R.id.rcvManategh);

        FloatingActionButton fabAdd = (FloatingActionButton)view.findViewById(R.id.fabAdd);
        TextView txtNoManateghe = (TextView)view.findViewById(R.id.txtNoManataghe);

        final SharedPreferences preferences = getContext().getSharedPreferences("manategh_prefs",Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // A missing count reads as 0, which leaves the empty-state label visible and the grid
        // empty.
        count = preferences.getInt("MANATEGH_COUNT",0);

        if (count!=0){
            txtNoManateghe.setVisibility(View.GONE);
        }
        ArrayList<String> manategh = new ArrayList<>();

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(),2);
        rcvManategh.setLayoutManager(layoutManager);
        // The spacing is 20dp converted to pixels for this display, spread over 2 columns to match
        // the grid's span count.
        rcvManategh.addItemDecoration(new GridSpacesItemDecoration(
                DisplayUtility.dp2px(getContext(), 20),2));

        // With count 3 this reads manategh_0, manategh_1 and manategh_2. A missing key adds an
        // empty string, so list positions stay aligned with the key indices.
        for (int i=0; i<count ; i++) {
            String path = preferences.getString("manategh_"+i,"");
            manategh.add(path);
        }

        final ManategAdapter adapter = new ManategAdapter(manategh);
        rcvManategh.setAdapter(adapter);

        fabAdd.setOnClickListener(new ManateghAddClickListener(FragmentManateghZiarati.this,
                editor,manategh,adapter,txtNoManateghe));
        registerForContextMenu(rcvManategh);
        return view;
    }

}
