/*
 * Fragment that shows one person's details from text files under external storage. onCreate takes
 * the directory from its arguments and loads the font. onCreateView reads the vasiat section as
 * one block into txtVasiat. It reads the zendegi section as '*'-separated fields and puts field i
 * into the i-th view tagged information inside the table. A missing or empty value is shown as a
 * fixed placeholder string.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.util.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class FragmentShahidDetails extends Fragment {

    private String directory;
    private String name;

    Typeface typeface;

    public FragmentShahidDetails() {
    }

    /**
     * Recursive search that returns every descendant whose tag equals the given tag, with a child
     * added after the deeper matches inside it.
     */
    private static ArrayList findViewsByTag(ViewGroup root, String tag) {
        ArrayList<View> views = new ArrayList();

        final int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(findViewsByTag((ViewGroup) child, tag));
            }

            final Object tagObj = child.getTag();
            if (tagObj != null && tagObj.equals(tag)) {
                views.add(child);
            }
        }
        return views;
    }

    /**
     * Reads the first file listed in directory/section under external storage. Line breaks are
     * dropped.
     */
    private String[] readSection(String section){
        BufferedReader br;
        StringBuilder text = new StringBuilder();
        // The path is externalPath/directory/section, so directory must already be set from the
        // arguments.
        File dir = new File(StoragePaths.externalPath+File.separator+directory+File.separator+section);

        // A missing or empty section folder returns null. Callers treat this as "not available".
        if (dir.list() == null || dir.list().length==0) return null;

        File file = new File(StoragePaths.externalPath+File.separator+directory+File.separator+section
                ,dir.list()[0]);
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

       // vasiat is kept whole, while every other section is split on '*'. For example, a*b**c
       // gives a, b, an empty field and c; String.split drops trailing empty fields, so a*b**
       // gives only a and b.
       if (section.equals("vasiat")){
          return new String[]{text.toString()};
       }
       else{
           String[] splited = text.toString().split("\\*");
           return splited;
       }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            directory = getArguments().getString("directory");
            name = getArguments().getString("name");
        }
        // Loads from assets the same font file that the app-wide default uses, for txtVasiat.
        typeface = Typeface.createFromAsset(getContext().getAssets(),getContext().getString(R.string.font_name));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shahid_vasiat, container, false);

        TableLayout tableLayout = (TableLayout) view.findViewById(R.id.tableInfo);
        // The views come back in findViewsByTag's order, and that order decides which field lands
        // in which row.
        ArrayList<TextView> textViews = findViewsByTag(tableLayout,"information");
        TextView txtVasiat = (TextView)view.findViewById(R.id.txtVasiat);
        txtVasiat.setTypeface(typeface,Typeface.NORMAL);

        String[] zendegi = readSection("zendegi");
        String[] vasiat = readSection("vasiat");

        // readSection returns null for a missing folder or a read error, and an empty file yields
        // an empty string; both cases show the placeholder.
        if (vasiat == null||(vasiat[0]==null || vasiat[0].equals(""))){
            txtVasiat.setText("\u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a");
        }

        else{
            txtVasiat.setText(vasiat[0]);
        }

        // With no zendegi data, the tagged views keep their layout text.
        if (zendegi == null || zendegi.length == 0 ){return view;}

        // Field i goes to textViews.get(i), so there must be at least as many tagged views as
        // fields. Empty fields, such as the middle one in a**b, show the placeholder.
        for (int i=0; i<zendegi.length; i++){
            TextView txtView = textViews.get(i);
            if (zendegi[i].equals("")){
                txtView.setText("\u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a");
            }
            else{
                txtView.setText(zendegi[i]);
            }
        }

        return view;
    }
}
