/*
 * OK-button callback for MainMessageDialogTask's dialog that only dismisses the dialog; the task
 * reference it keeps is never read here.
 */
package syrovo.alireza.shohada.controller.activity;

final class MessageDismissCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

  final MainMessageDialogTask task;

  MessageDismissCallback(MainMessageDialogTask mainMessageDialogTask) {
    task = mainMessageDialogTask;
  }

  @Override
  public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
    dialog.dismiss();
  }
}
