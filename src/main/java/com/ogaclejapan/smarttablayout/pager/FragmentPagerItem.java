/*
 * Describes one fragment page: its title, the fragment class kept by name, and the argument Bundle
 * given to the fragment when it is created. The two-argument factory supplies a new empty Bundle.
 */
package com.ogaclejapan.smarttablayout.pager;

import android.os.Bundle;

import com.ogaclejapan.smarttablayout.base.PagerItem;

public final class FragmentPagerItem extends PagerItem {

    final Bundle args;
    final String className;

    private FragmentPagerItem(CharSequence title, String className, Bundle args) {
        super(title);
        this.className = className;
        this.args = args;
    }

    public final static FragmentPagerItem of(CharSequence title, Class clazz) {
        return of(title, clazz, new Bundle());
    }

    public final static FragmentPagerItem of(CharSequence title, Class clazz, Bundle args) {
        // Only the class name is kept, so the adapter can create the fragment later by name.
        return new FragmentPagerItem(title, clazz.getName(), args);
    }
}
