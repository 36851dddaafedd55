/*
 * Triggers each navigation drawer entry of the main activity through its menu and checks the
 * intent it starts. Container screens are checked by their screen and title extras, standalone
 * activities by class, and share, rate and contact by action. One test shows that two entries
 * start nothing until permissions are granted. Another sets the store as installer and checks a
 * hidden menu item and the web contact form.
 */
package com.galridor.techmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.blikoon.qrcodescanner.QrCodeActivity;
import com.galridor.techmania.books.EBooks;
import com.galridor.techmania.byrne_converter.ConverterActivity;
import com.galridor.techmania.datausage.activities.SummaryActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every drawer entry opens its screen; permission entries only once granted. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /**
     * JUnit builds a new test instance per test and Robolectric a new application, so this field
     * is fresh in each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call takes at most one recorded intent and returns null when the entry started nothing,
     * which the null assertions rely on.
     */
    private Intent select(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.navigationView);
        nav.getMenu().performIdentifierAction(id, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Container screens are told apart only by their screen and title extras, since they all
     * target ContainerActivity.
     */
    private void assertContainer(Intent intent, String screen, String title) {
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(screen, intent.getStringExtra("screen"));
        assertEquals(title, intent.getStringExtra("title"));
    }

    @Test public void entriesOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertContainer(select(activity, R.id.setting), "settings", "Settings");
        assertContainer(select(activity, R.id.ping_master), "ping_master", "Ping Master");
        assertContainer(select(activity, R.id.saved_articles), "savedPosts", "Saved Articles");
        assertContainer(select(activity, R.id.secret_codes), "secret_code", "Secret Code");
        assertContainer(select(activity, R.id.url_shortner), "url_shortner", "URL Shortner");
        assertEquals(ConverterActivity.class.getName(), select(activity, R.id.byrne_converter).getComponent().getClassName());
        assertEquals(SummaryActivity.class.getName(), select(activity, R.id.speed_meter).getComponent().getClassName());
        assertEquals(Intent.ACTION_CHOOSER, select(activity, R.id.shareApp).getAction());
        Intent rate = select(activity, R.id.rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Only the id query at the end of the data URI is checked; the rest of the link is not.
        assertTrue(rate.getDataString().endsWith("id=com.galridor.techmania"));
        Intent mail = select(activity, R.id.contact);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The contact mail is aimed at one fixed package.
        assertEquals("com.google.android.gm", mail.getPackage());
        // From here on, Robolectric only lets an activity start if something resolves its intent,
        // and nothing resolves this mail intent.
        shadowOf(app).checkActivities(true);
        // A thrown exception would fail this test, so the contact entry must start nothing when
        // its mail intent can't be resolved.
        assertNull(select(activity, R.id.contact));
    }

    @Test public void permissionEntriesWaitForTheGrant() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any grant, the scanner and books entries start no activity.
        assertNull(select(activity, R.id.qr_scanner));
        assertNull(select(activity, R.id.books));
        // Granting all four permissions at once covers every permission entry checked below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(QrCodeActivity.class.getName(), select(activity, R.id.qr_scanner).getComponent().getClassName());
        assertEquals(EBooks.class.getName(), select(activity, R.id.books).getComponent().getClassName());
        assertEquals(com.valletra.wifianalyzer.MainActivity.class.getName(), select(activity, R.id.wifi_analyzer).getComponent().getClassName());
        assertContainer(select(activity, R.id.qr_generator), "qrgen", "QR Generator");
        assertContainer(select(activity, R.id.whatsapp), "whatsapp", "Whatsapp Tools");
    }

    @Test public void storeInstallHidesSecretAndContactsThroughTheWebForm() {
        // The installer is set before the activity is built, so it is in place when the activity
        // sets up its menu.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(R.id.navigationView);
        assertFalse(nav.getMenu().findItem(R.id.secret).isVisible());
        Intent form = select(activity, R.id.contact);
        assertEquals(ContainerActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("webview", form.getStringExtra("screen"));
    }
}
