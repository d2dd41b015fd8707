/*
 * Dismisses the dialog it is handed when the button callback set up by ErrorDialogRunnable fires.
 */
package syrovo.alireza.shohada.controller.fragment;

final class DialogDismissCallback implements com.afollestad.materialdialogs.v {
    final ErrorDialogRunnable parent;

    DialogDismissCallback(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void a(com.afollestad.materialdialogs.h materialDialog) {
        materialDialog.dismiss();
    }
}
