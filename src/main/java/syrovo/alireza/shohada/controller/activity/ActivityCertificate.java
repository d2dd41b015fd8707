/*
 * Certificate screen: hosts FragmentCertificate, whose tabs hold the visited places and the birth
 * and martyrdom forms. The toolbar's back icon closes the screen through
 * CertificateCloseClickListener and its help icon opens the intro's certificate page through
 * CertificateIntroClickListener.
 */
package syrovo.alireza.shohada.controller.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;

import syrovo.alireza.shohada.R;
import syrovo.alireza.shohada.controller.activity.base.ActivityBase;
import syrovo.alireza.shohada.controller.fragment.FragmentCertificate;

public class ActivityCertificate extends ActivityBase {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AppCompatTextView titleView = (AppCompatTextView) toolbar.findViewById(R.id.txtTitle);
        titleView.setText(R.string.certificate_title);
        toolbar.findViewById(R.id.imgToggle).setOnClickListener(new CertificateCloseClickListener(this));
        toolbar.findViewById(R.id.imgHelp).setOnClickListener(new CertificateIntroClickListener(this));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frameContent, new FragmentCertificate())
                    .commit();
        }
    }
}
