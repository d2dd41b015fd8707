/*
 * Lists operating systems, each with a one-letter code and a platform name. A static map filled
 * when the enum loads lets fromCode turn a code back into its constant, returning null for an
 * unknown code.
 */
package co.ronash.pushe.device;

import java.util.HashMap;
import java.util.Map;

/**
 * OS Type enumeration
 */
public enum OsType {
    ANDROID("A", "android"),
    IOS("I", "ios"),;

    public String code;
    public String platform;
    private static Map byCode = new HashMap();

    static {
        for (OsType osType :
                OsType.values()) {
            byCode.put(osType.code, osType);
        }
    }

    OsType(String code, String platform) {
        this.code = code;
        this.platform = platform;
    }

    public static OsType fromCode(String code) {
        return (OsType) byCode.get(code);
    }
}
