/*
 * Base activity that routes its context through the Calligraphy wrapper and, when created, sets
 * the app-wide default font, so activities extending it inflate their views through that wrapper.
 */
package syrovo.alireza.shohada.controller.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import syrovo.alireza.shohada.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ActivityBase extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDefault replaces a process-wide configuration, so each activity creation resets it.
        // The default font path comes from the font_name string resource, and fontPath is the
        // attribute a view can use to override it.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(getString(R.string.font_name))
                .setFontAttrId(R.attr.fontPath)
                .build());
    }
}
