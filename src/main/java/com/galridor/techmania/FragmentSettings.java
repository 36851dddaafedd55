/*
 * Builds a settings screen from a preference XML resource and wires a few preferences to app
 * actions. On creation it walks the image_manager_disk_cache folder under the app cache directory,
 * sums its file sizes and shows the total as the summary of the "glide_cache" preference. Tapping
 * that preference clears Glide's memory cache on the UI thread and starts ClearCacheAsync to clear
 * the disk cache on a worker thread, which then updates the summary and shows a toast. Between
 * onResume and onPause the fragment listens for shared preference changes, so it reacts to the
 * "speedmeter" and "notification" switches.
 */
package com.galridor.techmania;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;
import com.galridor.techmania.datausage.activities.SummaryActivity;
import com.galridor.techmania.datausage.services.TrafficStatusService;

import com.onesignal.OneSignal;

import java.io.File;
import java.util.Objects;

public class FragmentSettings extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {
    public Preference image_cache_preference;
    public Preference blog_language;

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference.getKey().equals("glide_cache")) {
            // The disk clear goes to a background task, while clearMemory below runs here because
            // Glide expects it on the main thread.
            new ClearCacheAsync().execute();
            if (getActivity() != null) {
                Glide imageLoader = Glide.get(getActivity());
                Objects.requireNonNull(imageLoader);
                imageLoader.clearMemory();
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Non-static so the task can reach getActivity() and image_cache_preference of the enclosing
     * fragment.
     */
    @SuppressLint("StaticFieldLeak")
    public class ClearCacheAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... voids) {
            if (getActivity() != null) {
                Glide imageLoader = Glide.get(getActivity().getApplicationContext());
                Objects.requireNonNull(imageLoader);
                // doInBackground runs on the AsyncTask worker thread, which is where Glide's
                // clearDiskCache has to be called.
                if (Util.isOnBackgroundThread()) {
                    imageLoader.clearDiskCache();
                } else {
                    throw new IllegalArgumentException("You must call this method on a background thread");
                }
            }

            // Returns true whether or not the activity was attached and a clear happened.
            return true;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The summary is set to a fixed zero rather than measuring the directory again.
            String cacheSize = "0B";
            if (image_cache_preference != null) {
                image_cache_preference.setSummary("Cache Size: " + cacheSize);
            }
            if (getActivity() != null)
                Toast.makeText(getActivity(), "Cache Cleared Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    private void PickPreferenceObject(Preference p) {
        if (p instanceof PreferenceCategory) {
            PreferenceCategory cat = (PreferenceCategory) p;
            for (int i = 0; i < cat.getPreferenceCount(); i++) {
                PickPreferenceObject(cat.getPreference(i));
            }
        }
    }

    /**
     * Recursively adds file lengths. For example, a folder with files of 3 and 5 bytes and a
     * subfolder holding a 2-byte file gives 10. A null file counts as 0, and a folder whose
     * listFiles returns null adds nothing.
     */
    private long calculateSize(File file) {
        long size = 0;
        if (file == null) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File sizeFile : files) {
                size = size + calculateSize(sizeFile);
            }
        }
        return size;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_layout, rootKey);

        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference p = getPreferenceScreen().getPreference(i);
            PickPreferenceObject(p);
        }

        long filesize = 0;

        // This is the folder name GlideApp.getPhotoCacheDir uses by default, and where Glide's
        // internal-cache disk cache writes under getCacheDir.
        File imageCacheDir = new File(getContext().getCacheDir(), "image_manager_disk_cache");
        File[] files = imageCacheDir.listFiles();

        if (files != null) {
            for (File file : files) {
               filesize = filesize + calculateSize(file);
            }
        }
        // Formats the byte total into a locale-aware size string with a unit suffix.
        String cacheSize = Formatter.formatFileSize(getContext(), filesize);

        image_cache_preference = findPreference("glide_cache");
        if (image_cache_preference != null) {
            image_cache_preference.setSummary("Cache Size: " + cacheSize);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here matches the registration in onResume, so changes are only handled
        // while the fragment is visible.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        NotificationManager notificationManager;
        switch (key) {
            case "speedmeter":
                boolean speed_status = sharedPreferences.getBoolean(key, false);
                // Notification channels exist only from API 26, so below that this switch changes
                // nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    notificationManager = getActivity().getSystemService(NotificationManager.class);
                    if (speed_status) {
                        // Turning the switch on opens SummaryActivity, while turning it off stops
                        // TrafficStatusService and deletes its notification channel.
                        getContext().startActivity(new Intent(getContext(), SummaryActivity.class));
                    } else {
                        getContext().stopService(new Intent(getContext(), TrafficStatusService.class));
                        notificationManager.deleteNotificationChannel(TrafficStatusService.CHANNEL_ID);
                    }
                }
                break;
            case "notification":
                // This key defaults to true while "speedmeter" defaults to false; disablePush
                // receives the inverse of the enabled flag.
                boolean notif_status = sharedPreferences.getBoolean(key, true);
                OneSignal.disablePush(!notif_status);
                // The toast reports the new state using the same flag that was passed to
                // OneSignal.
                Toast.makeText(getContext(), "Notification " + (notif_status ? "enabled" : "disabled"), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
