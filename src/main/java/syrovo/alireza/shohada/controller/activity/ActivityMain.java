/*
 * Main screen: a toolbar with the drawer toggle, search and help icons, a content frame that
 * starts with FragmentBibi, and a drawer at the end side. The drawer's header picture is loaded by
 * Picasso through PaletteTransformation, and PaletteBackgroundTarget colours the header with the
 * picture's palette. Drawer rows are handled by MainItemClickListener, which opens the lists
 * through openList. Back closes the drawer, then returns through the fragment back stack, and
 * only then asks whether to leave. On the first start the drawer is opened once as a hint.
 */
package syrovo.alireza.shohada.controller.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.base.ActivityBase;
import syrovo.alireza.shohada.controller.adapter.DrawerAdapter;
import syrovo.alireza.shohada.controller.fragment.FragmentAbout;
import syrovo.alireza.shohada.controller.fragment.FragmentBibi;
import syrovo.alireza.shohada.controller.fragment.FragmentShohadaCategory;
import syrovo.alireza.shohada.controller.fragment.FragmentShohadaList;
import syrovo.alireza.shohada.model.DrawerItem;
import syrovo.alireza.shohada.util.DialogHelper;
import syrovo.alireza.shohada.view.PaletteTransformation;

import java.io.File;
import java.util.ArrayList;

public class ActivityMain extends ActivityBase {

    /**
     * Folder names under .shohada, the same ones SearchIndexTask indexes. jazbMessage holds the
     * message of the jazb page, which openList hands to FragmentAbout. SearchIndexTask walks two
     * levels under each folder, so the missing-in-action martyrs stand in one group folder.
     */
    String roosta = "روستاها";
    String masjed = "مساجد";
    String javid = "شهدا جاویدالاثر/دفاع مقدس";
    String jazbMessage;

    DrawerLayout drawerLayout;
    DrawerAdapter drawerAdapter;
    /**
     * Created with the activity on the main thread, so tasks posted from worker threads run on the
     * UI thread.
     */
    Handler handler = new Handler();
    MaterialDialog progressDialog;
    private AppCompatTextView titleView;

    /**
     * Replaces the content with the page for the tag: a category list for "ROOSTA" and "MASJED",
     * the martyrs list for "JAVID", and the jazb page (FragmentAbout with the given text) for any
     * other tag. The back stack of the previous page is dropped first.
     */
    static void openList(ActivityMain main, String directory, String tag) {
        Fragment fragment;
        switch (tag) {
            case "ROOSTA":
            case "MASJED":
                fragment = FragmentShohadaCategory.newInstance(directory);
                break;
            case "JAVID":
                fragment = FragmentShohadaList.newInstance(directory);
                break;
            default:
                fragment = FragmentAbout.newInstance(directory);
                break;
        }
        FragmentManager fragmentManager = main.getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                .replace(R.id.frameContent, fragment, tag)
                .commit();
    }

    // Can be called from a worker thread: the dialog is shown by a task posted to the handler
    static void showMessage(ActivityMain main, String title, String message) {
        main.handler.post(new MainMessageDialogTask(main, title, message));
    }

    /**
     * Returns the vibrant colour of the palette, else its dominant colour, or -1 when there is no
     * palette or no swatch.
     */
    static int getPaletteColor(ActivityMain main, Palette palette) {
        if (palette == null) {
            return -1;
        }
        Palette.Swatch swatch = palette.getVibrantSwatch();
        if (swatch == null) {
            swatch = palette.getDominantSwatch();
        }
        return swatch == null ? -1 : swatch.getRgb();
    }

    // Children are deleted before their folder, because File.delete fails on a non-empty folder
    void deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            for (File child : directory.listFiles()) {
                deleteDirectory(child);
            }
        }
        directory.delete();
    }

    public void setToolbarTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (AppCompatTextView) toolbar.findViewById(R.id.txtTitle);
        toolbar.findViewById(R.id.imgToggle).setOnClickListener(new DrawerToggleClickListener(this));
        toolbar.findViewById(R.id.imgSearch).setOnClickListener(new MainSearchClickListener(this));
        toolbar.findViewById(R.id.imgHelp).setOnClickListener(new MainIntroClickListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        jazbMessage = getString(R.string.jazb_message);

        // Rows 1 to 4 are the group that row 0 (id 41) shows and hides; the adapter starts with
        // them collapsed.
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem(41, getString(R.string.drawer_shohada), 0));
        items.add(new DrawerItem(1, getString(R.string.drawer_roosta), R.drawable.ic_drawer_roosta));
        items.add(new DrawerItem(2, getString(R.string.drawer_masjed), R.drawable.ic_drawer_masjed));
        items.add(new DrawerItem(3, getString(R.string.drawer_javid), R.drawable.ic_drawer_javid));
        items.add(new DrawerItem(6, getString(R.string.jazb_name), R.drawable.ic_drawer_jazb));
        items.add(new DrawerItem(7, getString(R.string.drawer_gallery), R.drawable.ic_drawer_gallery));
        items.add(new DrawerItem(8, getString(R.string.drawer_certificate), R.drawable.ic_drawer_certificate));
        items.add(new DrawerItem(9, getString(R.string.drawer_high_res), R.drawable.ic_drawer_download));
        items.add(new DrawerItem(10, getString(R.string.drawer_about), R.drawable.ic_drawer_about));
        drawerAdapter = new DrawerAdapter(this, items);
        ListView drawerList = (ListView) findViewById(R.id.lstDrawer);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new MainItemClickListener(this));

        ImageView headerImage = (ImageView) findViewById(R.id.imgDrawerHeader);
        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.lnlDrawerHeader);
        Picasso.with(this)
                .load(R.drawable.drawer_header)
                .transform(PaletteTransformation.getInstance())
                .into(headerImage, new PaletteBackgroundTarget(this, headerImage, headerLayout));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContent, new FragmentBibi(), "BIBI_TAG")
                    .commit();
        }

        // ActivitySplash rebuilds the data folder until this flag is set
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        if (!prefs.getBoolean("HELP_SHOWED", false)) {
            handler.postDelayed(new OpenDrawerTask(this), 1000L);
            prefs.edit().putBoolean("HELP_SHOWED", true).apply();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            DialogHelper.createDialog(getString(R.string.exit_title), getString(R.string.exit_message),
                    getString(R.string.exit_yes), getString(R.string.exit_no), this,
                    new MainExitCallback(this), new MainDismissCallback(this)).show();
        }
    }
}
