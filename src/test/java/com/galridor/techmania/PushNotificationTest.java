/*
 * Delivers one push and checks two results: the notification manager shows it, and the app's
 * notification table stores it. The title passes through unchanged. The text is the data value
 * keyed by the configured blog language ("hi"), not the plain "Read it now" body. The test sets
 * the language, delivers, waits for the shown notification and then observes the stored list until
 * its first row arrives.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.qualavo.libdroid.database.PostDatabase;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config.ConfigReader;

/** A push is shown in the blog language and stored. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    @Test public void pushIsShownInTheBlogLanguageAndStored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Must be set before delivery, because the expected text is chosen by this language when
        // the notification is built.
        ConfigReader.putString(Keys.BLOG_LANGUAGE, "hi");
        OneSignal.deliver(new OSNotification("New post", "Read it now", new JSONObject().put("hi", "अभी पढ़ें")));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Delivery may post its work to the looper, so the main looper runs until a notification
        // exists or five seconds pass.
        TestUtil.idleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 5000);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New post", shown.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("अभी पढ़ें", shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());

        // A one-slot array lets the observer lambda hand its row back, since a lambda can only
        // capture effectively final locals.
        final com.qualavo.libdroid.model.notification.Notification[] stored = new com.qualavo.libdroid.model.notification.Notification[1];
        // observeForever needs no lifecycle owner. Empty emissions are ignored, so only a
        // populated table fills the slot.
        PostDatabase.getAppDatabase(app).notificationDao().getAll().observeForever(all -> {
            if (!all.isEmpty()) stored[0] = all.get(0);
        });
        TestUtil.idleUntil(() -> stored[0] != null, 5000);
        assertEquals("New post", stored[0].getTitle());
        assertEquals("अभी पढ़ें", stored[0].getMessage());
    }
}
