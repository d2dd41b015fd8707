/*
 * Feeds a ViewPager from a FragmentPagerItems list. The page count and titles come from the list,
 * and each page's fragment is created from the item's class name and argument Bundle. Fragments
 * returned by instantiateItem are recorded by position as weak references, and each record is
 * dropped when its page is destroyed.
 */
package com.ogaclejapan.smarttablayout.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public final class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    /**
     * Maps a position to a WeakReference of the fragment last instantiated there, so this map does
     * not keep fragments alive by itself.
     */
    private final SparseArrayCompat fragmentRefs;
    private final FragmentPagerItems items;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems items) {
        super(fm);
        this.items = items;
        this.fragmentRefs = new SparseArrayCompat(items.size());
    }

    private FragmentPagerItem pagerItemAt(int position) {
        return (FragmentPagerItem) items.get(position);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        FragmentPagerItem item = pagerItemAt(position);
        // The position goes into the item's own Bundle, so that same Bundle object is changed each
        // time the page is created.
        item.args.putInt("FragmentPagerItem:Position", position);
        return Fragment.instantiate(items.context, item.className, item.args);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pagerItemAt(position).title;
    }

    @Override
    public final float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // Only Fragment results are recorded. Any other object is returned without a record.
        if (fragment instanceof Fragment) {
            fragmentRefs.put(position, new WeakReference(fragment));
        }
        return fragment;
    }
}
