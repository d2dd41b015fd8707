/*
 * Lists each subfolder of .shohada/<directory> under external storage as a ShohadaItem, paired
 * with the path of the first file in that folder's background folder. onCreateView scans the
 * folders, starts one ThumbnailLoadRunnable thread per entry, sorts the entries by name and binds
 * them to a ShohadaAdapter. The helper classes share items, adapter and handler with this
 * fragment. A tap opens a FragmentShahidSection through ShahidItemClickListener, and any failure
 * during the scan shows an error dialog and swaps in FragmentBibi.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.ActivityMain;
import syrovo.alireza.shohada.controller.adapter.ShohadaAdapter;
import syrovo.alireza.shohada.model.ShohadaItem;
import syrovo.alireza.shohada.util.DialogHelper;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class FragmentShohadaList extends Fragment {

    String directory;
    ArrayList<ShohadaItem> items;
    ShohadaAdapter adapter;
    Handler handler = new Handler();

    /**
     * The directory is kept in the arguments bundle under "directory" so it survives recreation.
     * onCreate reads it back and leaves the field null when there are no arguments.
     */
    public static FragmentShohadaList newInstance(String directory) {
        FragmentShohadaList fsl = new FragmentShohadaList();
        Bundle b = new Bundle();
        b.putString("directory", directory);
        fsl.setArguments(b);
        return fsl;
    }

    // Decodes a downsampled thumbnail of the given image file, or returns null if it is missing
    static Bitmap decodeSampledBitmap(File res) {
        Bitmap bmp = null;
        int scale = 1;
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight. The second decode opens a new
            // stream because this one has already been read.
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(res);
            BitmapFactory.decodeStream(in, null, o);
            in.close();
            int reqWidth = 35;
            int reqHeight = 35;
            while (true) {
                // Doubles the sample size for as long as one more halving keeps both sides at
                // least 35. Example: a 400x300 image gives 200x150, then 100x75, then 50x37, so
                // scale reaches 8; the next halving would make the width 25, so the loop stops.
                if (o.outWidth / scale / 2 >= reqWidth && o.outHeight / scale / 2 >= reqHeight) {
                    scale *= 2;
                } else {
                    break;
                }
            }
            // Decode with the computed sample size
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(res);
            bmp = BitmapFactory.decodeStream(in, null, o2);
            in.close();
        } catch (IOException e) {
        }
        return bmp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            directory = getArguments().getString("directory");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // inflate the layout
        final View view = inflater.inflate(R.layout.fragment_shohada_list,
                container, false);

        final ListView listView = (ListView) view
                .findViewById(R.id.lstShohada);

        items = new ArrayList<>();

        try {
            ListDirectoryFilter fileFilter = new ListDirectoryFilter(this);
            String path = StoragePaths.externalPath + File.separator
                    + ".shohada" + File.separator + directory;

            // If the path is not a readable folder, listFiles returns null, and files.length then
            // throws into the catch.
            File[] files = new File(path).listFiles(fileFilter);

            for (int i = 0; i < files.length; i++) {
                String shahidPath = StoragePaths.externalPath
                        + File.separator + ".shohada" + File.separator
                        + directory + File.separator + files[i].getName()
                        + File.separator;
                String bgPath = shahidPath + "background";

                final File bgDir = new File(bgPath);
                // A missing or empty background folder throws here and abandons the whole scan in
                // the catch.
                final ShohadaItem item = new ShohadaItem(files[i].getName(),
                        bgDir.listFiles()[0].getAbsolutePath());

                items.add(item);

                // The index and the last index let only the thread for the final folder schedule
                // the adapter refresh.
                final int finalI = i;
                final int finalLength = files.length - 1;
                Thread thread = new Thread(
                        new ThumbnailLoadRunnable(this, item, finalI, bgDir, finalLength));
                thread.start();
            }

            // Sorting runs after the threads start. The adapter and ShahidItemClickListener both
            // read this sorted list, so a click position matches the row shown.
            Collections.sort(items, new ListNameComparator(this));
            adapter = new ShohadaAdapter(getContext(), items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ShahidItemClickListener(this));

        } catch (Exception e) {

            String errorName = getString(R.string.error_name);
            String fileNotExist = getString(R.string.file_not_exist);
            String btnName = getString(R.string.ok_name);

            DialogHelper.createDialog(errorName, fileNotExist, null,
                    btnName, getActivity(), null, null).show();

            // Replaces this fragment in frameContent with FragmentBibi, tagged "BIBI_TAG", without
            // adding a back stack entry.
            getFragmentManager().beginTransaction()
                    .replace(R.id.frameContent, new FragmentBibi(), "BIBI_TAG")
                    .commit();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // items is null if no view was ever created. Each bitmap is recycled and cleared so no
        // item keeps a reference to freed pixels.
        if (items != null) {
            for (ShohadaItem item : items) {
                if (item.bitmap != null) {
                    item.bitmap.recycle();
                    item.bitmap = null;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tag comes from the transaction that added this fragment; CategoryItemClickListener,
        // for example, uses the category title plus the folder name. For the tag "JAVID" the
        // directory is shown instead.
        if (getTag().equals("JAVID")) {
            ((ActivityMain) getActivity()).setToolbarTitle(directory);
        } else {
            ((ActivityMain) getActivity()).setToolbarTitle(getTag());
        }
    }
}
