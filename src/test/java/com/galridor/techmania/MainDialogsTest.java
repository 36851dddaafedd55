/*
 * Covers what MainActivity shows after a remote config fetch. A what's-new dialog appears once per
 * version, and an up-to-date toast or an update dialog follows the server's versionCode. A
 * snackbar appears once an in-app update has downloaded, dialogs show QR scan results, and start
 * sends a OneSignal trigger and writes a log line. Each test builds its activities through
 * launchFetched.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import com.onesignal.OneSignal;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigReader;

/** The main screen's dialogs, snackbar, QR result and push logging. */
@RunWith(RobolectricTestRunner.class)
public class MainDialogsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets the two server values the update test sets, so they do not carry into later tests.
     */
    @After public void tearDown() {
        FirebaseRemoteConfig.setServerValue("versionCode", null);
        FirebaseRemoteConfig.setServerValue("version", null);
    }

    /**
     * Setting the minimum fetch interval to zero stops an earlier fetch from being reused; the XML
     * defaults are loaded and values fetched and activated before MainActivity is built.
     */
    private MainActivity launchFetched() {
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0L).build());
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test public void whatsNewShowsOncePerVersion() {
        launchFetched();
        // The first launch stores 1 under WHATS_NEW_KEY, since the fallback of 50 would fail this
        // check, and it shows no dialog.
        assertEquals(1, ConfigReader.getPreferences().getInt(Keys.WHATS_NEW_KEY, 50));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A previous version handled the dialog: it shows once for this one.
        ConfigReader.getPreferences().edit().putInt(Keys.WHATS_NEW_KEY, 0).apply();
        // With the stored value reset to 0, this launch shows the dialog with the version label
        // and a multi-line list of changes.
        launchFetched();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("v1.0", ((TextView) dialog.findViewById(R.id.versionCode)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.changes)).getText().toString().contains("\n"));
        dialog.findViewById(R.id.okBtn).performClick();
        assertFalse(dialog.isShowing());
        // The dialog count taken before a third launch shows that, once OK was pressed, the same
        // version shows nothing more.
        int shown = ShadowDialog.getShownDialogs().size();
        launchFetched();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test public void upToDateToastsAndNewerVersionOffersDownload() {
        launchFetched();
        // With only the default values, the app counts itself current and says so in a toast
        // rather than a dialog.
        assertEquals("You have updated version", ShadowToast.getTextOfLatestToast());

        // A server versionCode of 2 with label 2.0 is newer than the installed 1.0, so this launch
        // offers the update dialog.
        FirebaseRemoteConfig.setServerValue("versionCode", "2");
        FirebaseRemoteConfig.setServerValue("version", "2.0");
        MainActivity activity = launchFetched();
        Dialog dialog = null;
        // The update dialog is picked from all dialogs shown so far by its download button; if
        // several have one, the last wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.btnDownload) != null) dialog = d;
        }
        assertNotNull(dialog);
        assertEquals("v1.0", ((TextView) dialog.findViewById(R.id.oldVersionText)).getText().toString());
        assertEquals("v2.0", ((TextView) dialog.findViewById(R.id.newVersionText)).getText().toString());
        dialog.findViewById(R.id.btnDownload).performClick();
        // The download button starts a chooser; the ACTION_VIEW intent inside it must point at a
        // URL ending in this package's id.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("id=" + activity.getPackageName()));
    }

    @Test public void downloadedUpdateSnackbarRestartCompletesIt() {
        launchFetched();
        // The fake store is read from the manager after the first launch; marking version code 2
        // available before the second launch lets that launch start the update flow.
        FakeAppUpdateManager store = InAppUpdateManager.instance.appUpdateManager;
        store.setUpdateAvailable(2);
        MainActivity activity = launchFetched();
        store.userAcceptsUpdate();
        store.downloadCompletes();
        // The download-complete callback arrives through the main looper, so it is drained before
        // the snackbar's action view is looked up.
        shadowOf(getMainLooper()).idle();
        TextView action = activity.findViewById(com.google.android.material.R.id.snackbar_action);
        assertNotNull(action);
        assertEquals("RESTART", action.getText().toString());
        action.performClick();
        // Pressing RESTART completes the update, which on the fake store shows the install splash;
        // installCompletes then ends the flow.
        assertTrue(store.isInstallSplashScreenVisible());
        store.installCompletes();
    }

    @Test public void qrResultDialogCopies() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The scanner returns its text under this extra key, and 101 is the request code both
        // calls use for scan results.
        Intent result = new Intent().putExtra("com.blikoon.qrcodescanner.got_qr_scan_relult", "hello qr");
        activity.onActivityResult(101, android.app.Activity.RESULT_OK, result);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("QR Result", shadowOf(dialog).getTitle().toString());
        // The neutral button copies the result to the clipboard and confirms with a toast.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello qr", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Result copied to clipboard.", ShadowToast.getTextOfLatestToast());

        Intent error = new Intent().putExtra("com.blikoon.qrcodescanner.error_decoding_image", "bad");
        // A cancelled result carrying the decode-error extra produces a Scan Error dialog instead.
        activity.onActivityResult(101, android.app.Activity.RESULT_CANCELED, error);
        AlertDialog errorDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Scan Error", shadowOf(errorDialog).getTitle().toString());
    }

    @Test public void deviceStateIsLoggedAndMainStartSent() {
        // The trigger list is measured before launch, so only the entry added by this launch is
        // checked: one main_start trigger with value 0.
        List<Map<String, Object>> triggers = OneSignal.getInAppMessageController().getTriggers();
        int before = triggers.size();
        launchFetched();
        assertEquals(before + 1, triggers.size());
        assertEquals(0, triggers.get(before).get("main_start"));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneSignal")) {
            // Launch logs the device state under the OneSignal tag with a message ending in
            // onCreate followed by a space.
            if (item.msg.endsWith("onCreate: ")) logged = true;
        }
        assertTrue(logged);
    }
}
