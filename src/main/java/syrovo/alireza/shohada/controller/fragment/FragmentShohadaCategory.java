/*
 * Fragment listing the subfolders of .shohada/directory under external storage as categories.
 * onCreate reads the directory argument and picks a title from the fragment's tag. onCreateView
 * lists the folders that pass CategoryDirectoryFilter, sorts them with CategoryNameComparator and
 * binds them to a list whose click listener gets the same list. If listing fails, it shows an
 * error dialog and swaps the content frame to FragmentBibi.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.model.Category;
import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.controller.adapter.CategoryAdapter;
import syrovo.alireza.shohada.util.DialogHelper;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentShohadaCategory extends Fragment{

    /**
     * Tag given to the FragmentBibi that replaces this fragment on failure.
     */
    private final String tag = "BIBI_TAG";

    String title,directory;

    public FragmentShohadaCategory() {

    }


    public static FragmentShohadaCategory newInstance(String directory) {
        FragmentShohadaCategory fragmentShohadaCategory = new FragmentShohadaCategory();
        Bundle args = new Bundle();
        args.putString("directory",directory);
        fragmentShohadaCategory.setArguments(args);
        return fragmentShohadaCategory;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null)
            directory = getArguments().getString("directory");
        // The tag comes from the transaction that added this fragment. A tag other than MASJED or
        // ROOSTA leaves title null.
        switch (getTag()){
            case "MASJED":
                title = "\u0634\u0647\u062f\u0627 \u0645\u0633\u062c\u062f";
                break;
            case "ROOSTA":
                title = "\u0634\u0647\u062f\u0627 \u0631\u0648\u0633\u062a\u0627 ";
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shohada_category, container, false);
        ListView listView =(ListView) view.findViewById(R.id.lstShohadaCategory);
        ArrayList<Category> categories = new ArrayList<>();
        try {
            CategoryDirectoryFilter fileFilter = new CategoryDirectoryFilter(FragmentShohadaCategory.this);
            File root = new File(StoragePaths.externalPath + File.separator + ".shohada" +
                    File.separator+directory);
            // listFiles returns null when the folder is missing or unreadable. Reading its length
            // then throws, which sends control to the catch below.
            File[] dirs = root.listFiles(fileFilter);
            for (int i=0; i<dirs.length; i++) {
               categories.add(new Category(dirs[i].getName()));
            }
            // The click listener gets the sorted list, so a clicked position maps to the same
            // Category the adapter shows.
            Collections.sort(categories, new CategoryNameComparator(FragmentShohadaCategory.this));
            listView.setAdapter(new CategoryAdapter(getContext(),categories));
            listView.setOnItemClickListener(new CategoryItemClickListener(FragmentShohadaCategory.this, categories));
            return view;
        } catch (Exception e) {
            DialogHelper.createDialog(getString(R.string.error_name), getString(R.string.file_not_exist),
                    null,  getString(R.string.ok_name),getActivity(), null,null).show();
            // The replacement is committed into frameContent and null is returned, so this
            // fragment shows no view of its own.
            getFragmentManager().beginTransaction().replace(R.id.frameContent,
                    new FragmentBibi(),tag).commit();

            return null;
        }
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, the toolbar shows a fixed prefix plus the directory
        // name.
        super.onResume();
        ((ActivityMain)getActivity()).setToolbarTitle("\u0634\u0647\u062f\u0627 "+directory);
    }
}
