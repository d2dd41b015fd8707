package syrovo.alireza.shohada.controller.activity;

final class MessageDismissCallback implements com.afollestad.materialdialogs.v {

  final MainMessageDialogTask task;

  MessageDismissCallback(MainMessageDialogTask mainMessageDialogTask) {
    task = mainMessageDialogTask;
  }

  @Override
  public final void a(com.afollestad.materialdialogs.h dialog) {
    dialog.dismiss();
  }
}
