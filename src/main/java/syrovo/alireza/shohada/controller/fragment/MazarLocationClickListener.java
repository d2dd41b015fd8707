/*
 * Follows the same flow as the details listener: it shows a progress dialog built from
 * R.string.please_wait, stores it in the section, calls startDialogTimeout and runs
 * MazarLocationLaunchRunnable on a new thread.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.view.View;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class MazarLocationClickListener implements View.OnClickListener {
    final FragmentShahidSection section;

    MazarLocationClickListener(FragmentShahidSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        section.progressDialog = DialogHelper.createSimpleDialog(
                null, section.getString(R.string.please_wait), section.getActivity());
        section.progressDialog.show();
        FragmentShahidSection.startDialogTimeout(section);
        (new Thread(new MazarLocationLaunchRunnable(this))).start();
    }
}
