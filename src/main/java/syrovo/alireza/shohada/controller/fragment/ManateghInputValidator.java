package syrovo.alireza.shohada.controller.fragment;

import android.text.TextUtils;

import syrovo.alireza.shohada.R;

/**
 * Checks the dialog's text on each call and enables or disables the view returned for DialogAction.POSITIVE
 * to match.
 */
final class ManateghInputValidator implements com.afollestad.materialdialogs.MaterialDialog.InputCallback {
    final ManateghAddClickListener parent;

    ManateghInputValidator(ManateghAddClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onInput(com.afollestad.materialdialogs.MaterialDialog materialDialog, CharSequence charSequence) {
        // For null or empty text, the error string resource is passed and that view is disabled.
        // Any other text passes the normal content string again and re-enables the view.
        if (charSequence == null || TextUtils.isEmpty(charSequence) || charSequence.equals("")) {
            materialDialog.setContent(R.string.manraghe_dialog_error);
            materialDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(false);
        } else {
            materialDialog.setContent(R.string.mantaghe_dialog_content);
            materialDialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).setEnabled(true);
        }
    }
}
