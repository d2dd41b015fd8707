/*
 * Carries the title shown for one pager page; its page width is always fixed at 1.0.
 */
package com.ogaclejapan.smarttablayout.base;

public abstract class PagerItem {

    private final float pageWidth;
    public final CharSequence title;

    public PagerItem(CharSequence title) {
        this.title = title;
        this.pageWidth = 1.0f;
    }
}
