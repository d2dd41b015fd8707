/*
 * Builds the search index by collecting directories from three category folders under .shohada
 * into the search activity's directories list. It then copies each directory's name into
 * directoryNames in the same order.
 */
package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.util.StoragePaths;

final class SearchIndexTask implements Runnable {

	final ActivitySearch activity;

	SearchIndexTask(ActivitySearch search) {
		activity = search;
	}

	@Override
	public final void run() {
		ActivitySearch.collectDirectories(StoragePaths.externalPath
				+ "/.shohada/روستاها/", activity.directories);
		ActivitySearch.collectDirectories(StoragePaths.externalPath
				+ "/.shohada/مساجد/", activity.directories);
		ActivitySearch.collectDirectories(StoragePaths.externalPath
				+ "/.shohada/شهدا جاویدالاثر/", activity.directories);
		// The array is sized only after all three scans finish, so each index matches the list.
		activity.directoryNames = new String[activity.directories.size()];
		for (int i = 0; i < activity.directories.size(); i++) {
			activity.directoryNames[i] = activity.directories.get(i).getName();
		}
	}
}
