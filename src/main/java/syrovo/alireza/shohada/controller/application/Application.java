/*
 * Application class that enables multidex before anything else runs, starts the push library when
 * the process is created, and exposes one shared Handler.
 */
package syrovo.alireza.shohada.controller.application;

import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import co.ronash.pushe.core.controller.GcmController;
import co.ronash.pushe.logging.CrashHandler;
import co.ronash.pushe.logging.Logger;

public class Application extends MultiDexApplication{

    /**
     * Static and built when the framework first creates this class, so it binds to the looper of
     * that thread.
     */
    public final static Handler handler = new Handler();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that it comes before onCreate touches
        // classes that may sit in secondary dex files.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts the built-in push library: logging, crash reports and GCM registration.
        Logger.init(this);
        CrashHandler.install(this);
        new GcmController(this).sync();
    }
}
