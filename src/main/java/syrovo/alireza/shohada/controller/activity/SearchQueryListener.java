package syrovo.alireza.shohada.controller.activity;

import android.support.v7.widget.fr;

final class SearchQueryListener implements fr {

	final ActivitySearch activity;

	SearchQueryListener(ActivitySearch search) {
		activity = search;
	}

	@Override
	public final boolean a() {
		ActivitySearch.clearSearch(activity);
		return false;
	}

	@Override
	public final boolean a(String query) {
		if (activity.searchReady) {
			ActivitySearch.filterResults(activity, query);
		}
		return false;
	}
}
