/*
 * Turns each broadcast it receives into an EventBus event carrying Utils.networkAvailable's result
 * for the given context.
 */
package com.drameno.android.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

public class NoInternetBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(Utils.networkAvailable(context));
    }
}
