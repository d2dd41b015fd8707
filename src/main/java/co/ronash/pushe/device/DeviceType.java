/*
 * Lists device kinds, each with a one-letter code. A static map filled when the enum loads lets
 * fromCode turn a code back into its constant, returning null for any code not listed.
 */
package co.ronash.pushe.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Device type enumeration
 */
public enum DeviceType {
    PHONE("P"),
    TABLET("T"),
    BROWSER("B"),;

    public String code;
    private static Map byCode = new HashMap();

    static {
        for (DeviceType deviceType :
                DeviceType.values()) {
            byCode.put(deviceType.code, deviceType);
        }
    }

    DeviceType(String code) {
        this.code = code;
    }

    public static DeviceType fromCode(String code) {
        return (DeviceType) byCode.get(code);
    }
}
