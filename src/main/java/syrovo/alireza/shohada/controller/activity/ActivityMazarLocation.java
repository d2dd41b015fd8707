/*
 * Shows one location on a satellite map, read from a text file for the person whose folder is
 * passed in. onCreate reads the "directory" and "name" extras, sets the toolbar title and the
 * button listeners, asks the map fragment for its map, and warns if no network is available. The
 * map fragment later calls onMapReady, which uses readRecords to load the "mazar" record from the
 * stored directory. It then places a titled marker at that point and centres the camera on it.
 * onMapReady depends on the directory field that onCreate sets from the extras.
 */
package syrovo.alireza.shohada.controller.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.DialogHelper;
import syrovo.alireza.shohada.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import me.imid.swipebacklayout.lib.app.ActivityBaseSwipeBack;

public class ActivityMazarLocation extends ActivityBaseSwipeBack implements OnMapReadyCallback {

    private GoogleMap map;
    /**
     * Both come from the intent extras and stay null when there are none; directory is the folder
     * whose "mazar" subfolder holds the location record.
     */
    private String directory,shahidName;
    private AppCompatTextView titleView;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        map=googleMap;

        map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // Fields are separated by '*' in the order latitude, longitude, marker title; for example
        // "35.7*51.4*Gate" puts a marker titled Gate at (35.7, 51.4).
        String[] mazarRec = readRecords("mazar");
        // A file saved with a byte order mark keeps U+FEFF at the start of its text;
        // Double.parseDouble does not strip it and would throw NumberFormatException, so it is
        // removed from every field.
        String lat=mazarRec[0].replaceAll("\uFEFF", "");
        String lng=mazarRec[1].replaceAll("\uFEFF", "");
        String title=mazarRec[2].replaceAll("\uFEFF", "");

        LatLng mazarLocation =new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        map.addMarker(new MarkerOptions()
                .position(mazarLocation)
                .title(title));

        // Zoom 18 is close enough to pick out single buildings; moveCamera jumps there without
        // animating.
        final CameraPosition camera=new CameraPosition.Builder()
                .target(mazarLocation)
                .zoom(18.0f)
                .build();
        map.moveCamera(CameraUpdateFactory.newCameraPosition(camera));
        // keep the map content above the system navigation bar
        int navigationBarHeight=0;
        // Looks up the platform's navigation_bar_height dimension by name; getIdentifier returns 0
        // when it is absent, so the padding then stays 0.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            navigationBarHeight=getResources().getDimensionPixelSize(resourceId);
        }
        // Bottom padding only, so map controls and the logo sit above the bar while tiles still
        // draw beneath it.
        map.setPadding(0,0,0,navigationBarHeight);


    }

    /**
     * Lists directory/dataType and reads only the first name that list() returns, whose order File
     * does not define. It joins all lines with no separator and splits the result on '*'. It
     * returns null when the folder is empty or reading fails.
     */
    private String[] readRecords(String dataType){
        String[] data=null;

        File dirFolder=new File(directory +File.separator+dataType);
        if(dirFolder.list().length!=0) {
            File dataFile = new File(directory + File.separator + dataType, dirFolder.list()[0]);
            StringBuilder text = new StringBuilder();
            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(dataFile));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                br.close();
                // split takes a regex, so the asterisk must be escaped; trailing empty fields are
                // dropped, so "a*b**" gives ["a", "b"].
                data=text.toString().split("\\*");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return data;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mazar_location);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        titleView = (AppCompatTextView) toolbar.findViewById(R.id.txtTitle);
        AppCompatImageView btnHelp = (AppCompatImageView) toolbar.findViewById(R.id.imgHelp);
        // The help icon in the toolbar opens the intro through MazarIntroClickListener.
        btnHelp.setOnClickListener(new MazarIntroClickListener(this));

        // Only the request is made here; onMapReady arrives later and reads the directory that is
        // set just below.
        mapFragment.getMapAsync(this);

        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            directory =extras.getString("directory");
            shahidName =extras.getString("name");
        }

        // Prefixes a fixed word to the name taken from the extras.
        String title="شهید "+shahidName;

        titleView.setText(title);

        final AppCompatImageView btnClose = (AppCompatImageView) toolbar.findViewById(R.id.imgToggle);
        btnClose.setImageResource(R.drawable.ic_menu_back);
        btnClose.setOnClickListener(new MazarCloseClickListener(this));

        // The warning only informs the user; the activity stays open and the map loads anyway.
        if(!NetworkUtil.isNetworkAvailable(getBaseContext(),false)){
            Dialog noInternetDialog=DialogHelper.createDialog(getString(R.string.warning_name),getString(R.string.need_net),null,getString(R.string.ok_name),this,null,null);
            noInternetDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
