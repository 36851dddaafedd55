// Stand-in for the file downloader's Progress (shortened name f.e.e_2).
package f.e;

public class e_2 {
    /** Bytes downloaded so far. */
    public final long d;
    /** Total bytes (-1 when the server does not say). */
    public final long e;

    public e_2(long done, long total) {
        this.d = done;
        this.e = total;
    }
}
