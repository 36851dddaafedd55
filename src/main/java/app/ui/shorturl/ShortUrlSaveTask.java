/*
 * Runnable that inserts one short-URL record through the short-URL database's DAO, using the owner
 * fragment's context to get the database.
 */
package app.ui.shorturl;

import com.qualavo.libdroid.database.ShortUrlDatabase;
import com.qualavo.libdroid.model.ModelShortUrlForDB;
import com.galridor.techmania.fragment.url_shortner.URLShortner;

public final class ShortUrlSaveTask implements Runnable {
    public final URLShortner owner;
    public final ModelShortUrlForDB entity;

    public ShortUrlSaveTask(URLShortner owner,
                            ModelShortUrlForDB entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public void run() {
        // getContext is read only when run executes, so the owner fragment must still be attached
        // at that point.
        ShortUrlDatabase.getAppDatabase(owner.getContext())
                .shorturlDao()
                .insertURL(entity);
    }
}
