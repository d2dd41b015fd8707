/*
 * Dismisses the dialog it is handed when the button callback set up by ErrorDialogRunnable fires.
 */
package syrovo.alireza.shohada.controller.fragment;

final class DialogDismissCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ErrorDialogRunnable parent;

    DialogDismissCallback(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        materialDialog.dismiss();
    }
}
