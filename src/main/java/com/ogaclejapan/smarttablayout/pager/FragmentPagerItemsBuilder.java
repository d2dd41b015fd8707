/*
 * Builds a FragmentPagerItems list through chained add calls, each of which returns this builder.
 * The finished list is read from the public items field.
 */
package com.ogaclejapan.smarttablayout.pager;

import android.content.Context;
import android.os.Bundle;

public final class FragmentPagerItemsBuilder {

    public final FragmentPagerItems items;

    public final FragmentPagerItemsBuilder addWithTitleRes(int titleResId, Class clazz) {
        // The title is looked up in the list's Context string resources before the item is added.
        return add(FragmentPagerItem.of(items.context.getString(titleResId), clazz));
    }

    public FragmentPagerItemsBuilder(Context context) {
        items = new FragmentPagerItems(context);
    }

    public final FragmentPagerItemsBuilder add(FragmentPagerItem item) {
        items.add(item);
        return this;
    }

    public final FragmentPagerItemsBuilder addWithBundle(CharSequence title, Class clazz, Bundle args) {
        return add(FragmentPagerItem.of(title, clazz, args));
    }

}
