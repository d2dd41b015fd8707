package syrovo.alireza.shohada.controller.activity;

final class CloseDrawerTask implements Runnable {

  final MainItemClickListener handler;

  CloseDrawerTask(MainItemClickListener mainItemClickListener) {
    handler = mainItemClickListener;
  }

  @Override
  public final void run() {
    // 8388613 is Gravity.END
    handler.activity.drawerLayout.closeDrawer(8388613);
  }
}
