/*
 * Shows a progress dialog built from R.string.please_wait, stores it in section.progressDialog,
 * calls startDialogTimeout, and runs PicGalleryLaunchRunnable on a new thread so the picture
 * listing happens off the click handler.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.view.View;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class PicGalleryClickListener implements View.OnClickListener {
    final FragmentShahidSection section;

    PicGalleryClickListener(FragmentShahidSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        section.progressDialog = DialogHelper.createSimpleDialog(
                null, section.getString(R.string.please_wait), section.getActivity());
        section.progressDialog.show();
        FragmentShahidSection.startDialogTimeout(section);
        (new Thread(new PicGalleryLaunchRunnable(this))).start();
    }
}
