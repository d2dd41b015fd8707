package co.ronash.pushe.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import co.ronash.pushe.util.JsonObject;

/**
 * Opens "url" in the app that views it, e.g. the browser.
 */
public final class UrlOpenAction extends Action {
    String url;

    @Override
    public final String getName() {
        return ActionType.URL_OPEN.actionName;
    }

    @Override
    public final void execute(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public final JsonObject toMap() {
        JsonObject m = super.toMap();
        m.put("url", url);
        return m;
    }
}
