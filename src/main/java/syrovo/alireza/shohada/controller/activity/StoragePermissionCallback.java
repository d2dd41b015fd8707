/*
 * Dialog callback that requests write storage and phone state permissions with request code 1;
 * ActivitySplash.onRequestPermissionsResult handles that code.
 */
package syrovo.alireza.shohada.controller.activity;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

final class StoragePermissionCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ActivitySplash activity;

    public StoragePermissionCallback(final ActivitySplash activity){
        this.activity=activity;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE},1);
    }
}
