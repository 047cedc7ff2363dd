/*
 * Receives Firebase Cloud Messaging messages and routes their text either to the running app or to
 * the notification tray. A notification payload is acted on only in the foreground, through a
 * local broadcast plus a sound. A data payload is parsed as JSON: in the foreground it is
 * broadcast the same way, and in the background it is posted as a tray notification that opens
 * AndroidLauncher. Parsing and missing-key errors are logged, and the message is then dropped.
 */
package com.velvalio.divide.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvalio.divide.AndroidLauncher;
import com.velvalio.divide.helpers.NotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationService extends FirebaseMessagingService {

    private static final String TAG = NotificationService.class.getSimpleName();

    private NotificationUtils notificationUtils;
    /**
     * Receivers must register for this action and read the text under KEY_MESSAGE; both the
     * broadcast and the tray intent carry the text there.
     */
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String KEY_MESSAGE = "message";

    @Override
    public void onNewToken(String token) {
        // The refreshed registration token is only logged; this class neither stores nor sends it.
        Log.d(TAG, "Refreshed token: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message can carry both a notification and a data payload. Each is handled on its own,
        // so both paths may run for one message.
        if (remoteMessage.getNotification() != null) {
            Log.i(TAG, "Notification body : \n" + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Data payload : " + remoteMessage.getData().toString());

            // If the payload fails to parse, the error is logged and nothing is broadcast or
            // shown.
            try {
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataMessage(json);
            } catch (JSONException e) {
                Log.e(TAG, "Exception ==> " + e.getMessage());
            }
        }
    }

    private void handleNotification(String message) {
        // In the background this method does nothing, so this class neither broadcasts nor shows
        // the text.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent(PUSH_NOTIFICATION);
            pushNotification.putExtra(KEY_MESSAGE, message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

    private void handleDataMessage(JSONObject json) {
        Log.i(TAG, "handleDataMessage : " + json.toString());
        try {
            // Every key is required: if data, title, message, is_background, image, timestamp or
            // payload is missing, the read throws and the catch below drops the whole message
            // before anything is broadcast or shown.
            JSONObject data = json.getJSONObject("data");
            String title = data.getString("title");
            String message = data.getString("message");
            // is_background and payload are read only for logging; the routing below uses the
            // app's actual foreground state.
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");
            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);

            if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push notification
                Intent pushNotification = new Intent(PUSH_NOTIFICATION);
                pushNotification.putExtra(KEY_MESSAGE, message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);


                // play notification sound
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.playNotificationSound();
            } else {
                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), AndroidLauncher.class);
                resultIntent.putExtra(KEY_MESSAGE, message);
                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    showNotificationMessage(getApplicationContext(), title, message, timestamp, resultIntent);
                } else {
                    // image is present, show notification with image
                    showNotificationMessageWithBigImage(getApplicationContext(), title, message, timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Exception ==> " + e.getMessage());
        }
    }


    private void showNotificationMessage(Context context, String title, String message, String timeStamp, Intent intent) {
        // NEW_TASK together with CLEAR_TASK makes a tapped notification start AndroidLauncher in a
        // fresh task, clearing any activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationUtils notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent);
    }


    private void showNotificationMessageWithBigImage(Context context, String title, String message, String timeStamp, Intent intent, String imageUrl) {
        // Uses the same flags as the plain variant; the only difference is the image URL.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        NotificationUtils notificationUtils = new NotificationUtils(context);
        notificationUtils.showNotificationMessage(title, message, timeStamp, intent, imageUrl);
    }
}
