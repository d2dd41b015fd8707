/*
 * Starts ActivityShahidDetails with the section's directory, name and picture path as the extras
 * "directory", "name" and "pic". It runs on the thread started by ShahidDetailsClickListener and
 * leaves the progress dialog open.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Intent;

import syrovo.alireza.shohada.controller.activity.ActivityShahidDetails;

final class ShahidDetailsLaunchRunnable implements Runnable {
    final ShahidDetailsClickListener parent;

    ShahidDetailsLaunchRunnable(ShahidDetailsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(parent.section.getActivity(), ActivityShahidDetails.class);
        intent.putExtra("directory", parent.section.directory);
        intent.putExtra("name", parent.section.name);
        intent.putExtra("pic", parent.section.picPath);
        parent.section.getActivity().startActivity(intent);
    }
}
