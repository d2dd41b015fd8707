/*
 * Builds location query messages from the device's current connection details and parses them back
 * from JSON. create fills a fresh id, the open_app flag, the public IP and ISP, and a network type
 * label. Each of these lookups can fail on its own, leaving the matching field null so that
 * QueryLocationMessage.toMap omits it. fromMap reads the same keys back as plain strings.
 */
package co.ronash.pushe.upstream;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.util.DataException;
import co.ronash.pushe.util.IpInfo;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PermissionUtils;
import co.ronash.pushe.util.PublicIpFetcher;

public final class QueryLocationFactory extends UpstreamFactory {
    public static QueryLocationMessage create(Context context, boolean openApp) {
        QueryLocationMessage msg = new QueryLocationMessage();
        UpstreamFactory.fillMessageId(msg);
        msg.openApp = openApp;

        // A null result from the public IP lookup leaves ip and isp null; the message is still
        // built and returned.
        IpInfo ipInfo = PublicIpFetcher.fetchPublicIp();
        if (ipInfo != null) {
            msg.ip = ipInfo.ip;
            msg.isp = ipInfo.isp;
        } else {
            Logger.warning("Getting public ip info failed");
        }

        // Missing ACCESS_NETWORK_STATE is signalled with DataException, so the whole network
        // lookup is skipped in one step and networkType stays null.
        try {
            if (!PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
                throw new DataException(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            ConnectivityManager cm =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Wi-Fi wins when both connections are up; with neither connected nor connecting the
            // label is "none".
            String networkType = "none";
            if (wifi != null && wifi.isConnectedOrConnecting()) {
                networkType = "wifi";
            } else if (mobile != null && mobile.isConnectedOrConnecting()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only reached for a mobile connection. The radio technology maps to a lower-case
                // label, e.g. NETWORK_TYPE_LTE gives "lte", and any type not listed here,
                // including an unknown one, falls to the generic "data".
                switch (tm.getNetworkType()) {
                    default:
                        networkType = "data";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        networkType = "evdo 0";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        networkType = "evdo a";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        networkType = "evdo b";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        networkType = "umts";
                        break;
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        networkType = "1xrtt";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        networkType = "hsdpa";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        networkType = "hsupa";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        networkType = "hspa";
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        networkType = "iden";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        networkType = "edge";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        networkType = "gprs";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        networkType = "cdma";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        networkType = "ehrpd";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        networkType = "hspap";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        networkType = "lte";
                        break;
                }
            }
            msg.networkType = networkType;
        } catch (DataException e) {
            // without the permission the network type is left unset
        }

        // The message is returned even when no field beyond the id and openApp could be filled.
        return msg;
    }

    @Override
    public final UpstreamMessage fromMap(JsonObject map) {
        QueryLocationMessage msg = new QueryLocationMessage();
        UpstreamFactory.readMessageId(msg, map);
        // Only the exact string "true" sets openApp; a missing key defaults to "false", and values
        // like "TRUE" or "1" also give false.
        msg.openApp = map.getStringOrDefault("open_app", "false").equals("true");
        // A missing ip stays null, matching toMap, which leaves the key out when ip is null.
        msg.ip = map.getStringOrDefault("ip", null);
        msg.isp = map.getString("isp");
        msg.networkType = map.getString("network_type");
        return msg;
    }
}
