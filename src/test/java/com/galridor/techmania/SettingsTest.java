/*
 * Opens the settings fragment inside ContainerActivity and drives four preferences through their
 * click paths, checking each visible outcome. The cache item is checked by its toast and summary,
 * and the speed meter by a started activity and a stopped service. The notifications switch is
 * checked by the push state, and the blog language by the stored config value. tearDown turns push
 * back on, so a failed switch test does not leave push disabled for later tests.
 */
package com.galridor.techmania;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.galridor.techmania.datausage.activities.SummaryActivity;
import com.galridor.techmania.datausage.services.TrafficStatusService;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigReader;

/** Settings: clear the image cache, the speed meter, the notifications switch, the blog language. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After public void tearDown() {
        OneSignal.disablePush(false);
    }

    /**
     * The fragment in the container slot is cast, so a screen key that maps to another fragment
     * fails with ClassCastException.
     */
    private FragmentSettings open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
                .putExtra("screen", "settings").putExtra("title", "Settings");
        ContainerActivity activity = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        return (FragmentSettings) activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment);
    }

    @Test public void clearImageCache() throws Exception {
        FragmentSettings settings = open();
        Preference cache = settings.findPreference("glide_cache");
        // Calls onPreferenceTreeClick directly, the same entry point a tap reaches.
        settings.onPreferenceTreeClick(cache);
        TestUtil.idleUntil(() -> "Cache Cleared Successfully".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // After clearing, the summary is recomputed and shows a zero size as "0B".
        assertEquals("Cache Size: 0B", cache.getSummary().toString());
        // leaving the screen while it clears
        cache.setSummary(null);
        settings.onPreferenceTreeClick(cache);
        settings.getParentFragmentManager().beginTransaction().remove(settings).commitNow();
        TestUtil.idleUntil(() -> cache.getSummary() != null, 10000);
    }

    @Test public void speedMeterOffStopsTheService() {
        FragmentSettings settings = open();
        SwitchPreferenceCompat meter = settings.findPreference("speedmeter");
        // The first click turns the meter on and opens the summary screen. The second turns it off
        // and must stop the traffic service.
        meter.performClick();
        assertEquals(SummaryActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        meter.performClick();
        assertEquals(TrafficStatusService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test public void notificationSwitchTurnsPushOff() {
        FragmentSettings settings = open();
        SwitchPreferenceCompat notification = settings.findPreference("notification");
        // The switch starts checked, so the first click disables push and the second enables it
        // again.
        assertTrue(notification.isChecked());
        notification.performClick();
        // The change may post work, so the looper runs before push state is read.
        shadowOf(getMainLooper()).idle();
        assertTrue(OneSignal.isPushDisabled());
        assertEquals("Notification disabled", ShadowToast.getTextOfLatestToast());
        notification.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(OneSignal.isPushDisabled());
    }

    @Test public void blogLanguageIsWhatTheAppReads() {
        FragmentSettings settings = open();
        ListPreference language = settings.findPreference(Keys.BLOG_LANGUAGE);
        // setValue persists the choice, and ConfigReader must read the same key back. "en" is only
        // the fallback when nothing is stored.
        language.setValue("hi");
        assertEquals("hi", ConfigReader.getString(Keys.BLOG_LANGUAGE, "en"));
    }
}
