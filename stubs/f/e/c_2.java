// Stand-in for the file downloader's OnProgressListener (shortened name f.e.c_2).
package f.e;

public interface c_2 {
    void onProgress(e_2 progress);
}
