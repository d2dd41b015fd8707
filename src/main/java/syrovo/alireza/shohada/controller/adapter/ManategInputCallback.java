/*
 * Checks the dialog's text on every change. Empty text shows the error message and disables the
 * accept button; anything else restores the normal message and enables it.
 */
package syrovo.alireza.shohada.controller.adapter;

import android.text.TextUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import syrovo.alireza.shohada.R;

final class ManategInputCallback implements MaterialDialog.InputCallback
{
    final ManategHolder holder;

    ManategInputCallback(ManategHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input)
    {
        // Whitespace-only text is not empty here, so it passes and can be saved.
        if(input == null || TextUtils.isEmpty(input) || input.equals(""))
        {
            dialog.setContent(R.string.manraghe_dialog_error);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        }
        else
        {
            dialog.setContent(R.string.mantaghe_dialog_content);
            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        }
    }
}
