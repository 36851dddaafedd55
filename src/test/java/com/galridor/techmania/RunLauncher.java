package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galridor.techmania.speedtest.fragments.SpeedTestFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.qualavo.libdroid.network.ApiClient;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.ContentServer;

/**
 * Not a test: "runs the app" headlessly. Not matched by surefire's default includes, so plain
 * `mvn test` skips it; run it with   mvn -q test -Dtest=RunLauncher [-Drun.seconds=5]
 * It starts the content server stand-in on 127.0.0.1 and points the app at it, starts the
 * manifest's MAIN/LAUNCHER activity (the splash), follows the activities it starts until the
 * main screen is up, lets the main looper run, prints the screen and writes target/launcher.png.
 * -Drun.tap=id1,id2 then taps those views or drawer entries, following what they start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunLauncher {
    @Test public void run() throws Exception {
        ContentServer server = ContentServer.start();
        try {
            pointAt(server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            // The user allows what the drawer's tools ask for.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();

            activity = follow(app, activity);
            // -Drun.tap=a,b,...: taps the views (or drawer entries) with these ids, one after another.
            for (String name : System.getProperty("run.tap", "").split(",")) {
                if (name.isEmpty()) continue;
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                NavigationView drawer = activity.findViewById(R.id.navigationView);
                System.out.println("tap " + name);
                if (drawer != null && drawer.getMenu().findItem(id) != null) drawer.getMenu().performIdentifierAction(id, 0);
                else activity.findViewById(id).performClick();
                activity = follow(app, activity);
            }
            View decor = activity.getWindow().getDecorView();
            System.out.println("activity: " + activity.getClass().getName());
            TextView title = activity.findViewById(R.id.toolbar_title);
            if (title != null) System.out.println("toolbar title: " + title.getText());
            dump(decor, "");
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(new File("target/launcher.png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/launcher.png");
        } finally {
            server.stop();
        }
    }

    /** Robolectric does not start the activities the app asks for: follows them as the system would. */
    private static Activity follow(Application app, Activity activity) throws Exception {
        long end = System.currentTimeMillis() + 1000L * Long.getLong("run.seconds", 4);
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started " + nextCls.getName());
                activity = Robolectric.buildActivity(nextCls, next).setup().get();
                // A first run shows the intro: go on as the user would.
                if (activity instanceof IntroActivity) activity.findViewById(R.id.intro_start).performClick();
            }
            Thread.sleep(20);
        }
        return activity;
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

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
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
