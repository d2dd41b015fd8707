/*
 * Starts ActivityMazarLocation with the section's directory and name as the extras "directory" and
 * "name". Unlike the details launch, it passes no picture path, and it runs on the thread started
 * by MazarLocationClickListener.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Intent;

import syrovo.alireza.shohada.controller.activity.ActivityMazarLocation;

final class MazarLocationLaunchRunnable implements Runnable {
    final MazarLocationClickListener parent;

    MazarLocationLaunchRunnable(MazarLocationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(parent.section.getActivity(), ActivityMazarLocation.class);
        intent.putExtra("directory", parent.section.directory);
        intent.putExtra("name", parent.section.name);
        parent.section.getActivity().startActivity(intent);
    }
}
