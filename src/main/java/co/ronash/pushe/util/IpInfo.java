/*
 * Holds a public IP address and an ISP name; isp may be null.
 */
package co.ronash.pushe.util;

public final class IpInfo {
    public String ip;
    public String isp;
}
