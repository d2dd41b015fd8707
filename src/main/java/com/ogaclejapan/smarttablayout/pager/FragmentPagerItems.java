/*
 * A list of fragment pages together with its Context. with() starts a builder that fills a new
 * list of this type.
 */
package com.ogaclejapan.smarttablayout.pager;

import android.content.Context;

import com.ogaclejapan.smarttablayout.base.PagerItems;

public final class FragmentPagerItems extends PagerItems {

    public FragmentPagerItems(Context context) {
        super(context);
    }

    public final static FragmentPagerItemsBuilder with(Context context) {
        return new FragmentPagerItemsBuilder(context);
    }
}
