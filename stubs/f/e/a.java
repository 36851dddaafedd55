// Stand-in for the file downloader's Error (shortened name f.e.a).
package f.e;

public class a {
    /** HTTP status of a server error, or 0 for a connection or file error. */
    public final int responseCode;
    public final String message;

    public a(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error(" + responseCode + ", " + message + ")";
    }
}
