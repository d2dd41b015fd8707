/*
 * Fragment for one person's section menu, with three entries (details, grave location and
 * pictures), each wired to its own click listener that receives this fragment. Directory, name and
 * picture path arrive through the arguments. Static helpers start a dialog timeout thread, post an
 * error dialog back through the fragment's handler, and read a server name file. The
 * progressDialog field is closed and cleared on pause.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.ActivityMain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FragmentShahidSection extends Fragment {

    String directory;
    String name;
    String picPath;

    /**
     * Guards startDialogTimeout so a second timeout thread is not started while one is loading.
     */
    boolean loading = false;


    /**
     * Created with the fragment, so it posts to the looper of the thread that constructed the
     * fragment.
     */
    Handler handler = new Handler();
    com.afollestad.materialdialogs.MaterialDialog progressDialog;

    public FragmentShahidSection() {
    }

    public static FragmentShahidSection newInstance(String directory,String name,String picPath){
        FragmentShahidSection fragment = new FragmentShahidSection();
        Bundle args = new Bundle();
        args.putString("directory",directory);
        args.putString("name",name);
        // onCreate reads this key back as picPAth with exactly the same spelling; the two must
        // stay in step.
        args.putString("picPAth",picPath);
        fragment.setArguments(args);
        return fragment;
    }

    // Starts the dialog timeout on a new thread unless it is already loading
    static void startDialogTimeout(FragmentShahidSection section) {
        if (!section.loading) {
            new Thread(new DialogTimeoutRunnable(section)).start();
        }
    }

    // Hands the result back to the UI thread
    static void showErrorDialog(FragmentShahidSection section, String first, String second) {
        section.handler.post(new ErrorDialogRunnable(section, first, second));
    }

    /**
     * Reads path/server_name.txt and joins its lines with nothing between them. A missing file or
     * a read error prints the trace and returns null.
     */
    static String readServerName(String path){
        BufferedReader br;
        StringBuilder text = new StringBuilder();
        File file = new File(path,"server_name.txt");

        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
            return text.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            directory = getArguments().getString("directory");
            name = getArguments().getString("name");
            picPath = getArguments().getString("picPAth");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_shahid_section, container, false);
        LinearLayoutCompat lnlVasiat = (LinearLayoutCompat)view.findViewById(R.id.lnlVasiat);
        LinearLayoutCompat lnlPic = (LinearLayoutCompat)view.findViewById(R.id.lnlPic);
        LinearLayoutCompat lnlMazar = (LinearLayoutCompat)view.findViewById(R.id.lnlMazar);

        // The title is set only when the host is ActivityMain; any other host keeps its own title.
        if (getActivity() instanceof ActivityMain){
            ((ActivityMain)getActivity()).setToolbarTitle(" \u0634\u0647\u06cc\u062f "+name);
        }

        lnlVasiat.setOnClickListener(new ShahidDetailsClickListener(FragmentShahidSection.this));

        lnlMazar.setOnClickListener(new MazarLocationClickListener(FragmentShahidSection.this));

        lnlPic.setOnClickListener(new PicGalleryClickListener(FragmentShahidSection.this));
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Setting the field to null after dismissing leaves later code a clear sign that no dialog
        // is open.
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
