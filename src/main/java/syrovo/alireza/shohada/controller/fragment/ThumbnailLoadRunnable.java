/*
 * Decodes a thumbnail from the first file of an entry's background folder on a worker thread and
 * stores it on the item.
 */
package syrovo.alireza.shohada.controller.fragment;

import syrovo.alireza.shohada.model.ShohadaItem;

import java.io.File;

final class ThumbnailLoadRunnable implements Runnable {
    final FragmentShohadaList list;
    final ShohadaItem item;
    final int index;
    final File directory;
    final int lastIndex;

    ThumbnailLoadRunnable(FragmentShohadaList list, ShohadaItem item, int index, File directory, int lastIndex) {
        this.list = list;
        this.item = item;
        this.index = index;
        this.directory = directory;
        this.lastIndex = lastIndex;
    }

    @Override
    public final void run() {
        // The list gets sorted after loading starts, so the item is held directly instead of by position
        item.bitmap = FragmentShohadaList.decodeSampledBitmap(this.directory.listFiles()[0]);
        // Only the runnable for the last folder in scan order posts AdapterRefreshRunnable, 300 ms
        // later, through the fragment's handler, so the refresh runs on the handler's thread
        // rather than on this worker.
        if (this.index == this.lastIndex) {
            list.handler.postDelayed(new AdapterRefreshRunnable(this), 300L);
        }
    }
}
