/*
 * Robolectric checks of MainActivity against the local server. They cover the grid loading and
 * opening FullScreen, the two menu targets, the toast when the server is down, and the daily alarm
 * posting a notification that opens MainActivity.
 */
package com.welvavo.dallas;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends ServerTest {
    @Test
    public void gridOpensFullScreenAndMenuOpensTheOtherScreens() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Glide loads asynchronously, so the wait runs until both cells exist and the second one
        // has its image.
        waitFor(() -> activity.recyclerView.getChildCount() == 2
                && ((ImageView) activity.recyclerView.getChildAt(1)).getDrawable() != null);

        activity.recyclerView.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreen.class.getName(), started.getComponent().getClassName());
        // The server lists names sorted, and "a…" sorts before "b…", so b is the second cell.
        assertEquals(URL + b, started.getStringExtra("link"));
        // The view count rises with each serve of b, so only its form as digits is checked.
        assertTrue(started.getStringExtra("views").matches("\\d+"));
        // The server numbers the sorted names from 1, so b gets id 2.
        assertEquals(2, started.getIntExtra("id", 0));

        shadowOf(activity).clickMenuItem(R.id.favourite);
        assertEquals(FavouriteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.downloaded);
        assertEquals(DownloadedActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreachableServerToasts() throws Exception {
        // Stopping the server first makes openStream throw IOException, so LoadTask returns null.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "Cannot reach the server".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dailyAlarmPostsNotificationThatOpensMain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // onCreate has already scheduled this alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the PendingIntent delivers the broadcast to AlarmReceiver as the alarm would.
        alarm.operation.send();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is expected under id 100, and its contentIntent targets MainActivity.
        waitFor(() -> shadowOf(notifications).getNotification(100) != null);
        Notification notification = shadowOf(notifications).getNotification(100);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
