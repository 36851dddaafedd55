/*
 * Runnable that writes one notification through the database's notification DAO; because it is a
 * Runnable, it can be handed to a thread or executor so the write does not block the caller.
 */
package app.ui.handlers;

import com.qualavo.libdroid.database.PostDatabase;
import com.qualavo.libdroid.model.notification.Notification;
import com.galridor.techmania.MainApplication;

// Stores a received notification in the local database.
public final class NotificationInsertTask implements Runnable {
    public final MainApplication app;
    public final Notification notification;

    public NotificationInsertTask(MainApplication app, Notification notification) {
        this.app = app;
        this.notification = notification;
    }

    @Override
    public void run() {
        PostDatabase.getAppDatabase(app.getApplicationContext())
                .notificationDao().insertNotification(notification);
    }
}
