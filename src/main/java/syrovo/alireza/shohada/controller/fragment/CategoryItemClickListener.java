/*
 * Opens the entry list for the tapped category by replacing frameContent with a
 * FragmentShohadaList for the category directory plus the item's name.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.view.View;
import android.widget.AdapterView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.model.Category;

import java.io.File;
import java.util.ArrayList;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentShohadaCategory fragment;
    final ArrayList items;

    CategoryItemClickListener(FragmentShohadaCategory fragment, ArrayList items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Position i indexes items, so that list must be in the adapter's order.
        FragmentShohadaList sl = FragmentShohadaList.newInstance(
                fragment.directory + File.separator + ((Category) items.get(i)).name);
        // The tag is the category title, a space and the name, and FragmentShohadaList shows it as
        // the toolbar title. addToBackStack lets back return here, using the same slide animations
        // on pop.
        fragment.getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right,
                        R.anim.slide_in_left,
                        R.anim.slide_out_right)
                .replace(R.id.frameContent, sl, fragment.title + " " + ((Category) items.get(i)).name)
                .addToBackStack(null)
                .commit();
    }
}
