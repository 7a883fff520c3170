/*
 * Posts and removes one ongoing notification whose custom layout shows a caller-supplied title and
 * whose tap starts NotiService. One fixed id serves as the notify id, the cancel id and, on
 * Android O and later, the channel id. That shared id lets showNotification replace its earlier
 * notification and lets cancelNotification remove it.
 */
package net.lorrivel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import file.music.appmanager.free.R;
import file.music.appmanager.free.service.NotiService;

public class CleanNotification {
    /**
     * Used both as the integer notification id and, turned into a string, as the channel id.
     * Changing it leaves the notification posted under the old id uncancellable through this
     * class.
     */
    private static int NOTIFICATION_ID = 15678;

    private static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    /**
     * Removes only the notification posted under the same id by showNotification.
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(getNotificationId());
    }

    public static void showNotification(Context context, String title) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.b0);
        Intent intent = new Intent(context, NotiService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent on every call,
        // updating it rather than creating a new one each time.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setTextViewText(R.id.fr, title);
        // From Android O a notification needs a channel, so one is created with low importance and
        // no lights or vibration; creating it again with the same id on later calls reuses the
        // existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("" + getNotificationId(), context.getString(R.string.bo), NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context, "" + getNotificationId());
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setCustomContentView(remoteViews);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(context.getString(R.string.bo));
            builder.setSmallIcon(R.mipmap.p);
            Notification notification = builder.build();
            // Assigning the field replaces every flag the builder set, so the posted notification
            // carries exactly these three flags.
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
            notificationManager.notify(getNotificationId(), notification);
        } else {
            // Before O there are no channels; the compat builder takes the custom view through
            // setContent instead of setCustomContentView.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setContent(remoteViews);
            builder.setContentIntent(pendingIntent);
            builder.setTicker(context.getString(R.string.bo));
            builder.setSmallIcon(R.mipmap.p);
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_NO_CLEAR;
            notificationManager.notify(getNotificationId(), notification);
        }
    }
}
