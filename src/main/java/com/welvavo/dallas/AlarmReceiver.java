/*
 * Handles an alarm broadcast by posting a fixed-text notification. Tapping it opens MainActivity
 * on top of a cleared activity stack, and the notification then dismisses itself.
 */
package com.welvavo.dallas;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * {@inheritDoc}
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        //build and send notification
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //build an intent to start mainActivity(when click on notification)
        //FLAG_ACTIVITY_CLEAR_TOP: for kill all activity's when start mainActivity
        Intent intent_act = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 100 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms,
        // updating it in place instead of adding new ones.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 100, intent_act, PendingIntent.FLAG_UPDATE_CURRENT);

        // The vibration pattern alternates wait and vibrate times in milliseconds: wait 1 s,
        // vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setContentTitle("Title Notification")
                .setContentText("Text Notifaction")
                .setAutoCancel(true)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        Notification notification = notificationCompat.build();
        // Fixed id 100 means a later alarm replaces the notification already shown rather than
        // stacking a second one.
        notificationManager.notify(100, notification);
    }
}
