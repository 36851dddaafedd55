// Stand-in for the PRDownloader file downloader's OnDownloadListener.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
