/*
 * Obtains a GCM token for the stored sender ID through InstanceID and, when the token or the token
 * state calls for it, stores the token, sets token state 1 and schedules PUSHE_REGISTER. It also
 * records the instance ID and the app's version code in KeyValueStore. Network or push errors and
 * a null token return RESCHEDULE, so runGcmTask tries again.
 */
package co.ronash.pushe.task.impl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import co.ronash.pushe.SenderInfo;
import co.ronash.pushe.core.controller.GcmController;
import co.ronash.pushe.logging.LogBundle;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PushException;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public final class GcmRegisterTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {
        // Token state 1 ends the run with FAILURE before any network call; this task is also what
        // sets state 1 further down.
        if (SenderInfo.getInstance(context).getTokenState() == 1)
            return GcmNetworkManager.RESULT_FAILURE;

        Log.i("Pushe", "Trying to register to GCM");

        GcmController gcmController = new GcmController(context);

        // A stored instance ID is reused, otherwise one is computed through InstanceID; either way
        // it is written under $instance_id on every run.
        String instanceId = SenderInfo.getInstance(gcmController.context).getInstanceId();
        if (instanceId == null)
            instanceId = InstanceID.a(InstanceID.getInstance(gcmController.context).a());

        KeyValueStore.getInstance(SenderInfo.getInstance(gcmController.context).context).putString("$instance_id", instanceId);

        try {
            String senderId = SenderInfo.getInstance(context).getSenderId();
            InstanceID iid = InstanceID.getInstance(context);
            // Blocking token request for the sender ID with scope "GCM"; it can throw IOException,
            // which the catch below turns into a reschedule.
            String gcmToken = iid.getToken(senderId, "GCM", null);

            if (gcmToken == null) {
                Logger.warning("GCM register, Invalid token received from GCM, token is null ");
                return GcmNetworkManager.RESULT_RESCHEDULE;
            } else {
                Logger.infoWithData("Successfully registered to GCM", new LogBundle(
                        "Instance ID", instanceId,
                        "Sender ID", SenderInfo.getInstance(context).getSenderId(),
                        "Token", gcmToken
                ));
            }

            String currentToken = SenderInfo.getInstance(gcmController.context).getToken();
            // Registration is repeated only when the state is not 2 or the token changed; a run
            // that gets the same token in state 2 schedules nothing.
            if (SenderInfo.getInstance(gcmController.context).getTokenState() != 2 ||
                    !gcmToken.equals(currentToken)) {
                SenderInfo.getInstance(gcmController.context).setToken(gcmToken);
                SenderInfo.getInstance(gcmController.context).setTokenState(1);

                TaskManager.getInstance().schedule(gcmController.context, TaskType.PUSHE_REGISTER);
            }

            PackageInfo pInfo = null;
            try {
                pInfo = gcmController.context.getPackageManager().getPackageInfo(
                        gcmController.context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("Retrieving application package info failed");
            }

            // Missing package info only skips the version record; the run still returns SUCCESS.
            if (pInfo != null)
                KeyValueStore.getInstance(gcmController.context).putInt(
                        "$latest_registered_version", pInfo.versionCode);

            Log.i("Pushe", "Successfully registered to GCM");

            return GcmNetworkManager.RESULT_SUCCESS;
        } catch (IOException | PushException e) {
            Logger.errorWithData("Registering with GCM server failed - " + e.getLocalizedMessage(),
                    new LogBundle("Message", e.getMessage()));

            Log.e("Pushe", "Registering with GCM server failed");

            return GcmNetworkManager.RESULT_RESCHEDULE;
        }
    }

    @Override
    public final TaskType getType() {
        return TaskType.GCM_REGISTER;
    }
}
