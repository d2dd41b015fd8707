// Stand-in for Google Play services GCM's precondition checks (common.internal.zzx): a(...) is
// checkNotNull, b(...) is checkArgument.
package com.google.android.gms.common.internal;

public final class zzx {

    private zzx() {
    }

    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }
}
