// Stand-in for the PRDownloader file downloader's Progress.
package com.downloader;

public class Progress {
    /** Bytes downloaded so far. */
    public final long currentBytes;
    /** Total bytes (-1 when the server does not say). */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
