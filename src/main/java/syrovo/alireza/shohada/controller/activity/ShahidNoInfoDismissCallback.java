/*
 * Dialog callback that only dismisses the dialog it receives; ActivityShahidDetails uses it for
 * the no-information warning.
 */
package syrovo.alireza.shohada.controller.activity;

final class ShahidNoInfoDismissCallback implements com.afollestad.materialdialogs.v{
    final ActivityShahidDetails activity;

    ShahidNoInfoDismissCallback(final ActivityShahidDetails a){
        this.activity=a;
    }

    @Override
    public final void a(final com.afollestad.materialdialogs.h dialog) {
        dialog.dismiss();
    }
}
