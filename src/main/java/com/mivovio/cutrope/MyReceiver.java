/*
 * Handles a broadcast carrying a notification id and posts a system notification only when
 * MainActivity.instance is null; tapping the notification opens MainActivity. The id is both the
 * notification's id and the switch for its text.
 */
package com.mivovio.cutrope;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A missing key reads as 0, which selects the ruby/booster text below.
        int id = bundle.getInt("notification_id");
        // When MainActivity.instance is set, the broadcast is ignored.
        if (MainActivity.instance==null){
            PushNotification(context, id);
        }
    }

    private void PushNotification(Context context, int id) {
        NotificationManager mManager;
        mManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context.getApplicationContext(),MainActivity.class);
        intent.putExtra("notication_id", id);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are replaced by the latest id.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context
                .getApplicationContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Any id other than 0 gets empty content text.
        String contentText = "";
        if(id == 0) {
            contentText = "Open game to get free ruby or booster";
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.icon_96))
                .setContentTitle("Bubble Dragon").setContentText(contentText)
                .setContentIntent(pendingNotificationIntent).setAutoCancel(true);
        // Posting again with the same id replaces that notification rather than adding one;
        // setAutoCancel dismisses it on tap.
        mManager.notify(id, mBuilder.build());
    }

}
