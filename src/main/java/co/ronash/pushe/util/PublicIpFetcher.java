/*
 * Finds the device's public IP address by asking a list of lookup services in order. A service
 * returns either plain text, whose first line is the address, or JSON, where the address is read
 * under a configured key and an isp field is read too when present. The first service that yields
 * an address wins. Each failure is logged at info level before the next service is tried.
 */
package co.ronash.pushe.util;

import co.ronash.pushe.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;

import co.ronash.pushe.logging.LogRecord;
import co.ronash.pushe.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublicIpFetcher {
    /**
     * Queries each lookup service in turn and returns the first successful result,
     * or null when every service fails.
     */
    public static IpInfo fetchPublicIp() {
        // Each entry pairs a service URL with the JSON key that holds the address; an empty key
        // means the body is plain text.
        for (final Map.Entry service : (List<Map.Entry>) Constants.IP_SERVICES) {
            final String url = (String) service.getKey();
            final String parseCode = (String) service.getValue();
            HttpURLConnection urlConnection = null;
            try {
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                // Two-second limits on connecting and on each read keep one slow service from
                // holding up the rest.
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(2000);
                final BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String ip = null;
                String isp = null;

                final IpInfo ipInfo = new IpInfo();
                if (!parseCode.isEmpty()) {
                    final StringWriter writer = new StringWriter();
                    final char[] buffer = new char[4096];
                    int n;
                    while (-1 != (n = in.read(buffer))) {
                        writer.write(buffer, 0, n);
                    }
                    final String jsonFormat = writer.toString();
                    // Only the span from the first { to the first } is parsed, so a flat object
                    // wrapped in other text works. A nested object is cut short and fails with
                    // JSONException, and a body with no braces throws
                    // StringIndexOutOfBoundsException, which is caught below.
                    final String onlyJSON = jsonFormat.substring(
                            jsonFormat.indexOf("{"),
                            jsonFormat.indexOf("}") + 1
                    );
                    final JSONObject json = new JSONObject(onlyJSON);
                    // A missing key leaves ip null, and the next service is tried.
                    if (json.has(parseCode)) {
                        ip = json.getString(parseCode);
                    }
                    if (json.has("isp")) {
                        isp = json.getString("isp");
                    }
                } else {
                    // Only the first line is read; an empty body gives null and the next service
                    // is tried, and isp stays null on this path.
                    ip = in.readLine();
                }
                if (ip == null)
                    continue;
                Logger.info("Getting public ip info successfully:\n" + ip + "\nISP:\n" + isp);
                ipInfo.ip = ip;
                ipInfo.isp = isp;
                return ipInfo;
            } catch (final IOException e) {
                LogRecord record = new LogRecord();
                record.message = "Getting public ip info failed - IOException - " + url + " - " + e.getLocalizedMessage();
                record.throwable = e;
                record.timestamp = new Date().getTime();
                Logger.logInfoRecord(record);
            } catch (final JSONException e) {
                LogRecord record = new LogRecord();
                record.message = "Getting public ip info failed - JSONException - " + url + " - " + e.getLocalizedMessage();
                record.throwable = e;
                record.timestamp = new Date().getTime();
                Logger.logInfoRecord(record);
            } catch (final NullPointerException e) {
                LogRecord record = new LogRecord();
                record.message = "Getting public ip info failed - NullPointerException - " + url + " - " + e.getLocalizedMessage();
                record.throwable = e;
                record.timestamp = new Date().getTime();
                Logger.logInfoRecord(record);
            } catch (final Exception e) {
                LogRecord record = new LogRecord();
                record.message = "Getting public ip info failed -  - " + url + " - " + e.getLocalizedMessage();
                record.throwable = e;
                record.timestamp = new Date().getTime();
                Logger.logInfoRecord(record);
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        }
        // Reached when every service fails or the list is empty.
        return null;
    }
}
