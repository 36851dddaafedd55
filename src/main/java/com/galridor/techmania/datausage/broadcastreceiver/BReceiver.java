/*
 * Starts TrafficStatusService through the receiving context whenever a broadcast it is registered
 * for arrives, ignoring the intent's action and extras.
 */
package com.galridor.techmania.datausage.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galridor.techmania.datausage.services.TrafficStatusService;

//broadcast receiver that starts the background traffic service
public class BReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, TrafficStatusService.class));
    }
}
