/*
 * Customizes each push notification the library builds by setting a green accent color, the
 * notification's title and a body text chosen by the configured blog language.
 */
package app.ui.handlers;

import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import com.galridor.techmania.Keys;
import com.onesignal.OSNotification;

import app.config.ConfigReader;

public final class NotificationStyleExtender implements NotificationCompat.Extender {
    public final OSNotification data;

    public NotificationStyleExtender(OSNotification data) {
        this.data = data;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        builder.setColor(Color.GREEN)
               .setContentTitle(data.getTitle());

        // Use the translated text for the configured blog language when one is present.
        String message = ConfigReader.getString(Keys.BLOG_LANGUAGE, "en").equals("en")
                ? data.getBody()
                : (data.getAdditionalData().isNull(ConfigReader.getString(Keys.BLOG_LANGUAGE, "en"))
                        ? data.getBody()
                        : data.getAdditionalData().optString(ConfigReader.getString(Keys.BLOG_LANGUAGE, "hi")));

        // With language en the plain body is used; with another code, say hi, the text under key
        // hi in the additional data is used, unless isNull reports it missing or null, in which
        // case the body is used instead.
        builder.setContentText(message);
        return builder;
    }
}
