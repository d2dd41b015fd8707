/*
 * Handles drawer item clicks on the main screen by row id, not by position. Ids 1, 2, 3 and 6 open
 * lists, 7 starts the gallery loader, 8 and 10 open the certificate and about screens, and 9 asks
 * before the high-resolution download. After any other id, including unknown ones, the drawer
 * closes 400 ms later through CloseDrawerTask.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;

final class MainItemClickListener implements AdapterView.OnItemClickListener {

  final ActivityMain activity;

  MainItemClickListener(ActivityMain main) {
    activity = main;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id) {
    // item walks rows 1 to 4 and i holds the visibility value; only case 41 uses them.
    int item = 1;
    int i = 0;
    switch ((int) id) {
      case 1:
        {
          ActivityMain
              .openList(activity, activity.roosta, "ROOSTA");
          break;
        }
      case 2:
        {
          ActivityMain
              .openList(activity, activity.masjed, "MASJED");
          break;
        }
      case 3:
        {
          ActivityMain
              .openList(activity, activity.javid, "JAVID");
          break;
        }
      case 6:
        {
          ActivityMain
              .openList(activity, activity.jazbMessage, "JAZB_TAG");
          break;
        }
      case 7:
        {
          // The wait dialog is shown before the thread starts, and GalleryLoadTask closes it only
          // on the path that opens the gallery.
          activity.progressDialog =
              DialogHelper
                  .createSimpleDialog(null, activity
                      .getString(R.string.please_wait), activity);
          activity.progressDialog.show();
          new Thread(new GalleryLoadTask(this)).start();
          break;
        }
      case 8:
        {
          Intent intent =
              new Intent(activity, ActivityCertificate.class);
          activity.startActivity(intent);
          break;
        }
      case 9:
        {
          DialogHelper
              .createDialog(activity
                  .getString(R.string.dialog_get_high_title),
                  activity.getString(R.string.dialog_get_high_content),
                  activity.getString(R.string.accept_name),
                  activity.getString(R.string.refuse_name),
                  activity, new DownloadConfirmCallback(this), null).show();
          break;
        }
      case 10:
        {
          Intent intent = new Intent(activity, ActivityAbout.class);
          activity.startActivity(intent);
          break;
        }
      case 41:
        {
          // Toggles items 1 to 4 between visible and gone; the drawer stays open
          activity.drawerAdapter.hideFirstItems = !activity.drawerAdapter.hideFirstItems;
          if (activity.drawerAdapter.hideFirstItems) {
            // 8 and 0 are the values of View.GONE and View.VISIBLE.
            i = 8;
          }
          while (item < 5) {
            activity.drawerAdapter.setRowVisibility(item, i);
            item++;
          }
          return;
        }
      default:
        break;
    }
    // Unknown ids fall through to here as well, so they only close the drawer.
    activity.handler.postDelayed(new CloseDrawerTask(this), 400L);
  }
}
