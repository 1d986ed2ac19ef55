/*
 * Screen shown when there is no connection. Its button schedules a fresh launch of MainActivity
 * and ends the process, and the back key asks for confirmation before closing the activity.
 */
package com.welneza.hatvoinhaukaraoke;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import b.b.c.l;

import net.hatvoinhau.player.R;

public class NoConnectActivity extends l {
    @Override
    public void onBackPressed() {
        // Back does not close the screen at once. A cancelable dialog asks first, and only the
        // positive button finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Thoát ứng dụng?");
        builder.setCancelable(true);
        builder.setPositiveButton("Thoát", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // All of this app's notifications are cancelled before the activity closes.
                notificationManager.cancelAll();
                finish();
            }
        });
        builder.setNegativeButton("Hủy", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connect);
        Button reconnectButton = findViewById(R.id.buttonReconect);
        reconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mStartActivity = new Intent(getApplicationContext(), MainActivity.class);
                int mPendingIntentId = 1102;
                // FLAG_CANCEL_CURRENT replaces any pending intent with request code 1102, so
                // repeated taps leave only one scheduled launch.
                PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), mPendingIntentId, mStartActivity,
                        PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                // An RTC alarm set to the current time is due at once. It starts MainActivity in a
                // new process after System.exit below ends this one.
                mgr.set(AlarmManager.RTC, System.currentTimeMillis(), mPendingIntent);
                System.exit(0);
                finish();
            }
        });

    }
}
