/*
 * Handles a shortening result: on success it shows the short link and saves it with the long link
 * and a timestamp, and on null it shows an error message.
 */
package app.ui.shorturl;

import androidx.lifecycle.Observer;

import com.qualavo.libdroid.model.ModelShortUrlForDB;
import com.qualavo.libdroid.model.ShortURL;
import com.galridor.techmania.fragment.url_shortner.URLShortner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

// Shows the shortened URL and saves it in the background.
public final class ShortUrlResultObserver implements Observer<ShortURL> {
    public final URLShortner owner;
    public final String longUrl;

    public ShortUrlResultObserver(URLShortner owner, String longUrl) {
        this.owner = owner;
        this.longUrl = longUrl;
    }

    @Override
    public void onChanged(ShortURL shortURL) {
        if (shortURL != null) {
            owner.outputLink.setText(shortURL.getShort_url());
            // The timestamp uses the device's default locale and time zone, in the form
            // abbreviated weekday, unpadded day, abbreviated month, four-digit year and 24-hour
            // time.
            String timestamp = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss")
                    .format(Calendar.getInstance().getTime());
            ModelShortUrlForDB model = new ModelShortUrlForDB();
            model.setTimestamp(timestamp);
            model.setLongURL(longUrl);
            model.setShortUrl(shortURL.getShort_url());
            // The insert runs on a new thread, so onChanged returns without waiting for the
            // database.
            new Thread(new ShortUrlSaveTask(owner, model)).start();
        } else {
            owner.outputLink.setText("Unable to short the url");
        }
    }
}
