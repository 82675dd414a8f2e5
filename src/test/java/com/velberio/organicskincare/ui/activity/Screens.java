package com.velberio.organicskincare.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import com.velberio.organicskincare.presestence.DatabaseBackend;
import com.velberio.organicskincare.presestence.PreferenceBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: a fresh database for each test, the network switch, a main screen
 * past the first launch and a look at what an activity started.
 */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** DatabaseBackend keeps one instance for the process; each test gets its own copy of the asset. */
    static void freshDatabase() throws Exception {
        Field database = DatabaseBackend.class.getDeclaredField("database");
        database.setAccessible(true);
        database.set(null, null);
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static MainActivity launchMain() {
        PreferenceBackend.storeBooleanValueTo(app(), "is_first_time", false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Back on one instance of the screen and Up on another both finish it with RESULT_OK. */
    static void assertBackAndUpReturnOk(Class<? extends Activity> screen, Intent intent) {
        Activity back = Robolectric.buildActivity(screen, intent).setup().get();
        back.onBackPressed();
        Activity up = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        for (Activity activity : new Activity[]{back, up}) {
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        }
    }

    /** The screen's WebView loaded the given page, and that page is bundled in the assets. */
    static void assertShowsBundledPage(Activity activity, int webViewId, String url) throws IOException {
        assertEquals(url, shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl());
        app().getAssets().open(url.substring("file:///android_asset/".length())).close();
    }

    static String startedClass(Activity activity) {
        Intent intent = started(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
