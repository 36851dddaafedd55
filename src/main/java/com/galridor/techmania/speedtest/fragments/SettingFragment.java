/*
 * Settings page for the speed test: it picks the speed unit, opens the privacy policy and shows
 * the app version. The unit is stored under the ConfigReader key "UNIT", defaulting to "Mbps".
 * SpeedTestFragment reads the same key when a test starts, so a change here applies from the next
 * run. The static settingValue is shared by all instances and is recomputed from the stored value
 * each time the dialog opens.
 */
package com.galridor.techmania.speedtest.fragments;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galridor.techmania.R;

import java.util.Arrays;

import app.speedtest.ui.NoOpClickListener;
import app.speedtest.ui.NoOpDialogListener;
import app.speedtest.ui.NoOpDialogListenerB;
import app.speedtest.ui.PrivacyPolicyClickListener;
import app.speedtest.ui.TextGradientRunnableB;
import app.speedtest.ui.TextGradientRunnableC;
import app.speedtest.ui.TextGradientRunnableD;
import app.speedtest.ui.TextGradientRunnableE;
import app.speedtest.ui.TextGradientRunnableF;
import app.speedtest.ui.TextGradientRunnableG;
import app.config.ConfigReader;

public class SettingFragment extends Fragment {

    // index of the chosen unit in UNITS
    public static int settingValue;
    /**
     * Order matters. settingValue and the dialog's checked position are indexes into this array,
     * and the strings themselves are what gets stored.
     */
    private static final String[] UNITS = {"Mbps", "MB/s"};

    private TextView tvUnitValue;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_setting, container, false);
        TextView title = view.findViewById(R.id.tv_setting_title);
        // Each heading gets its own runnable, posted so it runs after this method returns and the
        // view is attached.
        title.post(new TextGradientRunnableB(title));
        TextView general = view.findViewById(R.id.tv_setting_general);
        general.post(new TextGradientRunnableC(general));
        TextView unitTitle = view.findViewById(R.id.tv_setting_unit_title);
        unitTitle.post(new TextGradientRunnableD(unitTitle));
        TextView about = view.findViewById(R.id.tv_setting_about);
        about.post(new TextGradientRunnableE(about));
        TextView privacyTitle = view.findViewById(R.id.tv_setting_privacy_title);
        privacyTitle.post(new TextGradientRunnableF(privacyTitle));
        TextView versionTitle = view.findViewById(R.id.tv_setting_version_title);
        versionTitle.post(new TextGradientRunnableG(versionTitle));

        tvUnitValue = view.findViewById(R.id.tv_setting_unit_value);
        // Shows the stored string itself, so this row displays whatever value is under "UNIT".
        tvUnitValue.setText(ConfigReader.getString("UNIT", "Mbps"));
        view.findViewById(R.id.row_setting_unit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUnitDialog();
            }
        });
        view.findViewById(R.id.row_setting_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));

        TextView versionValue = view.findViewById(R.id.tv_setting_version_value);
        try {
            // Uses the versionName from this app's own package info. If the lookup throws, the
            // layout's text stays.
            versionValue.setText(requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        view.findViewById(R.id.row_setting_version).setOnClickListener(NoOpClickListener.instance);
        return view;
    }

    private void showUnitDialog() {
        // indexOf gives -1 when the stored value is not in UNITS, and Math.max turns that into 0
        // so "Mbps" is preselected. A stored "MB/s" gives 1.
        settingValue = Math.max(0, Arrays.asList(UNITS).indexOf(ConfigReader.getString("UNIT", "Mbps")));
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.speedtest_setting_unit)
                .setSingleChoiceItems(UNITS, settingValue, NoOpDialogListenerB.instance)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the radio choice from the dialog's list at the moment OK is
                        // pressed, then stores that unit string and updates the row. Cancel stores
                        // nothing.
                        settingValue = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        ConfigReader.putString("UNIT", UNITS[settingValue]);
                        tvUnitValue.setText(UNITS[settingValue]);
                    }
                })
                .setNegativeButton(android.R.string.cancel, NoOpDialogListener.instance)
                .show();
    }
}
