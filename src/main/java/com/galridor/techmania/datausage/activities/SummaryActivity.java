/*
 * Shows daily data use. It starts the traffic-counting service, then observes two Room LiveData
 * queries: one for today's row and one for the latest days. Both render through the shared static
 * bind. The today row is first bound with null, so it shows today's date before the database
 * answers. The list adapter swaps in each new list the observer delivers. Both observers are tied
 * to this activity's lifecycle, so updates stop when it is destroyed.
 */
package com.galridor.techmania.datausage.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galridor.techmania.R;
import com.galridor.techmania.datausage.database.ConsumptionDatabase;
import com.galridor.techmania.datausage.database.DailyConsumption;
import com.galridor.techmania.datausage.services.TrafficStatusService;
import com.galridor.techmania.speedtest.fragments.DailyDataFragment;

import java.util.ArrayList;
import java.util.List;

import app.ui.datausage.SummaryBackClickListener;

public class SummaryActivity extends AppCompatActivity {

    /**
     * Starts with an empty list, so getItemCount returns 0 until the first getAll result arrives.
     */
    private final ConsumptionAdapter adapter = new ConsumptionAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        findViewById(R.id.summary_back).setOnClickListener(new SummaryBackClickListener(this));

        Intent service = new Intent(this, TrafficStatusService.class);
        // From Android O on, a start from the app must be a foreground-service start; the service
        // meets that by calling startForeground in its own onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }

        RecyclerView recyclerView = findViewById(R.id.summary_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        final View todayRow = findViewById(R.id.summary_today_row);
        // With null, bind shows todayID() and passes null byte counts, so the row has its date
        // while the query is still running.
        bind(todayRow, null);
        ConsumptionDatabase database = ConsumptionDatabase.getDatabase(this);
        // The day key is computed once here, so this query stays bound to the date on which the
        // activity was created.
        database.consumptionDAO().getDayUsage(TrafficStatusService.todayID()).observe(this, new Observer<DailyConsumption>() {
            @Override
            public void onChanged(DailyConsumption dailyConsumption) {
                // Room re-emits whenever the row changes, and emits null while no row exists for
                // that day; bind accepts null.
                bind(todayRow, dailyConsumption);
            }
        });
        database.consumptionDAO().getAll().observe(this, new Observer<List<DailyConsumption>>() {
            @Override
            public void onChanged(List<DailyConsumption> dailyConsumptions) {
                // Replaces the whole list (at most 30 rows, newest first) and redraws every row;
                // there is no diffing.
                adapter.items = dailyConsumptions;
                adapter.notifyDataSetChanged();
            }
        });
    }

    // fills an item_daily_consumption row
    static void bind(View row, DailyConsumption day) {
        ((TextView) row.findViewById(R.id.consumption_day)).setText(day == null ? TrafficStatusService.todayID() : day.getDayID());
        ((TextView) row.findViewById(R.id.consumption_wifi)).setText(DailyDataFragment.toMegabytes(day == null ? null : day.getWifi()));
        ((TextView) row.findViewById(R.id.consumption_mobile)).setText(DailyDataFragment.toMegabytes(day == null ? null : day.getMobile()));
        ((TextView) row.findViewById(R.id.consumption_total)).setText(DailyDataFragment.toMegabytes(day == null ? null : day.getTotal()));
    }

    /**
     * Rows use plain ViewHolders; all view lookups happen inside bind, on every bind.
     */
    static class ConsumptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<DailyConsumption> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_consumption, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bind(holder.itemView, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
