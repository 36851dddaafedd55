/*
 * Opens a link for the user, using a browser's custom tab when one can handle it and
 * ContainerActivity otherwise.
 */
package com.galridor.techmania.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.galridor.techmania.ContainerActivity;

public class CustomTabs {

    /**
     * Opens the url in a custom tab. With no browser to handle it, the app's own web page screen
     * shows it instead.
     */
    public static void LaunchURL(Uri uri, String title, Context context) {
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().setShowTitle(true).build();
        customTabsIntent.intent.setData(uri);
        // The data is set on the intent first so that resolveActivity checks whether any activity
        // can view this uri. A null result means none can.
        if (customTabsIntent.intent.resolveActivity(context.getPackageManager()) != null) {
            customTabsIntent.launchUrl(context, uri);
        } else {
            Intent intent = new Intent(context, ContainerActivity.class);
            // These extra keys and the "webview" value must match what ContainerActivity reads.
            // The title argument is used only on this path.
            intent.putExtra("screen", "webview");
            intent.putExtra("url", uri.toString());
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
}
