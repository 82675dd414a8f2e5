/*
 * Receives Firebase Cloud Messaging messages and turns their data payload into a local
 * notification. onMessageReceived logs the sender and any payload, then, when the data map has
 * entries, copies type, title, body, big_body and app_pkg into a Bundle under the same keys and
 * hands it to NotificationUtils.sendNotification. Messages carrying only a notification payload
 * are logged here and produce no call to sendNotification.
 */
package com.velberio.organicskincare.service;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velberio.organicskincare.utils.NotificationUtils;

import java.util.Map;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        int type;
        String title, body, bigBody, appPkg;
        Bundle bundle = new Bundle();

        Map<String, String> data = remoteMessage.getData();

        // Only data payloads reach NotificationUtils; fields absent from the map are put into the
        // bundle as null strings.
        if (data != null && data.size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.e(TAG, "Your Notification is Loading");

            // parseInt throws NumberFormatException if type is missing or not a number, and then
            // nothing is sent for that message.
            type = Integer.parseInt(data.get("type"));
            title = data.get("title");
            body = data.get("body");
            bigBody = data.get("big_body");
            appPkg = data.get("app_pkg");

            bundle.putInt("type", type);
            bundle.putString("title", title);
            bundle.putString("body", body);
            bundle.putString("big_body", bigBody);
            bundle.putString("app_pkg", appPkg);

            NotificationUtils.sendNotification(this, bundle);
        }
    }

    @Override
    public void onNewToken(String token) {
        // The token itself is not logged, only the fact that it changed.
        Log.d(TAG, "Refreshed token");
        sendRegistrationToServer(token);
    }

    // Token is not forwarded anywhere.
    private void sendRegistrationToServer(String token) {
    }
}
