/*
 * Base activity that holds a list of permission callbacks. Whenever a permission result arrives,
 * it drops each callback that reports itself done, without looking at the request code or the
 * results.
 */
package syrovo.alireza.shohada.controller.activity.base;

import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ActivityPermission extends AppCompatActivity {

    private ArrayList pendingCallbacks = new ArrayList();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Removing through the iterator is what allows deletion during the loop without a
        // ConcurrentModificationException.
        for (Iterator iterator = pendingCallbacks.iterator(); iterator.hasNext(); ) {
            PermissionCallback callback = (PermissionCallback) iterator.next();
            if (callback.isDone()) iterator.remove();
        }
    }
}
