/*
 * Drives the speed-test settings screen under Robolectric. openSettings builds the activity,
 * switches its bottom bar to the settings item and checks that the container now holds a
 * SettingFragment. The unit test seeds the "UNIT" preference through ConfigReader, so the row text
 * and the dialog's checked item reflect it. It then checks that OK writes the new choice back and
 * Cancel leaves it alone. The privacy test reads the view intent that the privacy row fires.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galridor.techmania.speedtest.activities.SpeedTestActivity;
import com.galridor.techmania.speedtest.fragments.SettingFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.ConfigReader;

/** The speed-test settings: unit dialog saves "UNIT", privacy policy opens the web page. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestSettingsTest {
    private SpeedTestActivity openSettings() {
        SpeedTestActivity activity = Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.speedtest_bottom_navigation)).setSelectedItemId(R.id.nav_speed_setting);
        // Selecting the nav item only queues the fragment transaction, and idling the main looper
        // commits it; without this step the instanceof check would fail.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.speedtest_container) instanceof SettingFragment);
        return activity;
    }

    @Test public void unitDialogSavesChoice() {
        // Seeded before the activity exists, so the settings row already shows it when the
        // fragment's view is built.
        ConfigReader.putString("UNIT", "Mbps");
        SpeedTestActivity activity = openSettings();
        TextView value = activity.findViewById(R.id.tv_setting_unit_value);
        assertEquals("Mbps", value.getText().toString());

        activity.findViewById(R.id.row_setting_unit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 is checked because the stored "Mbps" matches the first entry; the click at
        // position 1 then picks "MB/s".
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("MB/s", ConfigReader.getString("UNIT", "Mbps"));
        assertEquals("MB/s", value.getText().toString());
        // The static settingValue holds the chosen index, 1 here, and stays set on the class after
        // this test.
        assertEquals(1, SettingFragment.settingValue);

        // Cancel keeps the saved unit
        activity.findViewById(R.id.row_setting_unit).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        // Choosing item 0 and then pressing Cancel must leave "MB/s" stored, so only the positive
        // button writes the choice.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("MB/s", ConfigReader.getString("UNIT", "Mbps"));
    }

    @Test public void privacyPolicyOpensWebPage() {
        SpeedTestActivity activity = openSettings();
        activity.findViewById(R.id.row_setting_privacy).performClick();
        // Robolectric records the started intent instead of opening anything; only its action and
        // the end of its URL are checked.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("privacy_policy.md"));
    }
}
