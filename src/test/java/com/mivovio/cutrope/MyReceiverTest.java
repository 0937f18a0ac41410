/*
 * Drives MyReceiver through real broadcasts under Robolectric and checks what NotificationManager
 * posted. send delivers one intent with a single int extra, drains the main looper so the receiver
 * runs, and returns the notification posted under that id, or null.
 */
package com.mivovio.cutrope;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

    Application app = RuntimeEnvironment.getApplication();

    Notification send(String key, int id) {
        app.sendBroadcast(new Intent(app, MyReceiver.class).putExtra(key, id));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(id);
    }

    @Test
    public void postsReminderThatOpensGame() {
        assertEquals("", shadowOf(send("notification_id", 5)).getContentText());
        Notification free = send("no_id", 0);
        assertEquals("Bubble Dragon", shadowOf(free).getContentTitle());
        assertEquals("Open game to get free ruby or booster", shadowOf(free).getContentText());
        assertEquals(R.drawable.icon_notification, free.icon);
        assertNotNull(free.getLargeIcon());
        assertTrue((free.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(free.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The -1 default tells a missing extra apart from the id 0 the tap intent should carry.
        assertEquals(0, tap.getIntExtra("notication_id", -1));
    }

    @Test
    public void dropsReminderWhileGameIsOpen() {
        // While the activity is created, MainActivity.instance is set and the receiver posts
        // nothing; once destroy clears it, the same broadcast posts again.
        var game = Robolectric.buildActivity(MainActivity.class).create();
        assertNull(send("notification_id", 3));
        game.destroy();
        assertNotNull(send("notification_id", 3));
    }
}
