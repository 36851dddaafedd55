/*
 * Opens the privacy policy on click by launching an ACTION_VIEW intent for a fixed address through
 * the settings fragment, so the system picks the app that shows it; the fragment must be attached.
 */
package app.speedtest.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galridor.techmania.speedtest.fragments.SettingFragment;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingFragment settingsFragment;

    @Override
    public final void onClick(View view) {
        settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.example/speedtest/privacy_policy.md")));
    }

    public PrivacyPolicyClickListener(SettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }
}
