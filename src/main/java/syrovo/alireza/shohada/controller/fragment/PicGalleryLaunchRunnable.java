/*
 * Lists the section's pictures and either opens ImageGalleryActivity or shows a dialog explaining
 * why it can't. It runs on the thread started by PicGalleryClickListener.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Intent;

import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.download.ImageFileLister;

import java.io.IOException;
import java.util.ArrayList;

final class PicGalleryLaunchRunnable implements Runnable {
    final PicGalleryClickListener parent;

    PicGalleryLaunchRunnable(PicGalleryClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        FragmentShahidSection section = parent.section;
        // The lister receives the local subpath directory/pic and a remote base made from
        // readServerName plus "pic/".
        ImageFileLister lister = new ImageFileLister(section.getContext(),
                section.directory + "/pic", FragmentShahidSection.readServerName(section.directory) + "pic/");
        try {
            ArrayList<String> urls = lister.getPicList();
            if (urls != null) {
                // A list holding only "0" is treated as having no pictures and produces a warning.
                // A null list or an IOException produces the generic error dialog instead.
                if (urls.size() == 1 && urls.get(0).equals("0")) {
                    FragmentShahidSection.showErrorDialog(section, section.getString(R.string.warning_name),
                            section.getString(R.string.shahid_has_no_pic));
                } else {
                    Intent i = new Intent(section.getActivity(), ImageGalleryActivity.class);
                    // The gallery gets the URLs in the "images" extra and a title made of a fixed
                    // prefix followed by the section's name.
                    i.putStringArrayListExtra("images", urls);
                    i.putExtra("title", "\u0634\u0647\u06cc\u062f " + section.name);
                    section.startActivity(i);
                }
            } else {
                FragmentShahidSection.showErrorDialog(section, section.getString(R.string.error_name),
                        section.getString(R.string.error_message));
            }
        } catch (IOException e) {
            e.printStackTrace();
            FragmentShahidSection.showErrorDialog(section, section.getString(R.string.error_name),
                    section.getString(R.string.error_message));
        }
    }
}
