/*
 * Acts on the current SenderInfo token state: in state 1 it sends a register message built from
 * device, screen and package data straight upstream, state 0 calls GcmController.sync, state 2
 * succeeds with nothing to do, and any other value fails.
 */
package co.ronash.pushe.task.impl;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.SenderInfo;
import co.ronash.pushe.core.controller.GcmController;
import co.ronash.pushe.device.DeviceIdentifier;
import co.ronash.pushe.device.PackageScanner;
import co.ronash.pushe.device.ScreenTypeDetector;
import co.ronash.pushe.location.LocationPermissionException;
import co.ronash.pushe.logging.Logger;
import co.ronash.pushe.upstream.RegisterMessage;
import co.ronash.pushe.upstream.RegisterFactory;
import co.ronash.pushe.messaging.UpstreamSender;
import co.ronash.pushe.task.PushTask;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.util.JsonObject;
import co.ronash.pushe.util.PushException;

import com.google.android.gms.gcm.GcmNetworkManager;

import java.io.IOException;

public final class PusheRegisterTask extends PushTask {

    @Override
    public final int run(Context context, JsonObject taskData) {

        int currentTokenState = SenderInfo.getInstance(context).getTokenState();

        GcmController gcmController = new GcmController(context);

        // State 1 returns RESCHEDULE even after a successful send, so the task repeats until a run
        // finds a different state; when scheduled without data, as schedule() does, runGcmTask
        // applies no retry limit.
        switch (currentTokenState){
            case 1:

                RegisterMessage upRegisterMessage = RegisterFactory.create(context,
                        new DeviceIdentifier(context),
                        new ScreenTypeDetector(context),
                        new PackageScanner(context)
                );

                // Sending Upstream Message registration
                try {
                    Log.i("Pushe","Trying to register to Pushe");
                    // Send errors are only logged here; the reschedule below covers them.
                    new UpstreamSender(context).sendDirect(upRegisterMessage, false);
                } catch (PushException | LocationPermissionException e) {
                    Logger.warning("Sending Upstream Message failed - " + e.getLocalizedMessage());
                } catch (IOException e) {
                    Logger.warning("Sending Upstream Message failed - " + e.getLocalizedMessage());
                }

                return GcmNetworkManager.RESULT_RESCHEDULE;
            case 0:

                gcmController.sync();

                return GcmNetworkManager.RESULT_SUCCESS;
            case 2:

                return GcmNetworkManager.RESULT_SUCCESS;

        }

        // Reached only for states other than 0, 1 and 2.
        Logger.warning("Invalid value for Sender Info Token State: %d", currentTokenState);

        return GcmNetworkManager.RESULT_FAILURE;
    }

    @Override
    public final TaskType getType() {
        return TaskType.PUSHE_REGISTER;
    }
}
