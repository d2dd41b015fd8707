/*
 * Fragment with five contact icons, each using this fragment as its click listener. onClick picks
 * the external link from the clicked view's tag and launches an ACTION_VIEW intent for a video
 * channel, website, email, Telegram channel or Telegram admin account.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import syrovo.alireza.shohada.R;

public class FragmentConnect extends Fragment implements View.OnClickListener{

    /**
     * These are final with literal values, which makes them constant expressions that onClick's
     * string switch can use as case labels. Each one must equal the tag on the matching icon.
     */
    private final String tagAparat = "aparat";
    private final String tagEmail = "email";
    private final String tagWebsite = "website";
    private final String tagTelegram = "telegram";
    private final String tagTelegramAdmin = "telegramAdmin";

    public FragmentConnect() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        view.findViewById(R.id.imgAparat).setOnClickListener(this);
        view.findViewById(R.id.imgEmail).setOnClickListener(this);
        view.findViewById(R.id.imgWebsite).setOnClickListener(this);
        view.findViewById(R.id.imgTelegram).setOnClickListener(this);
        view.findViewById(R.id.imgTelegramAdmin).setOnClickListener(this);

        return view;
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // A tag that is not one of the five constants matches no case and does nothing.
        switch ((String)v.getTag()){
            case tagAparat:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://aparat.com/example_channel"));
                startActivity(intent);
                break;
            case tagEmail:
                // A mailto URI sent with ACTION_VIEW goes to whichever app handles that scheme.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:contact@mail.example"));
                startActivity(intent);
                break;
            case tagWebsite:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://site.example"));
                startActivity(intent);
                break;
            case tagTelegram:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.me/example_channel"));
                startActivity(intent);
                break;
            case tagTelegramAdmin:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://Telegram.me/example_admin"));
                startActivity(intent);
                break;
        }
    }
}
