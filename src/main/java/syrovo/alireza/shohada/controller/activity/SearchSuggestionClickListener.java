/*
 * Handles a tap on a search suggestion: it reads the chosen row from the suggestion cursor, writes
 * the name into the search field, finds the matching folder in the activity's directories list,
 * and swaps a FragmentShahidSection for that folder into R.id.frameContent.
 */
package syrovo.alireza.shohada.controller.activity;

import android.database.MatrixCursor;
import android.support.v7.widget.SearchView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.fragment.FragmentShahidSection;

import java.io.File;

final class SearchSuggestionClickListener implements SearchView.OnSuggestionListener {
    final ActivitySearch activity;

    public SearchSuggestionClickListener(final ActivitySearch activity){
        this.activity=activity;
    }
    @Override
    public final boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public final boolean onSuggestionClick(int position) {
        MatrixCursor selectedView=(MatrixCursor)activity.searchView.getSuggestionsAdapter().getItem(position);
        int index=selectedView.getColumnIndex("directoryName");
        String name=selectedView.getString(index);

        activity.searchText.setText(name);

        index=selectedView.getColumnIndex("_id");
        // The _id is the name's position set by ActivitySearch.filterSuggestions, used here as an
        // index into directories, so both lists must be in the same order.
        int tag=selectedView.getInt(index);

        File file=activity.directories.get(tag);
        // The first file that list order gives from the folder's "background" subfolder becomes
        // the picture path passed to the fragment.
        File image=new File(file.getAbsolutePath()+"/background");
        File[] files=image.listFiles();
        FragmentShahidSection openFragment= FragmentShahidSection.newInstance(file.getAbsolutePath(),file.getName(),files[0].getAbsolutePath());

        activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_left,R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_right).replace(R.id.frameContent,openFragment).commit();

        // Returning false leaves the search view to run its default handling for the selected
        // suggestion as well.
        return false;
    }
}
