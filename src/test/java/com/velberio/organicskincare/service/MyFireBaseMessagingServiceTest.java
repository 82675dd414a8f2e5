/*
 * Feeds data messages straight into MyFireBaseMessagingService.onMessageReceived and inspects what
 * it posted through Robolectric's shadow NotificationManager. push builds a data map with type,
 * title, body and app_pkg. tapped unwraps a notification's PendingIntent into the Intent it would
 * send.
 */
package com.velberio.organicskincare.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.velberio.organicskincare.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFireBaseMessagingServiceTest {

    /**
     * JUnit builds a new test instance for each test method, so each test sets up its own service
     * and manager shadow.
     */
    private final MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));

    private void push(String type) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", "Title " + type);
        data.put("body", "Body " + type);
        data.put("app_pkg", "org.example.app");
        service.onMessageReceived(new RemoteMessage("sender", data, null));
    }

    private Intent tapped(int notificationId) {
        return shadowOf(notifications.getNotification(notificationId).contentIntent).getSavedIntent();
    }

    @Test
    public void dataPushPostsANotificationThatOpensByType() {
        push("1");
        // The assertions pin the notification id to the type times 100 for types 1 to 3 (1 gives
        // 100, 2 gives 200, 3 gives 300). Type 7 is posted under id 0 with no content intent, so
        // four pushes leave four notifications.
        Notification notification = notifications.getNotification(100);
        assertEquals("Title 1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body 1", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), tapped(100).getComponent().getClassName());

        push("2");
        // Types 2 and 3 both open the store details page for the package named in app_pkg.
        assertEquals("market://details?id=org.example.app", tapped(200).getDataString());
        push("3");
        assertEquals("market://details?id=org.example.app", tapped(300).getDataString());
        push("7");
        assertEquals("Title 7", notifications.getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        assertNull(notifications.getNotification(0).contentIntent);
        assertEquals(4, notifications.size());
    }

    @Test
    public void pushWithoutDataPostsNothing() {
        // An empty data map posts nothing, even though the third argument is set.
        service.onMessageReceived(new RemoteMessage("sender", Collections.<String, String>emptyMap(), "Body"));
        assertEquals(0, notifications.size());
    }
}
