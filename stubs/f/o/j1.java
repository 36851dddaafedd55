// Stand-in for OneSignal's received notification (shortened name f.o.j1).
package f.o;

import org.json.JSONObject;

public class j1 {
    /** Title. */
    public final String g;
    /** Text. */
    public final String h;
    /** Translated texts keyed by language. */
    public final JSONObject i;

    public j1(String title, String body, JSONObject translations) {
        this.g = title;
        this.h = body;
        this.i = translations;
    }
}
