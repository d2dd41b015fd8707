package syrovo.alireza.shohada.controller.activity;

final class OpenDrawerTask implements Runnable {

  final ActivityMain activity;

  OpenDrawerTask(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void run() {
    // 8388613 is Gravity.END
    activity.drawerLayout.openDrawer(8388613);
  }
}
