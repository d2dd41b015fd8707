package syrovo.alireza.shohada.controller.activity;

import syrovo.alireza.shohada.util.StoragePaths;

final class SearchIndexTask implements Runnable {

	final ActivitySearch activity;

	SearchIndexTask(ActivitySearch search) {
		activity = search;
	}

	@Override
	public final void run() {
		ActivitySearch.collectFiles(StoragePaths.externalPath
				+ "/.shohada/روستاها/", activity.files);
		ActivitySearch.collectFiles(StoragePaths.externalPath
				+ "/.shohada/مساجد/", activity.files);
		ActivitySearch.collectFiles(StoragePaths.externalPath
				+ "/.shohada/شهدا جاویدالاثر/", activity.files);
		activity.fileNames = new String[activity.files.size()];
		for (int i = 0; i < activity.files.size(); i++) {
			activity.fileNames[i] = activity.files.get(i).getName();
		}
	}
}
