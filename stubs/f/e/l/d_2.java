// Stand-in for the file downloader's DownloadRequestBuilder (shortened name f.e.l.d_2).
package f.e.l;

public class d_2 {
    public final String url;
    public final String dirPath;
    public final String fileName;

    public d_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
