/*
 * Shows today's Wi-Fi, mobile and total traffic in megabytes. The view starts out showing zeros.
 * onViewCreated then observes the day's DailyConsumption row from ConsumptionDatabase and redraws
 * the three fields whenever that row changes. show is the only writer of those fields and accepts
 * null for a missing row.
 */
package com.galridor.techmania.speedtest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.galridor.techmania.R;
import com.galridor.techmania.datausage.database.ConsumptionDatabase;
import com.galridor.techmania.datausage.database.DailyConsumption;
import com.galridor.techmania.datausage.services.TrafficStatusService;

import java.util.Locale;

import app.speedtest.ui.TextGradientRunnableA;

public class DailyDataFragment extends Fragment {

    public static String MEGABYTE = "MB";

    private TextView tvWifi;
    private TextView tvMobile;
    private TextView tvTotal;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_data, container, false);
        TextView title = view.findViewById(R.id.tv_daily_title);
        // Posted so the runnable runs after this method returns and the view is attached.
        title.post(new TextGradientRunnableA(title));
        tvWifi = view.findViewById(R.id.tv_daily_wifi);
        tvMobile = view.findViewById(R.id.tv_daily_mobile);
        tvTotal = view.findViewById(R.id.tv_daily_total);
        // Fills in 0.00 MB before the database answers; this stays if no row exists for today.
        show(null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The day id is taken once here, so an open view keeps showing that day even after
        // midnight. Observing with getViewLifecycleOwner stops delivery when the view is
        // destroyed, so onChanged never writes to stale TextViews.
        ConsumptionDatabase.getDatabase(requireContext()).consumptionDAO()
                .getDayUsage(TrafficStatusService.todayID())
                .observe(getViewLifecycleOwner(), new Observer<DailyConsumption>() {
                    @Override
                    public void onChanged(DailyConsumption dailyConsumption) {
                        show(dailyConsumption);
                    }
                });
    }

    private void show(DailyConsumption today) {
        tvWifi.setText(toMegabytes(today == null ? null : today.getWifi()));
        tvMobile.setText(toMegabytes(today == null ? null : today.getMobile()));
        tvTotal.setText(toMegabytes(today == null ? null : today.getTotal()));
    }

    public static String toMegabytes(Long bytes) {
        // Divides by 1,048,576, so 5,242,880 bytes shows as "5.00 MB", and null counts as zero.
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2f %s", (bytes == null ? 0L : bytes) / (1024.0 * 1024.0), MEGABYTE);
    }
}
