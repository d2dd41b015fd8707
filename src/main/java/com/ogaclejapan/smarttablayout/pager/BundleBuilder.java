/*
 * Gathers string arguments into a single Bundle through chained calls, since each putString
 * returns the same builder.
 */
package com.ogaclejapan.smarttablayout.pager;

import android.os.Bundle;

public final class BundleBuilder {
    public final Bundle args = new Bundle();

    public BundleBuilder() {
        this((byte) 0);
    }

    private BundleBuilder(byte unused) {}

    public final BundleBuilder putString(String key, String value) {
        args.putString(key, value);
        return this;
    }
}
