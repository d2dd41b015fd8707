/*
 * Splash screen that makes sure the data folder exists before the main screen opens. onCreate goes
 * full-screen and checks the write-storage permission. If it is missing, a dialog lets
 * StoragePermissionCallback request it or SplashFinishCallback close the app. Once the permission
 * is held, prepareData deletes an existing ".shohada" folder while the help flag is unset. It then
 * starts AssetCopyTask on a new thread if the folder is missing, or else opens the main screen
 * after three seconds. Background work reports errors through showError, which runs
 * SplashErrorDialogTask on the main thread.
 */
package syrovo.alireza.shohada.controller.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.base.ActivityPermission;
import syrovo.alireza.shohada.util.DialogHelper;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.File;

public class ActivitySplash extends ActivityPermission{
    /**
     * Key of the boolean preference read in prepareData; while it is false, the data folder is
     * rebuilt.
     */
    final private String helpShowedKey="HELP_SHOWED";
    /**
     * Created while the activity is constructed on the main thread, so tasks posted to it run on
     * the UI thread.
     */
    Handler handler=new Handler();
    com.afollestad.materialdialogs.MaterialDialog progressDialog;

    /**
     * Can be called from a background thread, for example by the copy task, because the update is
     * posted to the main-thread handler.
     */
    static void showError(ActivitySplash activity, String title, String message){
        activity.handler.post(new SplashErrorDialogTask(activity, title, message));
    }

    /**
     * Deletes children before their parent because File.delete fails on a non-empty directory;
     * failed deletes are ignored.
     */
    private void deleteRecursively(File generalPath){
        if(generalPath.isDirectory()){
            File[] tobeDeletedFiles=generalPath.listFiles();
            for(File tobeDeleted:tobeDeletedFiles)
                deleteRecursively(tobeDeleted);
        }
        generalPath.delete();
    }

    private void prepareData(){
        SharedPreferences defaultPrefs=PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean helpShowed=defaultPrefs.getBoolean(helpShowedKey,false);

        File shohadaDir=new File(StoragePaths.externalPath+"/.shohada");

        // While the help flag is unset, any existing folder is removed so that a fresh copy is
        // made below.
        if(!helpShowed && shohadaDir.exists())
            deleteRecursively(shohadaDir);

        if(!shohadaDir.exists()){
            Thread copy=new Thread(new AssetCopyTask(this));
            copy.start();
        }else {
            // Existing data needs no copy, so the main screen opens after a 3000 ms pause.
            handler.postDelayed(new SplashOpenMainTask(this),3000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Immersive sticky mode hides the status and navigation bars; they reappear briefly on a
        // swipe and hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            prepareData();
        else{
            DialogHelper.createDialog("دسترسی به حافظه","برنامه برای اجرا نیاز به دسترسی به حافظه دارد","تایید دسترسی","بستن برنامه",this,new StoragePermissionCallback(this),new SplashFinishCallback(this)).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1 is the request code StoragePermissionCallback passes to requestPermissions.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Only the first result, which is write storage, is checked.
                    prepareData();
                } else {
                    // Without storage access the data cannot be copied, so the splash closes after
                    // the message.
                    Toast.makeText(this,"بدون مجوز دسترسی به حافظه برنامه امکان عملکرد صحیح ندارد",Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }
    }
}
