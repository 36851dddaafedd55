/*
 * Keeps its own back stack of live activities, top first, plus a map from each activity started
 * for a result to the intent that started it. follow is the only place that pushes, pops and
 * delivers results. It runs after the launch, after a delivered push and after every tap step, so
 * each step acts on whatever is then on top. pointAt and givePhone run before the first activity
 * is built, so the app's first requests and device reads see the server address and the device
 * state. The finally block stops the server however the run ends.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.speedtest.fragments.SpeedTestFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.onesignal.OSNotification;
import com.onesignal.OneSignal;
import com.qualavo.libdroid.network.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import stubs.server.ContentServer;

/**
 * Not a test: "runs the app" headlessly. Not matched by surefire's default includes, so plain
 * `mvn test` skips it; run it with   mvn -q test -Dtest=RunLauncher [-Drun.seconds=5]
 * It starts the content server stand-in on 127.0.0.1 and points the app at it, gives the device
 * what a phone has (a Wi-Fi scan, a location, a camera image, shared storage), starts the
 * manifest's MAIN/LAUNCHER activity (the splash) or -Drun.activity's exported one, follows the
 * activities it starts while the app's clock runs, prints the screen and writes target/launcher.png.
 * -Drun.tap=id,id=text,list#row,back then taps, types and goes back, following what they start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLauncher {
    /**
     * The top entry is the activity tap steps act on and the one printed and drawn at the end.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Only activities started with a non-negative request code get an entry. A finished activity
     * without one is popped without delivering a result.
     */
    private final Map<Activity, Intent> startedForResult = new HashMap<>();

    @Test public void run() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            pointAt(server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            // The user allows what the drawer's tools ask for.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
            givePhone(app);
            String start = System.getProperty("run.activity");
            // Without run.activity the package's launch intent is used. With it, an explicit
            // component is named, which may be an activity the system would not let outsiders
            // start.
            Intent launch = start == null ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent().setClassName(app, start);
            // Refuses a non-exported activity, as the system would for a start from outside the
            // app.
            if (!app.getPackageManager().getActivityInfo(launch.getComponent(), 0).exported)
                throw new IllegalArgumentException(start + " is not exported: only the app itself can start it");
            // Robolectric builds activities from their class, so the intent's class name is loaded
            // and narrowed to Activity. A class that is not one throws ClassCastException.
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(cls, launch).setup().get());
            follow(app);
            // -Drun.push=TITLE|TEXT: the push service delivers one notification.
            String[] push = System.getProperty("run.push", "").split("\\|", 2);
            if (push.length == 2) {
                OneSignal.deliver(new OSNotification(push[0], push[1], new JSONObject()));
                follow(app);
            }
            // Steps run in order, split on commas, so typed text cannot contain a comma. An empty
            // property yields one empty step, which is skipped.
            for (String step : System.getProperty("run.tap", "").split(",")) {
                if (step.isEmpty()) continue;
                Activity activity = stack.peek();
                // Both splits use a limit of 2, so "name=a=b" types "a=b". "back" is tested first,
                // then typing, then list rows, so a step with both "=" and "#" counts as typing.
                String[] typed = step.split("=", 2), row = step.split("#", 2);
                System.out.println("tap " + step);
                if (step.equals("back")) activity.onBackPressed();
                else if (typed.length == 2) ((TextView) activity.findViewById(id(activity, typed[0]))).setText(typed[1]);
                else if (row.length == 2) ((RecyclerView) activity.findViewById(id(activity, row[0])))
                        .findViewHolderForAdapterPosition(Integer.parseInt(row[1])).itemView.performClick();
                else {
                    // A name that is also a drawer menu item is run through the menu, as a user
                    // picking it would. Otherwise a view with that id is clicked.
                    NavigationView drawer = activity.findViewById(R.id.navigationView);
                    int id = id(activity, step);
                    if (drawer != null && drawer.getMenu().findItem(id) != null) drawer.getMenu().performIdentifierAction(id, 0);
                    else activity.findViewById(id).performClick();
                }
                follow(app);
            }
            Activity activity = stack.peek();
            View decor = activity.getWindow().getDecorView();
            System.out.println("activity: " + activity.getClass().getName());
            TextView title = activity.findViewById(R.id.toolbar_title);
            if (title != null) System.out.println("toolbar title: " + title.getText());
            dump(decor, "");
            // The screenshot uses the decor view's laid-out size, so setup must already have
            // measured the window.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            decor.draw(canvas);
            // A dialog lives in its own window, so it is dumped separately and drawn centred over
            // the activity. For example, a 1080-wide decor and a 900-wide box shift the canvas
            // (1080 - 900) / 2 = 90 pixels right before drawing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View box = dialog.getWindow().getDecorView();
                dump(box, "dialog: ");
                canvas.translate((decor.getWidth() - box.getWidth()) / 2f, (decor.getHeight() - box.getHeight()) / 2f);
                box.draw(canvas);
            }
            // A relative path, so the file lands in target under the build's working directory.
            try (FileOutputStream out = new FileOutputStream(new File("target/launcher.png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/launcher.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Turns a view id name from the run properties into the app's id. getIdentifier returns 0 when
     * no such name exists.
     */
    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /**
     * What a phone gives the app: a Wi-Fi scan of nearby networks, a last known location
     * (-Drun.location=LAT,LON, else Pune), the camera's view for the QR scanner stand-in
     * (-Drun.camera=FILE) and shared storage holding -Drun.storage=DIR's tree.
     */
    private static void givePhone(Application app) throws Exception {
        // Three networks, with level in dBm and frequency in MHz: two on 2.4 GHz channels and one
        // on 5 GHz.
        List<ScanResult> scan = new ArrayList<>();
        String[] ssids = {"HomeNet", "Cafe Free WiFi", "Office-5G"};
        int[][] signals = {{-45, 2437}, {-67, 2412}, {-58, 5180}};
        for (int i = 0; i < ssids.length; i++) {
            ScanResult r = new ScanResult();
            r.SSID = ssids[i];
            r.level = signals[i][0];
            r.frequency = signals[i][1];
            scan.add(r);
        }
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
        // Without run.location the default coordinates are used. A value with no comma fails at
        // place[1].
        String[] place = System.getProperty("run.location", "18.5204,73.8567").split(",");
        TutorialTestSupport.setLocation(Double.parseDouble(place[0]), Double.parseDouble(place[1]));
        String camera = System.getProperty("run.camera");
        // Copied to the same file name the scanner reads, replacing any earlier image.
        if (camera != null) Files.copy(Paths.get(camera), new File(app.getFilesDir(), "qr_scan_input.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        String storage = System.getProperty("run.storage");
        if (storage == null) return;
        // Files.walk visits each directory before its contents, so directories exist before files
        // are copied into them. Relativizing and resolving keep the layout: DIR/a/b.jpg lands at
        // a/b.jpg under external storage, and DIR itself maps to the storage root.
        Path from = Paths.get(storage), to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f)) Files.createDirectories(target);
                else Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /**
     * Robolectric does not start the activities the app asks for: follows them as the system
     * would, with the app's clock running. A finished activity gives way to the one below it,
     * with its result when it was started for one.
     */
    private void follow(Application app) throws Exception {
        // Each call lasts run.seconds of wall time, four by default. Every pass advances the
        // looper's clock by the real time since the previous pass, so delayed work fires roughly
        // when it would on a device.
        long last = System.currentTimeMillis(), end = last + 1000L * Long.getLong("run.seconds", 4);
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            Activity top = stack.peek();
            // Only the top activity is asked for what it started. Clearing the application's queue
            // afterwards stops a start request from being seen twice.
            ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
            shadowOf(app).clearNextStartedActivities();
            // An intent with no component, such as a chooser or share intent, is not followed.
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> nextCls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started " + nextCls.getName());
                // Finished activities are dropped before the new one goes on top, so an activity
                // that starts the next screen and finishes leaves no entry behind.
                stack.removeIf(Activity::isFinishing);
                Activity activity = Robolectric.buildActivity(nextCls, next.intent).setup().get();
                // requestCode is -1 for a plain startActivity, so only real result requests are
                // remembered.
                if (next.requestCode >= 0) startedForResult.put(activity, next.intent);
                stack.push(activity);
                // A first run shows the intro: go on as the user would.
                if (activity instanceof IntroActivity) activity.findViewById(R.id.intro_start).performClick();
            } else if (top.isFinishing() && stack.size() > 1) {
                stack.pop();
                Intent request = startedForResult.remove(top);
                if (request != null) shadowOf(stack.peek()).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
            // The pause keeps the loop from spinning. The next pass's idleFor covers the sleep as
            // well.
            Thread.sleep(20);
        }
    }

    /** Points the app's outside hosts at the content server (base "http://127.0.0.1:PORT"). */
    static void pointAt(String base) throws Exception {
        ApiClient.BASE_URL = base + "/wp-json/";
        ImageDownloadTest.FILES_URL = base + "/files/";
        SpeedTestFragment.SERVER_LIST_URL = base + "/speedtest/speedtest-servers.xml";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseRemoteConfig.setServerValue("books",
                FirebaseRemoteConfig.getInstance().getString("books").replace("https://books.example", base));
    }

    /**
     * Prints one line per visible view, indented two spaces per level, with its id name, its text
     * if it is a TextView, its left,top position and its size. A view that is not VISIBLE is
     * skipped along with its whole subtree.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Only positive ids are looked up, since a view without an id has -1.
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            // a generated id has no name
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + " [" + v.getLeft() + "," + v.getTop() + " " + v.getWidth() + "x" + v.getHeight() + "]");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
