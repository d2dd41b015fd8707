/*
 * Lets the user search stored entries by name and opens the chosen one. onCreate creates the
 * suggestion adapter and the directories list, then starts SearchIndexTask on a separate thread
 * with this activity. The search view built in onCreateOptionsMenu is wired to SearchQueryListener
 * and SearchSuggestionClickListener, which are created as fields. filterSuggestions turns a query
 * into a cursor whose row ids are positions in directoryNames. The suggestion listener uses those
 * ids to index directories, so the two collections must list the same entries in the same order.
 */
package syrovo.alireza.shohada.controller.activity;

import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SimpleCursorAdapter;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import syrovo.alireza.shohada.R;

import java.io.File;
import java.util.ArrayList;

import me.imid.swipebacklayout.lib.app.ActivityBaseSwipeBack;

public class ActivitySearch extends ActivityBaseSwipeBack {
    /**
     * Parallel to directories: position i in each must describe the same entry, because the
     * suggestion's _id is used as an index into directories.
     */
    String[] directoryNames;
    SimpleCursorAdapter suggestionAdapter;
    EditText searchText;
    SearchView searchView;
    ArrayList<File> directories;
    private SearchView.OnQueryTextListener queryListener=new SearchQueryListener(this);
    private SearchView.OnSuggestionListener suggestionListener=new SearchSuggestionClickListener(this);
    private Handler handler=new Handler();
    boolean searchOpen;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        // Maps the cursor's "directoryName" column onto the text1 view of each suggestion row.
        final String [] from=new String[] {"directoryName"};
        final int [] to=new int[] {android.R.id.text1};
        suggestionAdapter=new SimpleCursorAdapter(getBaseContext(), android.R.layout.simple_list_item_1, null, from, to, 0);
        directories =new ArrayList<>();

        // Runs on a separate thread so the main thread is not held while the index is built.
        final Thread search=new Thread(new SearchIndexTask(this));
        search.start();

    }

    // fills the suggestions with every name containing the query, ignoring case
    void filterSuggestions(String query) {
        // Cursor adapters require an "_id" column; here it holds the name's position rather than a
        // database id.
        MatrixCursor cursor=new MatrixCursor(new String[] {"_id", "directoryName"});
        // Example: names {"Sara", "Omid", "Hasan"} with query "SA" give rows (0, Sara) and (2,
        // Hasan). An empty query matches every name, because contains("") is true.
        for(int i=0;i<directoryNames.length;i++){
            if(directoryNames[i].toLowerCase().contains(query.toLowerCase())){
                cursor.addRow(new Object[] {i, directoryNames[i]});
            }
        }
        suggestionAdapter.changeCursor(cursor);
    }

    // a submitted query only takes the focus off the search field, which hides the keyboard
    static void clearSearch(ActivitySearch activity) {
        activity.searchView.clearFocus();
    }

    /**
     * Walks exactly two levels: for each child of directoryName it adds that child's
     * subdirectories, so root/A/x is added but root/A/y.txt and root/x are not. Results are
     * appended in listFiles order.
     */
    public static void collectDirectories(String directoryName, ArrayList<File> files) {
        File directory = new File(directoryName);

        // get all the files from a directory
        File[] fList = directory.listFiles();
        for (File _getChild : fList) {
            File getChild=_getChild;
            File[] fList2= getChild.listFiles();
            // a plain file has no children
            if (fList2 == null) continue;
            for(File file:fList2){
                if (file.isDirectory()) {
                    files.add(file);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("RedundantCast")
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem=menu.findItem(R.id.menu_search);
        searchView=(SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setQueryHint(getString(R.string.shahid_name));
        // Lets the expanded search field stretch to the full window width instead of the default
        // maximum.
        searchView.setMaxWidth(getWindow().getDecorView().getWidth());
        searchText= (EditText) searchView.findViewById(R.id.search_src_text);
        searchText.setHintTextColor(getResources().getColor(R.color.colorSecondaryText));
        searchText.setTextColor(getResources().getColor(R.color.colorAccent));
        searchView.setSuggestionsAdapter(suggestionAdapter);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnSuggestionListener(suggestionListener);
        // Opens the field already expanded with the keyboard target, so the user can type at once.
        searchView.setIconified(false);
        searchOpen=true;


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            case R.id.menu_back:
                finish();
                overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
            case R.id.menu_search:
                searchOpen=true;
                break;
        }
        return true;
    }
}
