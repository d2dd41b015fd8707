/*
 * Shows a progress dialog, stores it in section.progressDialog, hands the section to
 * startDialogTimeout, and then starts ShahidDetailsLaunchRunnable on a new thread.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.view.View;

import syrovo.alireza.shohada.util.DialogHelper;

final class ShahidDetailsClickListener implements View.OnClickListener {
    final FragmentShahidSection section;

    ShahidDetailsClickListener(FragmentShahidSection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is kept in the section's field so that ErrorDialogRunnable and
        // DialogTimeoutRunnable can later dismiss and clear it.
        section.progressDialog = DialogHelper.createSimpleDialog(
                null, "\u0644\u0637\u0641\u0627 \u0635\u0628\u0631 \u0646\u0645\u0627\u06cc\u06cc\u062f", section.getActivity());
        section.progressDialog.show();
        FragmentShahidSection.startDialogTimeout(section);
        (new Thread(new ShahidDetailsLaunchRunnable(this))).start();
    }
}
