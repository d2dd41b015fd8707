/*
 * About screen: the about text (FragmentAbout in about mode, so it does not look for ActivityMain)
 * above the contact links of FragmentConnect. The toolbar's back icon closes the screen through
 * AboutFinishClickListener and its share icon shares the app through ShareAppClickListener.
 */
package syrovo.alireza.shohada.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.base.ActivityBase;
import syrovo.alireza.shohada.controller.fragment.FragmentAbout;
import syrovo.alireza.shohada.controller.fragment.FragmentConnect;

public class ActivityAbout extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView titleView = (AppCompatTextView) toolbar.findViewById(R.id.txtTitle);
        titleView.setText(R.string.about_title);
        toolbar.findViewById(R.id.imgToggle).setOnClickListener(new AboutFinishClickListener(this));
        toolbar.findViewById(R.id.imgShare).setOnClickListener(new ShareAppClickListener(this));

        if (savedInstanceState == null) {
            // FragmentAbout.newInstance always sets ABOUT to false, so the arguments are built here
            FragmentAbout about = new FragmentAbout();
            Bundle args = new Bundle();
            args.putString("message", getString(R.string.about_message));
            args.putBoolean("ABOUT", true);
            about.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameAbout, about)
                    .replace(R.id.frameConnect, new FragmentConnect())
                    .commit();
        }
    }
}
