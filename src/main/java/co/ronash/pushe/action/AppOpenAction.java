package co.ronash.pushe.action;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the app's launcher activity.
 */
public final class AppOpenAction extends Action {

    @Override
    public final String getName() {
        return ActionType.APP_OPEN.actionName;
    }

    @Override
    public final void execute(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // Started from a service, so the activity needs a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
