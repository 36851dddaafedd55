/*
 * Click handler that clears all notifications by running the notification fragment's inner
 * DeleteAllNotification task.
 */
package app.ui.notifications;

import android.view.View;

import com.galridor.techmania.fragment.notification.NotificationFragment;

public final class DeleteAllNotificationsClickListener implements View.OnClickListener {
    public final NotificationFragment fragment;

    public DeleteAllNotificationsClickListener(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Each tap builds a new inner instance tied to this fragment and runs it.
        fragment.new DeleteAllNotification().execute();
    }
}
