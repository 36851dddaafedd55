package app.ui.handlers;

import androidx.core.app.NotificationCompat;

import com.galridor.techmania.Keys;
import com.onesignal.OSNotification;

import app.config.ConfigReader;

import java.math.BigInteger;

/**
 * Sets the notification's colour, title and text from the given data.
 */
public final class NotificationStyleExtender implements NotificationCompat.Extender {
    public final OSNotification data;

    public NotificationStyleExtender(OSNotification data) {
        this.data = data;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        // Integer.parseInt would throw here because the value exceeds the int range.
        // BigInteger.intValue keeps the low 32 bits, giving a negative int.
        builder.setColor(new BigInteger("FF00FF00", 16).intValue())
               .setContentTitle(data.getTitle());

        // Use the translated text for the configured blog language when one is present.
        String message = ConfigReader.getString(Keys.BLOG_LANGUAGE, "en").equals("en")
                ? data.getBody()
                : (data.getAdditionalData().isNull(ConfigReader.getString(Keys.BLOG_LANGUAGE, "en"))
                        ? data.getBody()
                        : data.getAdditionalData().optString(ConfigReader.getString(Keys.BLOG_LANGUAGE, "hi")));

        builder.setContentText(message);
        return builder;
    }
}
