/*
 * Posts push messages to the notification tray and plays the default notification sound.
 * showNotificationMessage builds a notification that opens the given intent when tapped. It takes
 * its time from a millisecond timestamp string and, when an image URL loads, shows the picture
 * expanded. isAppIsInBackground scans the running processes for a foreground one that holds this
 * package.
 */
package com.velvalio.divide.helpers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

/**
 * Tray notifications and the notification sound for push messages.
 */
public class NotificationUtils {
    private static final String TAG = NotificationUtils.class.getSimpleName();
    private static final String CHANNEL_ID = "divide_messages";
    /**
     * One fixed id: NotificationManager.notify with an id already shown replaces that notification
     * instead of adding another.
     */
    private static final int NOTIFICATION_ID = 100;

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * True unless one of the app's processes runs in the foreground.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; then no foreground process is found and the
        // method answers true.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public void playNotificationSound() {
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone returns null when no default sound can be resolved, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent) {
        showNotificationMessage(title, message, timeStamp, intent, null);
    }

    /**
     * With an image that can be read, the notification shows it as a big picture; otherwise it is
     * the plain form.
     */
    public void showNotificationMessage(String title, String message, String timeStamp, Intent intent, String imageUrl) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 each notification needs a channel; creating a channel that already exists
        // with the same id is allowed, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(mContext);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT means a later message reuses the same
        // PendingIntent and replaces its extras with the new intent's; newer Android versions
        // require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(getTimeMilliSec(timeStamp));
        // The image is fetched on the calling thread before the notification is posted; a null URL
        // skips the fetch and gives the plain form.
        Bitmap bitmap = imageUrl == null ? null : getBitmapFromUrl(imageUrl);
        if (bitmap != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Any IOException, including a malformed URL, gives null. decodeStream also returns null for
     * data that is not an image, and in either case the caller builds the plain form.
     */
    private static Bitmap getBitmapFromUrl(String imageUrl) {
        try (InputStream input = new URL(imageUrl).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            Log.e(TAG, "image not read: " + e.getMessage());
            return null;
        }
    }

    /**
     * The timestamp is epoch milliseconds as text; null or non-numeric text such as "now" throws
     * NumberFormatException and falls back to the current time.
     */
    private static long getTimeMilliSec(String timeStamp) {
        try {
            return Long.parseLong(timeStamp);
        } catch (NumberFormatException e) {
            return System.currentTimeMillis();
        }
    }
}
