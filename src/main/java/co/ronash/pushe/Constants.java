package co.ronash.pushe;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;

public final class Constants {
    /**
     * Public ip lookup services, tried in order: url -> JSON key of the ip, "" for a plain text
     * body.
     */
    public static final List IP_SERVICES = Arrays.asList(
            new AbstractMap.SimpleEntry("http://ip.services.example/json", "ip"),
            new AbstractMap.SimpleEntry("http://ip.services.example/text", ""));
}
