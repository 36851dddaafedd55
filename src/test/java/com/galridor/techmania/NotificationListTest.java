/*
 * Seeds PostDatabase with two notifications, then opens ContainerActivity on its notifications
 * screen. Rows must appear newest first by timestamp. Delete all must empty both the adapter and
 * the laid-out list and show the empty-state text.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualavo.libdroid.database.PostDatabase;
import com.qualavo.libdroid.model.notification.Notification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stored pushes are listed newest first and Delete all empties the list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationListTest {
    /**
     * Discards the database singleton before and after each test so rows from one test never show
     * in another.
     */
    @Before @After public void resetDatabase() {
        PostDatabase.destroyInstance();
    }

    /**
     * Builds a notification holding only the three fields the list displays and orders by.
     */
    private static Notification notification(String title, String message, long timestamp) {
        Notification n = new Notification();
        n.setTitle(title);
        n.setMessage(message);
        n.setTimestamp(timestamp);
        return n;
    }

    @Test public void listsStoredPushesAndDeletesAll() throws Exception {
        // The inserts run on a worker thread that is joined before the screen is built, so both
        // rows are stored before the activity queries them.
        Thread writer = new Thread(() -> {
            PostDatabase db = PostDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
            db.notificationDao().insertNotification(notification("Older", "first push", 1000L));
            db.notificationDao().insertNotification(notification("Newer", "second push", 2000L));
        });
        writer.start();
        writer.join();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "notifications").putExtra("title", "Notifications");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.notification_recycler);
        // The list fills asynchronously; two child views mean both stored pushes are laid out.
        TestUtil.idleUntil(() -> list.getChildCount() == 2, 10000);
        // The row with timestamp 2000 comes first and the one with 1000 second, which shows
        // newest-first order.
        assertEquals("Newer", ((TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
        assertEquals("first push", ((TextView) list.getChildAt(1).findViewById(R.id.notification_message)).getText().toString());

        activity.findViewById(R.id.btn_delete_all_notifications).performClick();
        // Both the adapter count and the laid-out children must reach zero, since the views can
        // lag behind the data.
        TestUtil.idleUntil(() -> list.getAdapter().getItemCount() == 0 && list.getChildCount() == 0, 10000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_notifications_empty).getVisibility());
    }
}
