/*
 * Dialog callback that only dismisses the dialog it receives; ActivityShahidDetails uses it for
 * the no-information warning.
 */
package syrovo.alireza.shohada.controller.activity;

final class ShahidNoInfoDismissCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback{
    final ActivityShahidDetails activity;

    ShahidNoInfoDismissCallback(final ActivityShahidDetails activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(final com.afollestad.materialdialogs.MaterialDialog dialog, final com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
