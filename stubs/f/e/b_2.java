// Stand-in for the file downloader's OnDownloadListener (shortened name f.e.b_2).
package f.e;

public interface b_2 {
    void onDownloadComplete();

    void onError(a error);
}
