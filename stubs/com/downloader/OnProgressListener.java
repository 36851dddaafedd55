// Stand-in for the PRDownloader file downloader's OnProgressListener.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
