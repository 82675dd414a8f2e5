/*
 * Turns a data Bundle into a posted system notification. The integer type in the bundle picks both
 * a fixed notification ID and what a tap opens: type 1 relaunches MainActivity in a fresh task,
 * and types 2 and 3 open the store page for the package named in the bundle. sendNotification does
 * the routing, and notifyNow builds and posts the notification that results.
 */
package com.velberio.organicskincare.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.velberio.organicskincare.R;
import com.velberio.organicskincare.ui.activity.MainActivity;

public class NotificationUtils {

    private static final String TAG = NotificationUtils.class.getSimpleName();

    /**
     * These are the keys read from the incoming data Bundle.
     */
    public static final String TITLE = "title";
    public static final String BODY = "body";
    public static final String BIG_BODY = "big_body";
    public static final String TYPE = "type";
    /**
     * These are type codes. The code that opens the app, 1, is matched as a bare literal.
     */
    public static final int APP_NEW_VERSION = 2;
    public static final int OUR_NEW_APP = 3;
    public static final String APP_PKG = "app_pkg";

    public static void sendNotification(Context context, Bundle dataBundle) {
        Log.e(TAG, "sendNotification :  called");
        // A null bundle posts nothing at all.
        if (dataBundle != null) {
            // getInt returns 0 when the key is absent, and 0 falls into the default branch.
            int type = dataBundle.getInt(TYPE);
            String txtTitle = dataBundle.getString(TITLE);
            String txtBody = dataBundle.getString(BODY);
            String appPkg = dataBundle.getString(APP_PKG);

            PendingIntent pendingIntent = null;
            // Each type has a fixed ID, so a new notification of the same type replaces the
            // earlier one instead of stacking beside it.
            int notificationId = 0;
            switch (type) {
                case APP_NEW_VERSION:
                    notificationId = 200;
                    // The request codes 111, 222 and 333 differ for each type, so the three tap
                    // targets stay separate PendingIntents.
                    pendingIntent = PendingIntent.getActivity(context, 222, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg)), PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case OUR_NEW_APP:
                    notificationId = 300;
                    pendingIntent = PendingIntent.getActivity(context, 333, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg)), PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                case 1:
                    notificationId = 100;
                    Intent intent = new Intent(context, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK drops any existing task, so MainActivity
                    // starts as the new root.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
                // An unknown type still posts a notification, with ID 0 and a null content intent,
                // so tapping it only dismisses it.
                default:
                    break;
            }

            notifyNow(context, pendingIntent, notificationId, txtTitle, txtBody);
        }
    }

    private static void notifyNow(Context context, PendingIntent pendingIntent, int notificationId, String txtTitle, String txtBody) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        // Default sound and lights are enabled, and auto-cancel removes the notification once it
        // is tapped.
        mBuilder.setContentTitle(txtTitle)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentText(txtBody)
                .setAutoCancel(true)
                .setColor(0xFF200D38);

        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an ID that is already shown updates that notification in place.
        mNotifyMgr.notify(notificationId, mBuilder.build());
    }
}
