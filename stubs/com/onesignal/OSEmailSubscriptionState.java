// Stand-in for OneSignal's email subscription state (no email is set).
package com.onesignal;

public class OSEmailSubscriptionState {
}
