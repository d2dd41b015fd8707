// Stand-in for the image-gallery library's ImageGalleryActivity (com.etiennelawlor.imagegallery.library.activities):
// shows the "title" extra and a grid (3 columns, 4 in landscape) of the pictures at the URLs of the "images" extra.
package com.etiennelawlor.imagegallery.library.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import com.etiennelawlor.imagegallery.library.adapters.ImageGalleryAdapter;
import com.etiennelawlor.imagegallery.library.utilities.DisplayUtility;
import com.etiennelawlor.imagegallery.library.view.GridSpacesItemDecoration;

import java.util.ArrayList;

public class ImageGalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        String title = getIntent().getStringExtra("title");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            Toolbar toolbar = new Toolbar(this);
            toolbar.setTitle(title);
            root.addView(toolbar);
        }

        int columns = DisplayUtility.isInLandscapeMode(this) ? 4 : 3;
        int spacing = DisplayUtility.dp2px(this, 2);
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, columns));
        grid.addItemDecoration(new GridSpacesItemDecoration(spacing, columns));
        // The library's gallery opens a full-screen view when a cell is tapped; this adapter takes
        // no click listener, so taps here do nothing.
        grid.setAdapter(new ImageGalleryAdapter(images,
                (DisplayUtility.getScreenWidth(this) - spacing * (columns + 1)) / columns));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
