/*
 * Fragment hosting a three-tab pager. One tab shows FragmentManateghZiarati, and two tabs show
 * FragmentCertifiBornShahadat, differing only in their BORN_SHAHADAT argument. The adapter uses
 * the child fragment manager, so the tab fragments belong to this fragment. The tab strip is bound
 * only after the pager has its adapter.
 */
package syrovo.alireza.shohada.controller.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.pager.BundleBuilder;
import com.ogaclejapan.smarttablayout.pager.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.pager.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.pager.FragmentPagerItems;

import syrovo.alireza.shohada.R;

public class FragmentCertificate extends Fragment{

    public FragmentCertificate() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_certificate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tab order is: index 0 the FragmentManateghZiarati tab, index 1 the SHAHADAT form, index
        // 2 the BORN form.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                .add(FragmentPagerItem.of("\u0631\u0627\u0647\u06cc\u0627\u0646 \u0646\u0648\u0631",FragmentManateghZiarati.class))
                .addWithBundle("\u0634\u0647\u0627\u062f\u062a(\u0627\u0646 \u0634\u0627\u0627\u0644\u0644\u0647)",FragmentCertifiBornShahadat.class, new BundleBuilder()
                        .putString("BORN_SHAHADAT","SHAHADAT").args)
                .addWithBundle("\u062a\u0648\u0644\u062f",FragmentCertifiBornShahadat.class,new BundleBuilder()
                        .putString("BORN_SHAHADAT","BORN").args).items);

        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        viewPagerTab.setCustomTabView(R.layout.custom_tab_text,R.id.txtTitle);
        // setViewPager reads the pager's adapter to build its tabs, so it must come after
        // setAdapter.
        viewPagerTab.setViewPager(viewPager);
        // Index 2 opens the pager on the third tab, the BORN form.
        viewPager.setCurrentItem(2);
    }
}
