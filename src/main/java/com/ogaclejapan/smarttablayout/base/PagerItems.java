/*
 * A list of pager items that also carries the Context used when building their pages.
 */
package com.ogaclejapan.smarttablayout.base;

import android.content.Context;

import java.util.ArrayList;

public abstract class PagerItems extends ArrayList {

    public final Context context;

    public PagerItems(Context context) {
        this.context = context;
    }
}
