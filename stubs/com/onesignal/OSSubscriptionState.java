// Stand-in for OneSignal's push subscription state (the app reads none of it).
package com.onesignal;

public class OSSubscriptionState {
}
