// Stand-in for the PRDownloader file downloader's DownloadRequest: downloads the URL with OkHttp on
// a background thread into dirPath/fileName (through a ".temp" file), reporting progress and
// completion or error on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient client = new OkHttpClient();

    private final DownloadRequestBuilder request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Progress listener, may be null. */
    public OnProgressListener onProgressListener;

    public DownloadRequest(DownloadRequestBuilder request) {
        this.request = request;
    }

    /** Starts the download. */
    public void start(final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "download " + request.fileName).start();
    }

    private void download(final OnDownloadListener listener) {
        File dir = new File(request.dirPath);
        File target = new File(dir, request.fileName);
        File temp = new File(dir, request.fileName + ".temp");
        try {
            Response response = client.newCall(new Request.Builder().url(request.url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    postError(listener, new Error(response.code(), response.message()));
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new IOException("Cannot create " + dir);
                long done = 0;
                InputStream in = body.byteStream();
                // Overwrites any leftover .temp file from its start, whereas the library can
                // resume a partial download from it.
                OutputStream out = new FileOutputStream(temp);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        postProgress(done, total);
                    }
                } finally {
                    out.close();
                }
                if (!temp.renameTo(target))
                    throw new IOException("Cannot rename " + temp + " to " + target);
            } finally {
                response.close();
            }
        } catch (IOException e) {
            temp.delete();
            postError(listener, new Error(0, String.valueOf(e.getMessage())));
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadComplete();
            }
        });
    }

    private void postProgress(long done, long total) {
        final Progress progress = new Progress(done, total);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null)
                    onProgressListener.onProgress(progress);
            }
        });
    }

    private void postError(final OnDownloadListener listener, final Error error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
