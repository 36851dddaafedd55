/*
 * Activity that fetches a fixed list of GIF images, one after another, into an app-private folder
 * and shows each in an ImageView with Glide. A button press calls Starttest at currentFile. Each
 * entry is either already on disk or downloaded, and its completion advances currentFile and calls
 * Starttest again, so only one download runs at a time. currentFile, downloaded and the button's
 * enabled state are shared between the click handler and the download callbacks. The run ends at
 * the last entry or at the first download error, and either case turns the button back on.
 */
package com.galridor.techmania;

import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDownloadTest extends AppCompatActivity {

    /**
     * Base URL; each entry's file name is appended, so entry 1386 is fetched from this prefix plus
     * 1386.gif.
     */
    public static String FILES_URL = "https://cdn.example/files/";

    public TextView totalText, progressText, statusText, existingFilesText;
    public ProgressBar progressBar;
    public Button button;
    public ImageView test_image;
    public String downloadPath;
    /**
     * Successful downloads since the activity was created; entries found already on disk are not
     * counted.
     */
    public int downloaded = 0;
    /**
     * Index of the entry being handled, advanced after each entry finishes; it is never reset, so
     * after a full run the next press starts at the last entry and reports that all files exist.
     */
    public int currentFile = 0;
    /**
     * Image ids in download order; each becomes both the URL name and the local file name once
     * .gif is added.
     */
    public List<String> images = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_download_test);
        totalText = findViewById(R.id.tv_1);
        progressText = findViewById(R.id.tv_2);
        statusText = findViewById(R.id.tv_3);
        existingFilesText = findViewById(R.id.tv_4);
        progressBar = findViewById(R.id.progressBar);
        button = findViewById(R.id.start_work);
        test_image = findViewById(R.id.image_test);

        images.add("1386");
        images.add("1387");
        images.add("1388");
        images.add("1389");
        images.add("1391");
        images.add("1392");
        images.add("1393");
        images.add("1394");
        images.add("1395");
        images.add("1396");
        images.add("1397");
        images.add("1398");

        totalText.setText("Total images to download: " + images.size());
        // Folder under the app's internal files directory; the downloader writes here, and
        // Starttest looks for files in the same place.
        downloadPath = getFilesDir().getAbsolutePath() + "/downloaded";
        progressText.setText(downloadPath);
        // Starts from currentFile rather than 0, so a later press continues where the previous run
        // stopped, including at an entry whose download failed. The button is off while a run goes.
        button.setOnClickListener(view -> {
            button.setEnabled(false);
            Starttest(currentFile);
        });

        File directory = new File(downloadPath);
        if (directory.exists()) {
            // Shows the names already in the folder as a JSON array, for example
            // ["1386.gif","1387.gif"]; if the folder is missing, the text stays as the layout set
            // it.
            String[] filesList = directory.list();
            existingFilesText.setText(new Gson().toJson(filesList));
        }
    }

    // Shows or downloads the image at position, then continues with the next one.
    private void Starttest(final int position) {

        File file = new File(downloadPath,images.get(position)+".gif");

        // An entry already on disk is shown without a network call and the chain moves straight
        // on; these calls nest on the same stack, one level per existing entry.
        if (file.exists())
        {
            Glide.with(this)
                    .load(file)
                    .into(test_image);
            Toast.makeText(this, "Image already exist: " + images.get(position), Toast.LENGTH_LONG).show();
            // With 12 entries the last index is 11, so positions 0 to 10 continue and position 11
            // ends the run.
            if (position < images.size() - 1) {
                currentFile++;
                Starttest(currentFile);
            }
            else {
                statusText.setText("All Files already exists");
                button.setEnabled(true);
            }
            return;
        }

        String url = FILES_URL + images.get(position) + ".gif";

        DownloadRequestBuilder rq = new DownloadRequestBuilder(url, downloadPath, images.get(position)+".gif");
        // The request is built from the URL, the folder and the file name, which matches the path
        // checked above.
        DownloadRequest downloader = new DownloadRequest(rq);

        // Set before start so that the first progress report already reaches the bar.
        downloader.onProgressListener = new OnProgressListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onProgress(Progress downloadProgress) {
                // currentBytes = 512 and totalBytes = 2048 give 25.
                int progress = (int) (downloadProgress.currentBytes * 100 / downloadProgress.totalBytes);
                // The animated two-argument setProgress needs API 24, hence the RequiresApi on
                // this method.
                progressBar.setProgress(progress, true);
            }
        };

        downloader.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                // Pre-increment, so the first completed download shows 1.
                progressText.setText(++downloaded + " : Files Download");
                Toast.makeText(ImageDownloadTest.this, "Image Downloaded: " + images.get(position), Toast.LENGTH_LONG).show();
                // file names the path the downloader wrote to, so Glide finds the new image there.
                Glide.with(ImageDownloadTest.this)
                        .load(file)
                        .into(test_image);
                if (position < images.size() - 1) {
                    currentFile++;
                    Starttest(currentFile);
                }
                else {
                    statusText.setText("All Files Downloaded");
                    button.setEnabled(true);
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                Toast.makeText(ImageDownloadTest.this, "Error in downloading file : " + error, Toast.LENGTH_LONG).show();
                // Only the button is restored; Starttest is not called again, so the run halts
                // here.
                button.setEnabled(true);
            }
        });

        // Runs as soon as start(...) returns, before any completion callback.
        statusText.setText(position + " File started downloading");
    }
}
