/*
 * Notification-opened handler type for the push library that keeps the application object passed
 * to its constructor.
 */
package app.ui.handlers;

import com.galridor.techmania.MainApplication;

import com.onesignal.OneSignal;

public final class AppStartupCallback implements OneSignal.NotificationOpenedHandler {
    public final MainApplication application;

    public AppStartupCallback(MainApplication application) {
        this.application = application;
    }
}
