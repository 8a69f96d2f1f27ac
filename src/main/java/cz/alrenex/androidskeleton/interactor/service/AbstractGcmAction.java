/*
 * Base of push message actions: a subclass supplies only the PendingIntent, and showNotification
 * builds and posts a system notification around it. The notification uses the app's launcher icon
 * and is removed when tapped.
 */
package cz.alrenex.androidskeleton.interactor.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

/**
 * Action of a push message: shows a system notification that opens what generateIntent points at.
 */
public abstract class AbstractGcmAction {
    public static final String TAG = AbstractGcmAction.class.getName();
    public static final String CHANNEL_ID = "push";

    protected abstract PendingIntent generateIntent(@NonNull Context context);

    /**
     * A later notification of the same action class replaces the shown one.
     */
    public void showNotification(@NonNull Context context, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating the channel again with the same id on each
        // call is allowed, and its name is whatever title this call gets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(generateIntent(context));
        // The tag is the concrete class name with id 0, so notifications of different action
        // classes stand side by side.
        manager.notify(getClass().getName(), 0, builder.build());
    }
}
