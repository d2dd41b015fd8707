/*
 * Calls notifyDataSetChanged so the list redraws with the loaded thumbnails. The null check covers
 * the case where no adapter was set because the scan failed.
 */
package syrovo.alireza.shohada.controller.fragment;

final class AdapterRefreshRunnable implements Runnable {
    final ThumbnailLoadRunnable parent;

    AdapterRefreshRunnable(ThumbnailLoadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.list.adapter != null) {
            parent.list.adapter.notifyDataSetChanged();
        }
    }
}
