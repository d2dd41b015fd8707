/*
 * Opens a FragmentShahidSection for the tapped entry, passing the full folder path below .shohada,
 * the entry name and its picPath.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.File;

final class ShahidItemClickListener implements AdapterView.OnItemClickListener {
    final FragmentShohadaList list;

    ShahidItemClickListener(FragmentShohadaList list) {
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // Position i indexes the sorted items list, which is the same list the adapter shows. The
        // path rebuilds the folder used during the scan, written here with a literal "/.shohada".
        FragmentShahidSection ss = FragmentShahidSection.newInstance(
                StoragePaths.externalPath + "/.shohada" + File.separator + list.directory
                        + File.separator + list.items.get(i).name, list.items.get(i).name,
                list.items.get(i).picPath);
        FragmentTransaction ft = list.getFragmentManager().beginTransaction();
        ft.setCustomAnimations(
                R.anim.slide_in_left,
                R.anim.slide_out_right,
                R.anim.slide_in_left,
                R.anim.slide_out_right);
        // The entry name becomes the tag, and addToBackStack makes back return to this list with
        // the same slide animations.
        ft.replace(R.id.frameContent, ss, list.items.get(i).name)
                .addToBackStack(null)
                .commit();
    }
}
