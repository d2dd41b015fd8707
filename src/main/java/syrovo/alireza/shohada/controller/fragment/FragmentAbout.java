/*
 * Fragment that shows a message passed in its arguments, together with email and Telegram contact
 * buttons. newInstance packs the message and an ABOUT flag, onCreate unpacks them, and
 * onCreateView fills the layout. When the flag is false, it also retitles the host ActivityMain
 * toolbar and shows the contact card. Clicks are routed by the clicked view's tag to an
 * ACTION_VIEW intent.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.ActivityMain;

public class FragmentAbout extends Fragment implements View.OnClickListener{

    private String message;
    /**
     * Defaults to false, so a fragment created without arguments behaves as if it is not in about
     * mode.
     */
    private boolean isAboutMode=false;

    public FragmentAbout() {

    }


    public static FragmentAbout newInstance(String message){
        FragmentAbout fragment = new FragmentAbout();
        Bundle args = new Bundle();
        args.putString("message",message);
        // newInstance always stores false, so every instance built through it retitles the toolbar
        // and shows the contact card.
        args.putBoolean("ABOUT",false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            message = getArguments().getString("message");
            isAboutMode = getArguments().getBoolean("ABOUT");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView txtMessage = (TextView)view.findViewById(R.id.txtMessage);
        CardView cardView = (CardView)view.findViewById(R.id.cardConnect);

        view.findViewById(R.id.imgEmail).setOnClickListener(this);
        view.findViewById(R.id.imgTelegramAdmin).setOnClickListener(this);

        txtMessage.setText(message);

        // The cast inside this branch requires the host activity to be ActivityMain.
        if (!isAboutMode){
            ((ActivityMain)getActivity()).setToolbarTitle(getString(R.string.jazb_name));
            cardView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatch uses the view's tag, not its id. A tag that matches neither case leaves the
        // click with no effect.
        switch ((String)v.getTag()){
            case "telegramAdmin":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://Telegram.me/example_admin"));
                startActivity(intent);
                break;
            case "email":
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@mail.example"));
                startActivity(intent);
                break;
        }
    }

}
