/*
 * Broadcast receiver that starts IMServer as a service on every broadcast it gets, whatever the
 * intent's action or extras.
 */
package com.pribefen.ybyuser.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pribefen.callcenter.server.IMServer;

public class ContentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent stickyInt = new Intent(context, IMServer.class);
        context.startService(stickyInt);
    }
}
