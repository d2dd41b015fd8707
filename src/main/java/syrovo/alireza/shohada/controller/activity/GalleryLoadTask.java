/*
 * Runs on a thread started from drawer item 7. It lists the picture files in the picture subfolder
 * of .shohada through ImageFileLister and opens the image gallery activity with them. A null list
 * and an IOException both lead to the error message. A list holding only the entry "0" leads to a
 * warning instead, and each of these outcomes goes through ActivityMain.showMessage.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.Intent;

import com.etiennelawlor.imagegallery.library.activities.ImageGalleryActivity;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.download.ImageFileLister;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.IOException;
import java.util.ArrayList;

final class GalleryLoadTask implements Runnable {

  final MainItemClickListener clickHandler;

  GalleryLoadTask(MainItemClickListener mainItemClickListener) {
    clickHandler = mainItemClickListener;
  }

  @Override
  public final void run() {
    ImageFileLister lister = new ImageFileLister(clickHandler.activity.getBaseContext(),
        StoragePaths.externalPath + "/.shohada/عکس",
        "ax/");
    try {
      ArrayList<String> l = lister.getPicList();
      if (l != null) {
        Intent intent;
        // A single "0" entry means there are no pictures
        if (l.size() == 1 && l.get(0).equals("0")) {
          ActivityMain
              .showMessage(clickHandler.activity,
                  clickHandler.activity.getString(R.string.warning_name),
                  clickHandler.activity.getString(R.string.shahid_has_no_pic));
        } else {
          // The wait dialog that MainItemClickListener showed is closed here, just before the
          // gallery opens.
          clickHandler.activity.progressDialog.dismiss();
          intent = new Intent(clickHandler.activity, ImageGalleryActivity.class);
          // The list and the title are passed to the gallery library's activity under the keys
          // "images" and "title".
          intent.putStringArrayListExtra("images", l);
          intent.putExtra("title", clickHandler.activity.getString(R.string.pic_name));
          clickHandler.activity.startActivity(intent);
        }
      } else {
        ActivityMain
            .showMessage(clickHandler.activity, clickHandler.activity.getString(R.string.error_name),
                clickHandler.activity.getString(R.string.error_message));
      }
    } catch (IOException e) {
      e.printStackTrace();
      ActivityMain
          .showMessage(clickHandler.activity, clickHandler.activity.getString(R.string.error_name),
              clickHandler.activity.getString(R.string.error_message));
    }
  }
}
