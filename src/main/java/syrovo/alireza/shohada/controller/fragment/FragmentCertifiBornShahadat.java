/*
 * Form fragment that keeps every text field of one of two certificate layouts in
 * SharedPreferences. The BORN_SHAHADAT argument picks both the layout and the preference file.
 * onCreateView collects all TextInputLayouts and fills each one from the value stored under its
 * hint, and onPause writes each field back under the same key. The inputLayouts list and the
 * editor are shared between those two callbacks, so onCreateView must have run before onPause.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import syrovo.alireza.shohada.R;

import java.util.ArrayList;

public class FragmentCertifiBornShahadat extends Fragment{


    private SharedPreferences.Editor editor;
    private ArrayList inputLayouts;

    private String type;

    public FragmentCertifiBornShahadat() {

    }

    /**
     * Depth-first collection. A TextInputLayout is itself a ViewGroup, so anything nested inside
     * it is added before the layout itself.
     */
    private ArrayList findTextInputLayouts(ViewGroup viewGroup){
        ArrayList<TextInputLayout> textInputLayouts = new ArrayList<>();
        for (int i=0; i<viewGroup.getChildCount(); i++){
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup)
                textInputLayouts.addAll(findTextInputLayouts((ViewGroup) child));

            if (child instanceof TextInputLayout){
                textInputLayouts.add((TextInputLayout)child);
            }
        }
        return textInputLayouts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("BORN_SHAHADAT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        SharedPreferences sharedPreferences;

        // Only the exact value BORN selects the born layout and born_prefs. Any other value, such
        // as SHAHADAT, selects the shahadat layout and file.
        if (type.equals("BORN")){
            view =inflater.inflate(R.layout.fragment_certif_born, container, false);
            sharedPreferences = getContext().getSharedPreferences("born_prefs",Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

        }

        else{
            view = inflater.inflate(R.layout.fragment_certif_shahadat, container, false);
            sharedPreferences = getContext().getSharedPreferences("shahadat_prefs", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }

        inputLayouts = findTextInputLayouts((ViewGroup) view);

        if (inputLayouts == null || editor == null)return view;

        for (Object l: inputLayouts) {
            TextInputLayout inputLayout = (TextInputLayout)l;
            // Each field is keyed by its layout's hint text, so two fields with the same text share
            // one stored value. A missing key gives an empty field.
            inputLayout.getEditText().setText(sharedPreferences.getString(inputLayout.getHint().toString(),""));
        }

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        String text;

        // apply is issued once, after the last put, so all fields are saved in one batch. With
        // three fields it runs at i == 2; with no fields it never runs.
        for (int i=0; i<inputLayouts.size(); i++){
            TextInputLayout inputLayout = (TextInputLayout)inputLayouts.get(i);
            EditText edt = inputLayout.getEditText();
            if (edt.getText()!=null)text = edt.getText().toString();
            else
                text ="";

            editor.putString(inputLayout.getHint().toString(),text);
            if (i == inputLayouts.size()-1)
                editor.apply();
        }
    }
}
