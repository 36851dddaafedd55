// Stand-in for the file downloader's DownloadRequest (shortened name f.e.l.a): downloads the URL
// with OkHttp on a background thread into dirPath/fileName (through a ".temp" file), reporting
// progress (k) and completion or error on the main thread.
package f.e.l;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import f.e.b_2;
import f.e.c_2;
import f.e.e_2;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class a {
    private static final OkHttpClient client = new OkHttpClient();

    private final d_2 request;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Progress listener, may be null. */
    public c_2 k;

    public a(d_2 request) {
        this.request = request;
    }

    /** Starts the download. */
    public void d(final b_2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "download " + request.fileName).start();
    }

    private void download(final b_2 listener) {
        File dir = new File(request.dirPath);
        File target = new File(dir, request.fileName);
        File temp = new File(dir, request.fileName + ".temp");
        try {
            Response response = client.newCall(new Request.Builder().url(request.url).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    postError(listener, new f.e.a(response.code(), response.message()));
                    return;
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new IOException("Cannot create " + dir);
                long done = 0;
                InputStream in = body.byteStream();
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
            postError(listener, new f.e.a(0, String.valueOf(e.getMessage())));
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
        final e_2 progress = new e_2(done, total);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (k != null)
                    k.onProgress(progress);
            }
        });
    }

    private void postError(final b_2 listener, final f.e.a error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
