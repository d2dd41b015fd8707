/*
 * Query listener for the search screen: submitting a query clears the search, and typing filters
 * suggestions only while searchOpen is set. Both methods return false, so the SearchView also
 * applies its default handling.
 */
package syrovo.alireza.shohada.controller.activity;

import android.support.v7.widget.SearchView;

final class SearchQueryListener implements SearchView.OnQueryTextListener {

	final ActivitySearch activity;

	SearchQueryListener(ActivitySearch search) {
		activity = search;
	}

	@Override
	public final boolean onQueryTextSubmit(String query) {
		ActivitySearch.clearSearch(activity);
		return false;
	}

	@Override
	public final boolean onQueryTextChange(String query) {
		if (activity.searchOpen) {
			activity.filterSuggestions(query);
		}
		return false;
	}
}
