/*
 * Fragment that inflates a fixed layout and sets the host ActivityMain toolbar title.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.ActivityMain;

public class FragmentBibi extends Fragment {

    public FragmentBibi() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((ActivityMain)getActivity()).setToolbarTitle("\u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0645\u0627");
        return inflater.inflate(R.layout.fragment_bibi, container, false);
    }

    @Override
    public void onResume() {
        // onResume runs after onCreateView, so the fixed title set there is replaced by the app
        // name once the fragment resumes.
        super.onResume();
        ((ActivityMain)getActivity()).setToolbarTitle(getString(R.string.app_name));
    }
}
