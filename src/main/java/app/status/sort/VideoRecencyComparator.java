/*
 * Compares two Files by last-modified time, newest first, returning -1, 1 or 0 rather than
 * subtracting, which keeps the long difference from overflowing an int.
 */
package app.status.sort;

import java.io.File;
import java.util.Comparator;

public final class VideoRecencyComparator implements Comparator
{
    public static final VideoRecencyComparator instance = new VideoRecencyComparator();
    @Override
    public final int compare(Object o1, Object o2) {
        int n;
        long lastModified = ((File)o1).lastModified();
        long lastModified2 = ((File)o2).lastModified();
        // The newer file gets -1, so it sorts earlier.
        if (lastModified > lastModified2) {
            n = -1;
        }
        else if (lastModified < lastModified2) {
            n = 1;
        }
        else {
            n = 0;
        }
        return n;
    }
}
