/*
 * Launches MainActivity when a broadcast arrives, but only if setting_start_at_boot is true. The
 * setting defaults to false, so nothing starts until the user turns it on.
 */
package com.welneza.hatvoinhaukaraoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import b.s.j;

public class StartAppAtBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = j.a(context);
        boolean autoStart = preferences.getBoolean("setting_start_at_boot", false);
        if (autoStart) {
            Intent i = new Intent(context, MainActivity.class);
            // NEW_TASK is needed because a receiver's context has no activity task to start into.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
