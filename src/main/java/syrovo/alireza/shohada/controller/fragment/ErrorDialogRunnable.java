/*
 * Closes any open progress dialog of the section, then shows a dialog with the given title and
 * message and an OK button wired to DialogDismissCallback.
 */
package syrovo.alireza.shohada.controller.fragment;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class ErrorDialogRunnable implements Runnable {
    final FragmentShahidSection section;
    final String title;
    final String message;

    ErrorDialogRunnable(FragmentShahidSection section, String title, String message) {
        this.section = section;
        this.title = title;
        this.message = message;
    }

    @Override
    public final void run() {
        // The null check covers the case where DialogTimeoutRunnable has already dismissed and
        // cleared the dialog.
        if (section.progressDialog != null) {
            section.progressDialog.dismiss();
            section.progressDialog = null;
        }
        DialogHelper.createDialog(title, message, null, section.getString(R.string.ok_name),
                section.getActivity(), null, new DialogDismissCallback(this)).show();
    }
}
