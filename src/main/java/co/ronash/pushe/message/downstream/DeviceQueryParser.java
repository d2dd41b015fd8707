package co.ronash.pushe.message.downstream;

import co.ronash.pushe.util.JsonObject;

/**
 * Reads "open_app", true only for the string "true", and "from_date" and "to_date", where a
 * missing or malformed date reads as 0. The type is the one the "type" code names.
 */
public final class DeviceQueryParser extends MessageParser {

    @Override
    public final Message parse(JsonObject data) {
        DeviceQueryMessage msg = new DeviceQueryMessage();
        MessageParser.readCommon(msg, data);
        msg.type = DownstreamMessageType.fromCode(Integer.parseInt(data.getString("type")));
        msg.openApp = data.getStringOrDefault("open_app", "false").equals("true");
        msg.fromDate = readDate(data, "from_date");
        msg.toDate = readDate(data, "to_date");
        return msg;
    }

    private static long readDate(JsonObject data, String key) {
        try {
            return Long.parseLong(data.getString(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
